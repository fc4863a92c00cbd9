/*
 * Shows one of two stored app lists in a SimpleHideAppsView: the hidden-app package list when the
 * request code is 1001, or the private-folder component list when it is 1002. launch marks the
 * screen as showing in preferences and passes the code as an extra. onCreate reads that code and
 * loads the matching preference string into appList. Edits come back through onActivityResult,
 * which saves the new list, switches requestCode to the matching mode and reloads through
 * setAppList and loadApps. A screen-off receiver is registered in onCreate and unregistered in
 * onDestroy.
 */
package com.jalnevo.marshlauncher;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.analytics.agent.ActivityTracker;
import com.jalnevo.marshlauncher.setting.prefs.SettingsPreferences;
import com.jalnevo.marshlauncher.util.PackageUtils;

import java.util.ArrayList;
import java.util.Iterator;

public class HideAppsShowActivity extends Activity {
    public static boolean hideAppsShowing = false;
    /**
     * Package names parsed from appList in hidden-apps mode; cleared and refilled on every
     * loadApps.
     */
    private ArrayList hideApps;
    /**
     * Raw stored string for the current mode: ';'-separated package names for 1001, or the string
     * PackageUtils.parseComponentNames reads for 1002.
     */
    String appList;
    private SimpleHideAppsView hideAppsView;
    ArrayList privateApps;

    /**
     * Selects the mode (1001 hidden apps, 1002 private folder); onCreate and loadApps both switch
     * on it, and any other value loads nothing.
     */
    int requestCode;
    private final BroadcastReceiver screenOffReceiver;

    public HideAppsShowActivity()
    {
        hideApps = new ArrayList();
        privateApps = new ArrayList();
        requestCode = 1001;
        screenOffReceiver = new HideAppsScreenOffReceiver(this);
    }
    /**
     * Sets the showing flag before starting, so onCreate reads it back as true; i becomes the
     * mode, e.g. 1002 opens the private-folder view.
     */
    public static void launch(Activity activity, int i)
    {
        SettingsPreferences.setHideAppsShowing(activity, true);
        Intent intent = new Intent(activity, HideAppsShowActivity.class);
        intent.putExtra("extra_request_code", i);
        activity.startActivity(intent);
    }

    protected void onActivityResult(int i, int j, Intent intent)
    {
        super.onActivityResult(i, j, intent);
        // Only a result of -1 (Activity.RESULT_OK) with data is used; cancelled or empty results
        // leave the list unchanged.
        if (j == -1 && intent != null)
        {
            if (i == 33)
            {
                requestCode = 1001;
                StringBuffer stringbuffer = new StringBuffer();
                if (intent != null)
                {
                    String s1;
                    // Appends each returned package name followed by ';', e.g. ["a.b","c.d"] gives
                    // "a.b;c.d;", the same format loadApps splits.
                    for (Iterator iterator = intent.getStringArrayListExtra("intent_key_apps").iterator(); iterator.hasNext(); stringbuffer.append(s1).append(";"))
                    {
                        s1 = (String)iterator.next();
                    }

                }
                String s = stringbuffer.toString();
                // A failed save is only logged; the new list is still shown on screen.
                try {
                    SettingsPreferences.setHideApps(this, s);
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
                setAppList(s);
            } else
            if (i == 69)
            {
                // A private-folder result switches the screen to mode 1002 and saves the returned
                // string unchanged.
                requestCode = 1002;
                if (intent != null)
                {
                    String s2 = intent.getStringExtra("intent_key_apps");
                    SettingsPreferences.setPrivateFolderApps(this, s2);
                    setAppList(s2);
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(R.layout.hide_apps_show_activity_layout);
        LauncherSetting.applySetting(false);
        LauncherSetting.applySetting(true);
        IntentFilter intentfilter = new IntentFilter();
        intentfilter.addAction("android.intent.action.SCREEN_OFF");
        registerReceiver(screenOffReceiver, intentfilter);
        // A missing extra falls back to hidden-apps mode.
        requestCode = getIntent().getIntExtra("extra_request_code", 1001);
        hideAppsShowing = SettingsPreferences.isHideAppsShowing(this);
        boolean flag = false;
        // Orientation 2 is Configuration.ORIENTATION_LANDSCAPE, so the compact sizing below is
        // only considered in portrait.
        if (getResources().getConfiguration().orientation != 2)
        {
            flag = false;
        } else
        {
            flag = true;
        }
        if (!flag)
        {
            Display display = getWindowManager().getDefaultDisplay();
            DisplayMetrics displaymetrics = new DisplayMetrics();
            display.getMetrics(displaymetrics);
            int i = displaymetrics.densityDpi;
            int j = display.getWidth();
            int k = display.getHeight();
            // Diagonal in inches from pixel size and density, e.g. 480x800 at 240 dpi gives about
            // 3.89, under 4.1, so the small title margin and content height apply; 720x1280 at 320
            // dpi gives about 4.59 and keeps the defaults.
            float f = (float)Math.sqrt(j * j + k * k) / (float)i;
            if (f < 4.1F)
            {
                LinearLayout linearlayout = (LinearLayout)findViewById(R.id.hide_apps_linearlayout);
                android.widget.RelativeLayout.LayoutParams layoutparams1 = (android.widget.RelativeLayout.LayoutParams)linearlayout.getLayoutParams();
                layoutparams1.topMargin = getResources().getDimensionPixelSize(R.dimen.hide_app_title_height_small);
                linearlayout.setLayoutParams(layoutparams1);
                SimpleHideAppsView simplehideappsview = (SimpleHideAppsView)findViewById(R.id.hide_app_viewgroup);
                android.widget.LinearLayout.LayoutParams layoutparams = (android.widget.LinearLayout.LayoutParams)simplehideappsview.getLayoutParams();
                layoutparams.height = getResources().getDimensionPixelSize(R.dimen.hide_app_content_port_height_small);
                simplehideappsview.setLayoutParams(layoutparams);
            }
        }
        hideAppsView = (SimpleHideAppsView)findViewById(R.id.hide_app_viewgroup);
        // Mode 1002 also retitles the screen for the private folder.
        switch (requestCode)
        {
            default:
                break;

            case 1001: 
                appList = SettingsPreferences.getHideApps(this);
                break;

            case 1002: 
                ((TextView)findViewById(R.id.hide_apps_show_title)).setText(R.string.editmode_private_folder_title);
                appList = SettingsPreferences.getPrivateFolderApps(this);
                break;
        }
        ((ImageView)findViewById(R.id.hide_app_edit_button)).setOnClickListener(new HideAppsClickListener(this));
        ImageView imageview = (ImageView)findViewById(R.id.hide_app_notify_button);
        switch (requestCode)
        {
            default:
                break;

            case 1001: 
                // Visibility 0 (VISIBLE) shows the confirm button only for hidden apps; 8 (GONE)
                // removes it in private-folder mode.
                imageview.setVisibility(0);
                imageview.setOnClickListener(new HideAppsConfirmClickListener(this));
                break;

            case 1002: 
                imageview.setVisibility(8);
                break;
        }
        // Passing false lets loadApps also update the grid size on the first fill.
        loadApps(false);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Unregister failures are swallowed so teardown still clears the lists below.
        if (screenOffReceiver != null)
        {
            try
            {
                unregisterReceiver(screenOffReceiver);
            }
            catch (Exception exception) { }
        }
        // Lists are cleared and nulled here; loadApps recreates hideApps if it finds it null.
        hideApps.clear();
        hideApps = null;
        privateApps.clear();
        privateApps = null;
        hideAppsView.hiddenApps.clear();
        hideAppsView.hiddenApps = null;
        hideAppsView.removeAllViewsInLayout();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // Paired with onResume so the tracker sees each visible period.
        ActivityTracker.onPause(this);
    }


    @Override
    protected void onResume()
    {
        super.onResume();
        ActivityTracker.onResume(this);
    }

    /**
     * Reloads from the current appList but passes true, so the grid size is left as it is.
     */
    public final void refresh()
    {
        loadApps(true);
    }

    /**
     * Parses appList for the current mode and hands the result to the view; flag true skips
     * updateGridSize.
     */
    private void loadApps(boolean flag)
    {
        switch (requestCode)
        {
            default:
                break;

            case 1001: 
                if (hideApps == null)
                {
                    hideApps = new ArrayList();
                } else
                {
                    hideApps.clear();
                }
                if (appList != null)
                {
                    String as[] = null;
                    ArrayList<ComponentName> guestHiddenApps = null;
                    if (Launcher.guestMode) {
                        guestHiddenApps = PackageUtils.parseComponentNames(SettingsPreferences.getGuestHiddenApps(this));
                    }
                    as = appList.split(";");
                    int i = 0;
                    while (i < as.length) 
                    {
                        if (as[i] != null && !as[i].isEmpty()){
                            // packages also found in the guest list are left out
                            boolean findComponentName = false;
                            if (guestHiddenApps != null)
                            {
                                // Compares package names only, so any guest-hidden component of
                                // that package excludes it.
                                for (Iterator<ComponentName> iterator1 = guestHiddenApps.iterator(); iterator1.hasNext(); )
                                {
                                    if (TextUtils.equals(iterator1.next().getPackageName(), as[i]))
                                    {
                                        findComponentName = true;
                                        break;
                                    }
                                }

                            }
                            if (!findComponentName)
                            {
                                hideApps.add(as[i]);
                            }
                        }
                        i++;
                    }
                }
                if (hideAppsView != null){
                    hideAppsView.setAppsByPackages(hideApps);
                }
                break;

            case 1002: 
                // Private mode replaces privateApps with a newly parsed list rather than clearing
                // the old one.
                privateApps = PackageUtils.parseComponentNames(appList);
                if (hideAppsView != null){
                    hideAppsView.setApps(privateApps);
                }
                break;
        }
        if (hideAppsView != null && !flag)
        {
            hideAppsView.updateGridSize();
        }
    }

    protected void onRestart() {
        super.onRestart();
        Launcher.handleRestart(this);
    }   

    /**
     * Used after a result changes the stored list, so the view matches it without restarting.
     */
    private void setAppList(String s)
    {
        appList = s;
        loadApps(false);
    }

}
