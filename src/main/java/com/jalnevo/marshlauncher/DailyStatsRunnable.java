/*
 * Runs a daily bookkeeping pass over usage counters kept in SettingsPreferences, then reschedules
 * itself through the launcher's handler. It compares today's day of the year, after
 * launcher.prepareCalendar adjusts the calendar, with the stored day; when they differ it stores
 * the new day and zeroes each daily counter.
 */
package com.jalnevo.marshlauncher;

import com.jalnevo.marshlauncher.setting.prefs.SettingsPreferences;

import java.util.Calendar;

final class DailyStatsRunnable implements Runnable {
    final Launcher launcher;
	
    DailyStatsRunnable(final Launcher launcher) {
        this.launcher = launcher;
    }
    
    @Override
    public final void run() {
        final Calendar calendar=Calendar.getInstance();
        this.launcher.prepareCalendar(calendar);
        // Field 6 is Calendar.DAY_OF_YEAR, a value from 1 to 366.
        final int value=calendar.get(6);
        final int trackedDay =SettingsPreferences.getGaAlreadyTrackDate(this.launcher);
        // A stored -1 means no day has been recorded yet, so the day is saved without resetting
        // any counter.
        if (trackedDay == -1){
            SettingsPreferences.setGaAlreadyTrackDate(this.launcher, value);
        }
        else if (value != trackedDay){
            SettingsPreferences.setGaAlreadyTrackDate(this.launcher, value);
            String s="openAppNumber: "+SettingsPreferences.getGaOnedayOpenAppNum(this.launcher);
            SettingsPreferences.setGaOnedayOpenAppNumString(this.launcher, "");
            SettingsPreferences.setGaOnedayOpenAppNum(this.launcher, 0);
            String s1="openAppTimes: "+SettingsPreferences.getGaOnedayOpenAppTimes(this.launcher);
            SettingsPreferences.setGaOnedayOpenAppTimes(this.launcher, 0);
            String s2="installAppNumber: "+SettingsPreferences.getGaOnedayInstallAppTimes(this.launcher);
            SettingsPreferences.setGaOnedayInstallAppTimes(this.launcher, 0);
            String s3="unInstallAppNumber: "+SettingsPreferences.getGaOnedayUninstallAppTimes(this.launcher);
            SettingsPreferences.setGaOnedayUninstallAppTimes(this.launcher, 0);
            String s4="openFolder: "+SettingsPreferences.getGaOnedayOpenFolderTimes(this.launcher);
            SettingsPreferences.setGaOnedayOpenFolderTimes(this.launcher, 0);
            // Desk folders are all folders minus drawer folders, e.g. 10 in total with 4 in the
            // drawer give 6.
            String s5="DeskFolderNumber: "+(LauncherModel.allFolders.size() - LauncherModel.drawerFolders.size());
            String s6="DrawerFolderNumber: "+LauncherModel.drawerFolders.size();
        }
        // Re-run every three hours
        this.launcher.statsHandler.postDelayed(this.launcher.statsRunnable, 10800000L);
    }
}
