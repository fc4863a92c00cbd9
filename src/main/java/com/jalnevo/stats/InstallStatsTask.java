/*
 * AsyncTask that looks up the fresh stat type AdManager recorded for an installed package and logs
 * a matching analytics event through ActivityTracker.
 */
package com.jalnevo.stats;

import android.os.AsyncTask;

import com.analytics.agent.ActivityTracker;

import java.util.HashMap;
import java.util.Map;

final class InstallStatsTask extends AsyncTask {
    final AdManager manager;

    InstallStatsTask(AdManager adManager) {
        super();
        this.manager = adManager;
    }

    protected final Object doInBackground(Object params[]) {
        // Expects one package name at index 0; the cast works because reportInstall passes a
        // String[].
        String[] arrays = (String[])params;
        // The database work happens here on the background thread.
        int statType = manager.getStatType(arrays[0]);
        // -1 means no record within the last ten minutes; that case, like any type outside 0 to 8,
        // logs nothing.
        if (statType != -1) {
            if (statType == 0) {
                ActivityTracker.logEvent(manager.context, "installed_ad_from_apppick");
            } else if (statType == 2) {
                ActivityTracker.logEvent(manager.context, "installed_ad_from_desktop");
            } else if (statType == 3) {
                ActivityTracker.logEvent(manager.context, "installed_ad_from_gamefolder");
            } else if (statType == 1) {
                ActivityTracker.logEvent(manager.context, "installed_ad_from_shuffle");
            } else if (statType == 4) {
                ActivityTracker.logEvent(manager.context, "installed_ad_from_apppick_widget");
            } else if (statType == 5) {
                ActivityTracker.logEvent(manager.context, "installed_ad_du_cleanner");
            } else if (statType == 7) {
                ActivityTracker.logEvent(manager.context, "yeah_ad_shuffle_install");
            } else if (statType == 8) {
                ActivityTracker.logEvent(manager.context, "yeah_ad_apppick_install");
            } else if (statType == 6) {
                // Type 6 is the only case that sends a parameter map, with the package name under
                // "type".
                Map map = new HashMap();
                map.put("type", arrays[0]);
                ActivityTracker.logEvent(manager.context, "cleaner_popup_install_ad_para", map);
            }
            String str = "广告安装类型"+statType;
        }
        return null;
    }
}
