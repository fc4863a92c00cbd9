/*
 * Presents a grid of clock widget themes and stores the chosen one through SettingsPreferences.
 * onCreate reads the start type and drop flag from the intent, sets up the views, handler and
 * inflaters, and creates a context for the external theme package when it is installed. The first
 * window focus change starts LoadThemesTask, which fills items through addItem and then installs a
 * ClockItemAdapter; clicks reach ItemClickRunnable through the handler. When focus is lost after
 * the saved theme has moved away from the starting key, "action_clock_view_update" is broadcast.
 */
package com.jalnevo.lowidget.clock;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ProgressBar;

import com.analytics.agent.ActivityTracker;
import com.jalnevo.marshlauncher.R;
import com.jalnevo.marshlauncher.setting.prefs.SettingsPreferences;

import java.util.ArrayList;
import java.util.List;

public class ClockSettingActivity extends Activity implements AdapterView.OnItemClickListener {

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.lo_clock_theme_list_view);
        // A missing extra defaults to 102, which is START_TYPE_FROM_WIDGET.
        this.startType = getIntent().getIntExtra(EXTRA_START_TYPE, 102);
        this.dropWidget = getIntent().getBooleanExtra(EXTRA_IS_DROP_WIDGET, false);
        this.progressBar = (ProgressBar) findViewById(R.id.lo_clock_progressbar);
        this.progressBar.setVisibility(ProgressBar.VISIBLE);

        this.gridView = (GridView) findViewById(R.id.lo_clock_grid_view);
        // View.setBackground exists from API 16 on; older releases use setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= 16) {
            this.gridView.setBackground(getWallpaper());
        } else {
            this.gridView.setBackgroundDrawable(getWallpaper());
        }
        this.gridView.setOnItemClickListener(this);

        this.handler = new ActivityHandler(this);
        this.items = new ArrayList();
        // From the widget, highlightKey is the saved theme, so that item starts out applied; from
        // the launcher it is empty, so no item does. Any other start type leaves it null.
        switch (startType) {
            case START_TYPE_FROM_WIDGET:
                this.highlightKey = SettingsPreferences.getWidgetClockTheme(this);
                break;

            case START_TYPE_FROM_LAUNCHER:
                this.highlightKey = "";
                break;

            default:
                break;
        }

        this.inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        try {
            // If the package is missing, the exception is printed and themeContext and
            // themeInflater stay null, so LoadThemesTask adds no entries from that package.
            this.themeContext = createPackageContext(kKClockWidgetThemePackage, Context.CONTEXT_IGNORE_SECURITY);
        } catch (PackageManager.NameNotFoundException exception) {
            exception.printStackTrace();
        }

        if (this.themeContext != null) {
            this.themeInflater = (LayoutInflater) this.themeContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        this.needsLoad = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        ActivityTracker.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ActivityTracker.onPause(this);
    }

    @Override
    public void onWindowFocusChanged(final boolean hasFocus) {
        if (needsLoad) {
            // Loading waits for the first focus change and runs once, because needsLoad is cleared
            // right after. The single null Integer parameter is never read by the task.
            new LoadThemesTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Integer[]{null});
            this.needsLoad = false;
        }

        // From the launcher highlightKey is "", so the broadcast goes out with the drop flag once
        // some theme has become applied (clockViewState not -1). From the widget it goes out with
        // no extras whenever the saved key differs from the one read at start.
        if (!hasFocus && !TextUtils.equals(highlightKey, SettingsPreferences.getWidgetClockTheme(this))) {
            if (startType == START_TYPE_FROM_LAUNCHER) {
                if (clockViewState != -1) {
                    Intent intent = new Intent("action_clock_view_update");
                    intent.putExtra(EXTRA_IS_DROP_WIDGET, dropWidget);
                    sendBroadcast(intent);
                }
            } else {
                sendBroadcast(new Intent("action_clock_view_update"));
            }

        }

        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Runs on the loader's worker thread. The index is taken before appending, so it matches the
     * item's position: if the second entry is applied, clockViewState becomes 1.
     */
    final void addItem(final int layoutResId, final String key, final boolean clocked, final boolean fromThemeContext) {
        if (clocked) {
            clockViewState = items.size();
        }
        items.add(new ClockItem(layoutResId, key, clocked, fromThemeContext));
    }

    @Override
    public void onItemClick(AdapterView aAdapterView, View view, int index, long id) {
        ItemClickRunnable itemClickRunnable = new ItemClickRunnable(this, index);
        // The selection runs on the handler 50 ms after the click instead of inside this callback.
        handler.postDelayed(itemClickRunnable, 50L);
    }

    @Override
    protected void onDestroy() {
        // LoadThemesTask.onPostExecute returns early once progressBar or inflater is null, so
        // nulling them here keeps a late load away from the destroyed UI; adapter.clear also
        // empties items.
        super.onDestroy();

        this.inflater = null;
        this.themeInflater = null;
        this.themeContext = null;
        this.progressBar = null;
        if (this.adapter != null) {
            this.adapter.clear();
            this.adapter = null;
        }
    }

    public static void start(final Context context, final int startType, final boolean dropWidget) {
        Intent intent = new Intent(context, ClockSettingActivity.class);
        intent.putExtra(EXTRA_START_TYPE, startType);
        intent.putExtra(EXTRA_IS_DROP_WIDGET, dropWidget);
        context.startActivity(intent);
    }

    public static final int START_TYPE_FROM_WIDGET = 102;

    public static final int START_TYPE_FROM_LAUNCHER = 101;

    private int startType;

    private boolean dropWidget;

    private static final String EXTRA_START_TYPE         = "extra_start_type";

    private static final String EXTRA_IS_DROP_WIDGET     = "extra_is_drop_widget";

    static final String kKClockWidgetThemePackage = "com.kk.kkwidget.kkclockwidgettheme";

    static final String CLOCK_THEME_DEFAULT_MORE     = "lo_clock_theme_key_default_more";

    ClockItemAdapter    adapter;

    LayoutInflater      inflater;

    LayoutInflater      themeInflater;

    Context             themeContext;

    String              highlightKey;

    private boolean     needsLoad           = true;

    GridView gridView;

    ProgressBar progressBar;

    List     items;

    private ActivityHandler handler;

    /**
     * Index in items of the applied theme, or -1 when none is applied.
     */
    int clockViewState = -1;
}
