/*
 * Loads the online locker theme catalogue off the UI thread and merges it into LockerOnlineView's
 * item list. doInBackground reads the config JSON, from the cache first and from the view as a
 * fallback, and builds one ThemeInfo per entry. It keeps only the package names returned by
 * LockerOnlineView.filterNotInstalled and stores their themes in loadedThemes. onPostExecute, on
 * the UI thread, dismisses the progress dialog, appends the loaded themes with increasing order
 * numbers, and binds or notifies the adapter depending on the integer passed to execute.
 */
package com.jalnevo.marshlauncher.theme.store;

import android.os.AsyncTask;

import com.jalnevo.marshlauncher.theme.store.config.LockerThemeConfigService;
import com.jalnevo.marshlauncher.theme.store.model.ThemeInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

final class OnlineThemeLoadTask extends AsyncTask {
    private final LockerOnlineView onlineView;
    private final List<ThemeInfo> loadedThemes = new ArrayList<ThemeInfo>();
    private boolean clearItems;

    protected final Object doInBackground(Object... objArr) {
        // When the view's load task is cancelled, parsing is skipped and the passed load type is
        // returned with nothing loaded.
        if (!this.onlineView.loadTask.isCancelled()) {
            List list;
            String readConfig;
            try {
                readConfig = LockerThemeConfigService.readCachedConfig();
            } catch (Exception e) {
                readConfig = this.onlineView.readConfig();
            }
            if (readConfig == null) {
                // 0 tells onPostExecute to leave the adapter untouched.
                return 0;
            } else {
                List arrayList = new ArrayList();
                // Keyed by package name, so a duplicate package_name keeps only its last entry
                // while the name list still holds both.
                HashMap hashMap = new HashMap();
                try {
                    JSONArray jSONArray = new JSONObject(readConfig).getJSONArray("themes");
                    for (int i2 = 0; i2 < jSONArray.length(); i2++) {
                        JSONObject jSONObject = jSONArray.getJSONObject(i2);
                        ThemeInfo themeInfo = new ThemeInfo();
                        themeInfo.packageName = jSONObject.optString("package_name");
                        themeInfo.themeName = jSONObject.optString("theme_name_en");
                        // category marks the applied locker theme, the same field the list uses for
                        // the apply badge.
                        themeInfo.category = LockerOnlineView.isCurrentTheme(themeInfo.packageName);
                        themeInfo.iconPath = LockerThemeConfigService.getIconPath(themeInfo.packageName);
                        themeInfo.previewUrl = jSONObject.optString("theme_preview");
                        themeInfo.icon = jSONObject.optInt("new_hot_tag");
                        arrayList.add(themeInfo.packageName);
                        hashMap.put(themeInfo.packageName, themeInfo);
                    }
                    // The filtered names set the order of the result; the map turns each name back
                    // into its ThemeInfo.
                    list = LockerOnlineView.filterNotInstalled(this.onlineView.context, arrayList);
                    if (list.size() > 0) {
                        for (String str : (List<String>) list) {
                            this.loadedThemes.add((ThemeInfo) hashMap.get(str));
                        }
                    } else {
                        // An empty filtered result empties the visible list in onPostExecute
                        // rather than leaving the earlier themes shown.
                        this.clearItems = true;
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        }
        // Returns the load type the caller passed in: 1 (first show) binds a new adapter, any other
        // nonzero value (refresh) notifies the one there.
        return (Integer) objArr[0];
    }

    protected final void onPostExecute(Object obj) {
        Integer num = (Integer) obj;
        super.onPostExecute(num);
        LockerOnlineView.applyingTheme = true;
        if (this.onlineView.progressDialog != null) {
            this.onlineView.progressDialog.dismiss();
        }
        if (this.clearItems) {
            this.onlineView.items.clear();
        }
        for (ThemeInfo themeInfo : this.loadedThemes) {
            // Example: with pageNumber at 3, two loaded themes get orders 3 and 4, and pageNumber
            // ends at 5.
            themeInfo.order = this.onlineView.pageNumber++;
            this.onlineView.items.add(themeInfo);
        }
        if (num.intValue() != 0) {
            if (num.intValue() == 1) {
                LockerOnlineView.bindAdapter(this.onlineView);
            } else {
                LockerOnlineView.notifyAdapter(this.onlineView);
            }
        }
    }

    private OnlineThemeLoadTask(LockerOnlineView lockerOnlineView) {
        this.onlineView = lockerOnlineView;
    }

    OnlineThemeLoadTask(LockerOnlineView lockerOnlineView, byte b) {
        this(lockerOnlineView);
    }
}
