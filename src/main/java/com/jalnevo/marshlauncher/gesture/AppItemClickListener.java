/*
 * Handles a tap in the apps tab. It builds a "package;class;title;" string for the chosen app. In
 * key mode it sets the key's value to "6" and stores the string under the key plus "_string"; in
 * dock mode it passes action 6 and the string to assignGestureTarget. It then calls
 * applyGestureChoice(true), which finishes the chooser.
 */
package com.jalnevo.marshlauncher.gesture;

import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.jalnevo.marshlauncher.AppInfo;
import com.jalnevo.marshlauncher.R;
import com.jalnevo.marshlauncher.setting.prefs.SettingsPreferences;

final class AppItemClickListener implements AdapterView.OnItemClickListener {
    final AppChooserActivity activity;

    AppItemClickListener(AppChooserActivity appChooserActivity) {
        activity = appChooserActivity;
    }

    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
        // The offset matches the adapter's. The apps adapter has no header row, so the position
        // maps straight to items.
        AppInfo appInfo = (AppInfo) activity.appsAdapter.items.get(i - (activity.appsAdapter.hasHeaderRow ? 1 : 0));
        StringBuffer stringBuffer = new StringBuffer();
        if (appInfo != null) {
            // For example, package com.example.app with class com.example.app.Main and title App
            // gives "com.example.app;com.example.app.Main;App;".
            stringBuffer.append(appInfo.componentName.getPackageName()).append(";").append(appInfo.componentName.getClassName()).append(";").append(appInfo.title).append(";");
        }
        String stringBuffer2 = stringBuffer.toString();
        if (stringBuffer2 == "") {
            Toast.makeText(activity.context, (int) R.string.pre_more_notification_unsave, 0).show();
            return;
        }
        if (stringBuffer2 != null) {
            switch (activity.gestureType) {
                case 0:
                    PreferenceManager.getDefaultSharedPreferences(activity.context).edit().putString(activity.preferenceKey, "6").commit();
                    // The string is stored under the key with "_string" added, for example
                    // pref_guesture_swipe_up_string.
                    SettingsPreferences.setGestureOrCountString(activity.context, stringBuffer2, activity.preferenceKey + "_string");
                    Toast.makeText(activity.context, (int) R.string.pre_more_notification_save, 0).show();
                    break;
                case 3:
                case 4:
                    activity.assignGestureTarget(AppChooserActivity.targetItem, 6, stringBuffer2, null, appInfo.title, activity.gestureType);
                    break;
            }
        }
        activity.applyGestureChoice(true);
    }
}
