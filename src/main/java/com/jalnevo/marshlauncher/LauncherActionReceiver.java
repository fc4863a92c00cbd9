/*
 * Turns launcher broadcasts into launcher operations, picking one branch of a single if-else chain
 * by action string, so at most one branch runs per intent. The branches cover drawer folder
 * creation, sidebar tools and brightness, hidden-app folder updates, gesture and custom widgets,
 * wallpaper, theme, kid zone and guest mode, unread badges, promo icons, app groups, ads, game
 * folders and weather. Most branches read extras and call back into the held Launcher. Many also
 * write shared static fields on Launcher or LauncherModel that other code reads later. A null
 * intent, or an action that matches no branch, does nothing.
 */
package com.jalnevo.marshlauncher;

import android.appwidget.AppWidgetProviderInfo;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.jalnevo.ad.BatMobiAdService;
import com.jalnevo.ad.DeviceInfo;
import com.jalnevo.marshlauncher.hide.ChoseCustomItemActivity;
import com.jalnevo.marshlauncher.locker.UnlockPatternActivity;
import com.jalnevo.marshlauncher.setting.prefs.SettingsPreferences;
import com.jalnevo.marshlauncher.theme.store.config.AppPicksConfigService;
import com.jalnevo.marshlauncher.theme.store.config.ThemeConfigService;
import com.jalnevo.marshlauncher.util.PackageUtils;
import com.jalnevo.marshlauncher.widget.PendingAddWidgetInfo;
import com.jalnevo.nicewidget.weather.WeatherApi;
import com.jalnevo.nicewidget.weather.WidgetWeatherActivity;
import com.jalnevo.slidingmenu.ShortcutPanel;

import java.util.ArrayList;
import java.util.List;

final class LauncherActionReceiver extends BroadcastReceiver {
    
    final Launcher launcher;
    
    LauncherActionReceiver(final Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent != null) {
            String action = intent.getAction();
            if (TextUtils.equals(action, "com.jalnevo.ACTION_DRAWER_ADD_FOLDER_EVENT")) {
                // The apps extra must be present, since the loop below walks it; null entries are
                // skipped.
                ArrayList<ComponentName> components = intent.getParcelableArrayListExtra("intent_key_apps");
                String title = intent.getStringExtra("intent_key_title");
                ArrayList<AppInfo2> apps = new ArrayList<AppInfo2>();
                for (ComponentName componentName : components) {
                    if (componentName != null) apps.add(new AppInfo2(componentName, launcher.iconCache));
                }
                int count = apps.size();
                // An empty or all-null app list creates no folder.
                if (count > 0) {
                    AppEntry folder = launcher.createFolder(title);
                    // Folder grid gets wider as the number of apps grows
                    int columns = count < 5 ? 2 : (count < 10 ? 3 : 4);
                    for (int i = 0; i < count; ++i) {
                        // Apps fill the grid row by row; with 7 apps in 3 columns, index 5 lands
                        // in row 1, column 2.
                        int row = i / columns;
                        int column = i % columns;
                        AppInfo2 app = apps.get(i);
                        // Each app is saved with the new folder's id as its container and its
                        // computed row and column, then added to the folder in memory.
                        LauncherModel.addItemToDatabase(launcher, app, folder.id, 0L, row, column);
                        folder.addItem(app);
                    }
                    // Registers the folder in LauncherModel.folders by id, so lookups such as
                    // getFolderById can find it.
                    LauncherModel.folders.put(folder.id, folder);
                    // The extra picks a full all-apps rebuild; when it is missing it defaults to
                    // false, and only the pages are refreshed.
                    if (intent.getBooleanExtra("extra_refresh_allapps_view", false)) {
                        launcher.refreshAllAppsView();
                    } else {
                        launcher.allAppsView.refreshPages();
                    }
                }
            } else if (action.equals("com.jalnevo.ACTION_TOUCHER_ADD_FAVORITE_APPS")) {
                ChoseAppsActivity.startForRequest(launcher, intent.getStringExtra("extra_toucher_add_favorite_apps_strings"), null, launcher.getString(R.string.sidebar_favorite_app_title), 51);
            } else if (action.equals("com.jalnevo.ACTION_TOUCHER_CHANGE_BRIGHTNESS")) {
                // This branch changes the system brightness, while the next one changes only the
                // window brightness; both pass -1 when the progress extra is missing.
                ShortcutPanel.setSystemBrightness(intent.getIntExtra("extra_change_brightness_progress", -1), launcher);
            } else if (action.equals("com.jalnevo.ACTION_TOUCHER_BY_UPDATA_BRIGHTNESS")) {
				ShortcutPanel.setWindowBrightness(intent.getIntExtra("extra_change_brightness_progress", -1), launcher);
			} else if (action.equals("com.jalnevo.ACTION_HIDE_APPS_CHANGE")) {
                // Folder ids and folder contents are parallel lists: entry i of the contents is
                // the new item list for folder id i. The contents list must therefore be at least
                // as long as the id list.
                ArrayList<Integer> folderIds = intent.getIntegerArrayListExtra("extra_hide_apps_change_folder_ids");
                // A missing or empty id list ends handling with nothing changed.
                if (folderIds == null || folderIds.size() == 0) {
                    return;
                }
                ArrayList folderContents = intent.getParcelableArrayListExtra("extra_hide_apps_change_folder_contents");
                for (int i = 0; i < folderIds.size(); ++i) launcher.updateFolderContents(LauncherModel.getFolderById((long) folderIds.get(i).intValue()), (List) folderContents.get(i), false);
            } else if (action.equals("android.intent.action.WALLPAPER_CHANGED")) {
                SettingsPreferences.setLoColorWallpaper(launcher, 16777215);
                // A fixed colour value is stored before onWallpaperChanged runs.
                launcher.onWallpaperChanged();
            } else if (action.equals("com.jalnevo.ACTION_GESTURE_COVER_WIDGET_EVENT")) {
                // The component extra must be present, since it is flattened straight away.
                ComponentName widgetComponent = (ComponentName) intent.getParcelableExtra("extra_widget_componentname");
                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(launcher);
                String savedWidgets = sharedPreferences.getString("KEY_GESTURE_WIDGET_CN_ID", "");
                String flattened = widgetComponent.flattenToString();
                // The substring test is only a quick pre-check; the loop below matches each
                // entry's component exactly.
                if (savedWidgets.indexOf(flattened) >= 0) {
                    // Entries are stored as "component:widgetId;" pairs
                    StringBuilder stringBuilder = new StringBuilder();
                    String[] entries = savedWidgets.split(";");
                    // For example, with saved text "a/.X:12;b/.Y:15;" and component "a/.X", widget
                    // id 12 is freed and "b/.Y:15;" is written back.
                    for (int i = 0; i < entries.length; ++i) {
                        String[] parts = entries[i].split(":");
                        // An entry that does not split into exactly two parts is left out of the
                        // rewritten string.
                        if (parts.length == 2) {
                            if (!parts[0].equals(flattened)) {
                                stringBuilder.append(entries[i]).append(";");
                            } else {
                                int appWidgetId = Integer.parseInt(parts[1]);
                                launcher.getAppWidgetHost().deleteAppWidgetId(appWidgetId);
                                // Integer.valueOf makes this remove the id as an object, not the
                                // element at that index.
                                launcher.gestureWidgetIds.remove(Integer.valueOf(appWidgetId));
                            }
                        }
                    }
                    // commit writes the preference synchronously, so the stored list is updated
                    // before the method returns.
                    sharedPreferences.edit().putString("KEY_GESTURE_WIDGET_CN_ID", stringBuilder.toString()).commit();
                    return;
                }
            } else if (action.equals("com.jalnevo.ACTION_ADD_CUSTOM_WIDGET_EVENT")) {
                ComponentName widgetComponent = (ComponentName) intent.getParcelableExtra("extra_widget_componentname");
                if (widgetComponent != null) {
                    // widgetProviders is keyed by package name and holds that package's widget
                    // providers.
                    List<AppWidgetProviderInfo> providers = (List<AppWidgetProviderInfo>) LauncherModel.widgetProviders.get(widgetComponent.getPackageName());
                    if (providers != null) {
                        for (AppWidgetProviderInfo appWidgetProviderInfo : providers) {
                            if (TextUtils.equals(widgetComponent.toString(), appWidgetProviderInfo.provider.toString())) {
                                PendingAddWidgetInfo widgetInfo = new PendingAddWidgetInfo(appWidgetProviderInfo);

                                long screen = intent.getLongExtra("extra_widget_screen", -1L);
                                int[] cell = intent.getIntArrayExtra("extra_widget_cell");
                                int[] span = intent.getIntArrayExtra("extra_widget_span");
                                // A screen of -1 means the extra was missing. Cell and span must
                                // both be present and hold exactly two values each, or no widget
                                // is added.
                                if (screen != -1L && span.length == 2 && cell.length == 2) {
                                    // The pending add state is reset before the target cell is
                                    // stored and the widget is added to container -100.
                                    launcher.resetAddInfo();
                                    launcher.pendingWidgetCell = cell;
                                    launcher.addCustomWidget(widgetInfo, -100L, screen, cell, span);
                                }
                                // The search stops at the first matching provider, whether or not
                                // a widget was added.
                                break;
                            }
                        }
                    }
                    // Unless skipWidgetAppLaunch is set, the widget's package is launched, even
                    // when no provider matched.
                    if (!launcher.skipWidgetAppLaunch) {
                        PackageUtils.launchApp(launcher, widgetComponent.getPackageName());
                    }
                }
            } else if (action.equals("com.jalnevo.ACTION_SCREEN_SHOT_MYACTIVITY_EVENT")) {
                launcher.takeScreenshot();
            } else if (action.equals("com.jalnevo.ACTION_APPLY_THEME")) {
                String themePackage = intent.getStringExtra("EXTRA_THEME_PKG");
                String themeName = intent.getStringExtra("EXTRA_THEME_NAME");
                SettingsPreferences.setThemePackageName(launcher, themePackage);
                SettingsPreferences.setThemeAppName(launcher, themeName);
                // Back home, the launcher loads its icons again, with the theme (Launcher.onResume).
                PackageUtils.resetIconCache(launcher);
                // Stores the theme package and name, clears the icon cache and marks the settings
                // as changed, so the icons reload on return home.
                LauncherSetting.settingChanged = true;
            } else if (action.equals("com.jalnevo.ACTION_KIDZONE_ACTIVITY")) {
                launcher.inKidZone = true;
            } else if (action.equals("com.jalnevo.ACTION_KIDZONE_FINISH")) {
                launcher.inKidZone = false;
            } else if (action.equals("com.jalnevo.ACTION_UNLOCK_GUEST_MODE")) {
                // The launcher is brought to the front first. A non-empty hidden-app list makes
                // the user pass the pattern screen, with a different request code depending on
                // whether guest mode is on. An empty list toggles guest mode at once.
                PackageUtils.startPackage(launcher, "com.jalnevo.marshlauncher");
                String hiddenApps = SettingsPreferences.getGuestHiddenApps(launcher);
                if (hiddenApps != null && !hiddenApps.isEmpty()) {
                    if (SettingsPreferences.isGuestModeEnabled(launcher)) {
                        UnlockPatternActivity.start(launcher, 1106, null, null);
                    } else {
                        UnlockPatternActivity.start(launcher, 1105, null, null);
                    }
                } else {
                    launcher.toggleGuestMode();
                }
            } else if (action.equals("com.jalnevo.ACTION_HIDE_LAUNCHER_VIEW")) {
                // Closes overlays and hides the root view; nothing in this receiver makes it
                // visible again.
                launcher.closeOverlays();
                launcher.launcherRoot.setVisibility(View.INVISIBLE);
            } else if (action.equals("com.jalnevo.ACTION_ACTIVITY_BATTERY_SAVER")) {
                launcher.showBatterySaver();
            } else if (action.equals("com.jalnevo.ACTION_UPDATE_UNREAD")) {
                // Missed-call and unread-SMS counts and dock defaults are copied into static
                // Launcher fields before all badges are refreshed.
                Launcher.missedCallCount = SettingsPreferences.getGestureOrCountString(launcher, "pref_more_missed_call_count_string");
                Launcher.missedCallDock = SettingsPreferences.getMissedCallDockDefault(launcher);
                Launcher.unreadSmsCount = SettingsPreferences.getGestureOrCountString(launcher, "pref_more_unread_sms_count_string");
                Launcher.unreadSmsDock = SettingsPreferences.getUnreadSmsDockDefault(launcher);
                launcher.updateUnreadBadges();
            } else if (action.equals("com.jalnevo.ACTION_UNREAD_UPDATE_APP")) {
                String appComponent = intent.getStringExtra("extra_app_componentname");
                // Refreshes the badge of one app, named by the component string in the extra.
                launcher.updateUnreadBadge(appComponent);
            } else if (action.equals("com.jalnevo.ACTION_LO_THEME_ICON_CHANGE")) {
                boolean themeIconEnabled = ThemeConfigService.hasNewTheme(launcher);
                // Promo icons are refreshed only when visibility actually changes; the static flag
                // is updated first, so later readers see the new state.
                if (Launcher.themeIconVisible != themeIconEnabled) {
                    Launcher.themeIconVisible = themeIconEnabled;
                    launcher.refreshPromoIcons(Launcher.themeIconVisible, "THEME");
                }
            } else if (action.equals("com.jalnevo.ACTION_LO_PICKS_ICON_CHANGE")) {
                boolean picksIconEnabled = AppPicksConfigService.hasNewPicks(launcher);
                // Same change-only refresh as the theme branch, for the picks icon.
                if (Launcher.picksIconVisible != picksIconEnabled) {
                    Launcher.picksIconVisible = picksIconEnabled;
                    launcher.refreshPromoIcons(Launcher.picksIconVisible, "APPS");
                }
            } else if (action.equals("com.jalnevo.ACTION_LOTOOL_SELECT")) {
                ChoseCustomItemActivity.start(launcher, SettingsPreferences.getSideBarLoToolItems(launcher), launcher.getString(R.string.lo_tools_title));
            } else if (action.equals("com.jalnevo.ACTION_GROUPS_CHANGE")) {
                // Runs only when the drawer container and its view both exist. It reloads the
                // groups into Launcher.groups, marks them as changed, and rebuilds the tabs. Then
                // it gives the view a new copy of the model's app list and returns to page 0.
                if (launcher.allAppsContainer != null && launcher.allAppsView != null) {
                    Launcher.groups = launcher.loadGroups();
                    Launcher.groupsChanged = true;
                    launcher.allAppsContainer.rebuildTabs();
                    launcher.allAppsView.setApps(new ArrayList<>(launcher.model.allApps.data));
                    launcher.allAppsView.setCurrentPage(0);
                    launcher.allAppsView.resetPages();
                }
            } else if (action.equals("com.jalnevo.ACTION_ALL_APPS")) {
                launcher.showAllApps(true, ContentType.Applications, true);
            } else if (action.equals("com.jalnevo.ACTION_SHOW_TEACHING_VIEW")) {
                launcher.showTeachingView();
            } else if (action.equals("com.jalnevo.ACTION_UPDATA_BATMOBIAD")) {
                // Ads are refreshed only when BatMobiAdService says so; one DeviceInfo is created
                // on first use and then kept on the launcher.
                if (BatMobiAdService.shouldUpdate(launcher.getApplicationContext())) {
                    if (launcher.deviceInfo == null) {
                        launcher.deviceInfo = new DeviceInfo();
                    }
                    BatMobiAdService.updateAds(launcher.getApplicationContext(), launcher.deviceInfo);
                }
            } else if (action.equals("com.jalnevo.CHECK_GAME_UPDATE_ACTION")) {
                LauncherModel.checkGameUpdates(launcher.getApplicationContext());
            } else if (action.equals("com.jalnevo.UPDATA_GAME_FOLDER_ACTION")) {
                long[] ids = SettingsPreferences.getGameBoostIds(launcher.getApplicationContext());
                // Needs stored ids, the static folderById map and a workspace. Only folders marked
                // as game or boost folders that are shown as a FolderIcon on the workspace get
                // their content refreshed.
                if (ids.length > 0 && Launcher.folderById != null && launcher.workspace != null) {
                    for (int i = 0; i < ids.length; i++) {
                        long l = ids[i];
                        AppEntry appEntry = (AppEntry) Launcher.folderById.get(l);
                        if (appEntry != null && (appEntry.isGameFolder || appEntry.isBoostFolder)) {
                            View folderView = launcher.workspace.getFolderIconView(appEntry);
                            if ((folderView instanceof FolderIcon)) {
                                ((FolderIcon) folderView).folder.refreshContent();
                            }
                        }
                    }
                }
            } else if (action.equals("com.jalnevo.ACTION_WEATHER_AUTO_UPDATE")) {
                Log.e("Launcher", "<><><<>..,,.,..,,");
                // Loads the saved weather location. The unit becomes "c" when the temperature text
                // contains "°C" and "f" otherwise. updateWeather is called even when nothing was
                // loaded.
                launcher.weatherInfo = WidgetWeatherActivity.loadLocation(
                        WidgetWeatherActivity.getPreferences(launcher.getApplicationContext()));
                if (launcher.weatherInfo != null) {
                    if (launcher.weatherInfo.getTemperature().contains("°C")) {
                        WeatherApi.unit = "c";
                    } else {
                        WeatherApi.unit = "f";
                    }
                }
                launcher.updateWeather(launcher.weatherInfo);
            } else if (action.equals("com.jalnevo.marshlauncher.UPDATE_DEKSTOP_FB_AD_ACTION")) {
                launcher.updateDesktopFbAd();
            }
        }
    }
}
