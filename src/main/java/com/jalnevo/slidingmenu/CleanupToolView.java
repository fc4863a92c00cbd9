/*
 * A sidebar panel for memory clean-up. setupViews inflates the layout, applies the shared typeface
 * to the two memory texts, widens the side margins from the screen width, and wires the clean-up
 * area to CleanupClickListener. onStart starts a CleanupRefreshTask that onStop cancels.
 * runCleanup starts a CleanupMemoryTask.
 */
package com.jalnevo.slidingmenu;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalnevo.marshlauncher.Launcher;
import com.jalnevo.marshlauncher.LauncherProfile;
import com.jalnevo.marshlauncher.R;
import com.jalnevo.marshlauncher.data.FontRepository;

public class CleanupToolView extends BaseContainer {

    long refreshInterval;
    TextView usedMemText;
    TextView lastMemText;
    ProgressBar memoryProgress;
    float progressValue;
    float progressMax;
    Runnable refreshRunnable;
    Context context;
    boolean running;
    private CleanupRefreshTask cleanupTask;

    public CleanupToolView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupViews(context);
    }

    public CleanupToolView(Context context) {
        super(context);
        setupViews(context);
    }

    private void setupViews(Context context) {
        this.context = context;
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Any exception during setup is swallowed, so every field assigned after the failing step
        // stays null.
        try {
            inflater.inflate(R.layout.cleaner_widget_base, this);
            View part_cleanup = findViewById(R.id.part_fastclean);

            usedMemText = (TextView)findViewById(R.id.used_mem);
            lastMemText = (TextView)findViewById(R.id.last_mem);

            Typeface tfThin = FontRepository.getTypeface(context);
            // The typeface is only applied when one is available; otherwise the layout's font
            // stays.
            if (tfThin != null) {
                int style = FontRepository.getTypefaceStyle(context);
                usedMemText.setTypeface(tfThin, style);
                lastMemText.setTypeface(tfThin, style);
            }

            // Margins are adjusted only once Launcher.screenSize is known.
            if (Launcher.screenSize != null) {
                Resources res = getResources();
                DisplayMetrics dm = res.getDisplayMetrics();
                LinearLayout mainFrame = (LinearLayout)findViewById(R.id.main_frame);
                LayoutParams params = (LayoutParams)mainFrame.getLayoutParams();
                // Splits the width left over by five icons plus 21 dp across ten margins. Example:
                // width 1080, icon size 150 and 21 dp = 63 px give (1080 - 813) / 10 = 26.7, which
                // truncates to 26.
                int margin = (int)((Launcher.screenSize.x - (res.getDimensionPixelSize(R.dimen.sidebar_app_icon_size) * 5 + LauncherProfile.dpToPx(21.0f, dm))) / 10.0f);
                // The computed margin is added to the existing left and right margins rather than
                // replacing them.
                params.setMargins(params.leftMargin + margin, params.topMargin, params.rightMargin + margin, params.bottomMargin);
                mainFrame.setLayoutParams(params);
            }

            memoryProgress = (ProgressBar)findViewById(R.id.memory_progress);

            part_cleanup.setOnClickListener(new CleanupClickListener(this));
        } catch (Exception e) {
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // A new task is created on every onStart. onStop cancels it and drops the reference.
        cleanupTask = new CleanupRefreshTask(this);
        cleanupTask.execute(new Integer[0]);
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onStop() {
        super.onStop();
        if (cleanupTask != null) {
            // cancel(true) also interrupts the task's thread if it is running.
            cleanupTask.cancel(true);
            cleanupTask = null;
        }
    }

    protected final void runCleanup() {
        // Each call starts a separate task that is not stored, so onStop does not cancel it.
        new CleanupMemoryTask(this).execute(new Integer[0]);
    }
}
