/*
 * Settings screen for the notification toolbar. It shows a blurred wallpaper backdrop, a grid of
 * switch tiles loaded for the widget id in the launch intent, three volume seek bars and a
 * checkbox that turns the toolbar on or off. onCreate wires the views and listeners, and onDestroy
 * releases every switch tile and seek bar before the activity goes away. The static TAB_* names
 * are the tokens of the saved toolbar order that NotificationToolbarService parses.
 */
package com.jalnevo.notificationtoolbar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;

import com.analytics.agent.ActivityTracker;
import com.jalnevo.marshlauncher.R;
import com.jalnevo.marshlauncher.setting.prefs.SettingsPreferences;
import com.jalnevo.nicewidget.weather.WallpaperBlurHelper;
import com.jalnevo.switchwidget.SwitchViewImageView;
import com.jalnevo.switchwidget.util.AlarmsSeekBar;
import com.jalnevo.switchwidget.util.DraggableGridView;
import com.jalnevo.switchwidget.util.MediaSeekBar;
import com.jalnevo.switchwidget.util.MyScrollView;
import com.jalnevo.switchwidget.util.RingtoneSeekBar;
import com.jalnevo.switchwidget.util.WidgetSwitchLoader;

import java.util.List;

public class NotificationToolbarMoreActivity extends Activity {
    public static String ACTION_ENABLE_CHANGE = "com.kk.launcher.ACTION_NOTIFICATION_TOOLBAR_ENABLE_CHANGE";
    public static String TAB_ALL_APPS = "TAB_ALL_APPS";
    public static String TAB_WIFI = "TAB_WIFI";
    public static String TAB_DATA = "TAB_DATA";
    public static String TAB_BOOST = "TAB_BOOST";
    public static String TAB_TORCH = "TAB_TORCH";
    /**
     * Default order: five tokens, each ended by ';'. String.split drops the trailing empty piece,
     * so this yields five entries, one for each toolbar slot.
     */
    public static String TAB_ORDER = "TAB_ALL_APPS;TAB_WIFI;TAB_DATA;TAB_TORCH;TAB_BOOST;";
    List widgetSwitches;
    View progressView;
    int widgetId;
    MyScrollView scrollView;
    DraggableGridView switchGrid;
    private MediaSeekBar mediaSeekBar;
    private RingtoneSeekBar ringtoneSeekBar;
    private AlarmsSeekBar alarmsSeekBar;
    private View rootView;
    private float density;

    public static void start(Context context) {
        Intent notificationToolbarSettingsIntent = new Intent(context, NotificationToolbarMoreActivity.class);
        // NEW_TASK is required because start() is called with a non-activity context, such as the
        // service's application context.
        notificationToolbarSettingsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(notificationToolbarSettingsIntent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView; requesting one afterwards
        // throws.
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
        setContentView(R.layout.notification_toolbar_more);
        // The value is 0 when the intent carries no WidgetId, and it is passed on to
        // WidgetSwitchLoader.
        widgetId = getIntent().getIntExtra("WidgetId", 0);
        rootView = findViewById(R.id.notification_toolbar_more);
        try {
            // A failed blur is reported to ActivityTracker, and the screen still opens without it.
            WallpaperBlurHelper.applyBlurredWallpaper(this.getApplicationContext(), rootView);
        } catch (Exception exception) {
            ActivityTracker.reportError(this.getApplicationContext(), exception);
        }
        Resources resources = getResources();
        final DisplayMetrics metrics = resources.getDisplayMetrics();
        density = metrics.density;
        progressView = findViewById(R.id.progree);
        widgetSwitches = WidgetSwitchLoader.loadSwitches(this, widgetId);
        ringtoneSeekBar = (RingtoneSeekBar) findViewById(R.id.ringtone);
        mediaSeekBar = (MediaSeekBar) findViewById(R.id.media);
        alarmsSeekBar = (AlarmsSeekBar) findViewById(R.id.alarms);

        switchGrid = (DraggableGridView) findViewById(R.id.switch_draggable);
        CheckBox checkBox = (CheckBox) findViewById(R.id.switch_set);
        View switchLayout = findViewById(R.id.switch_layout_set);

        scrollView = (MyScrollView) findViewById(R.id.scroll);
        checkBox.setOnCheckedChangeListener(new SwitchSetListener(this));
        // The edit checkbox starts unchecked. The grid's dragging and the scroll view's scrolling
        // start disabled to match, and SwitchSetListener reacts to later changes.
        checkBox.setChecked(false);
        switchGrid.setDragEnabled(false);
        scrollView.setScrollEnabled(false);
        switchGrid.initLayout();
        // Spacing is 3 dp converted to pixels and truncated: at density 2.0 that is 6 px, and at
        // density 1.5 it is 4 px (4.5 cut down).
        switchGrid.setHorizontalSpacing((int) (density * 3));
        switchGrid.setVerticalSpacing((int) (density * 3));
        GridChangeListener listener = new GridChangeListener(this);
        switchGrid.setOnGridChangeListener(listener);


        CheckBox enableSwitch = (CheckBox) this.findViewById(R.id.enable_notification_toolbar);
        // The layout may lack this checkbox, so it is wired only when found. It is checked from
        // the saved setting before the listener is attached, so that initial setChecked never
        // reaches EnableToolbarListener.
        if (enableSwitch != null) {
            enableSwitch.setChecked(SettingsPreferences.isNotificationToolbarEnabled(this));
            enableSwitch.setOnCheckedChangeListener(new EnableToolbarListener(this));
        }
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
    protected void onDestroy() {
        // Every grid child must contain a SwitchViewImageView with the id switchview, because the
        // lookup result is used without a null check. Each one is released, along with the three
        // seek bars, before super.onDestroy().
        for (int i = 0; i < switchGrid.getChildCount(); i++) {
            View switchView = switchGrid.getChildAt(i);
            SwitchViewImageView imageView = (SwitchViewImageView) switchView.findViewById(R.id.switchview);
            imageView.release();
        }
        ringtoneSeekBar.release();
        mediaSeekBar.release();
        alarmsSeekBar.release();
        super.onDestroy();
    }
}
