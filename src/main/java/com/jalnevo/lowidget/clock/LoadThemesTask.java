/*
 * Fills ClockSettingActivity.items and installs the grid adapter. In the background it adds the
 * two built-in themes, followed either by the theme package's styles or, when that package is not
 * installed, by a "more" entry; an item starts as applied when its key matches highlightKey.
 * onPostExecute, on the main thread, inflates each item's view and binds a new ClockItemAdapter.
 */
package com.jalnevo.lowidget.clock;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.ProgressBar;

import com.jalnevo.marshlauncher.R;
import com.jalnevo.marshlauncher.util.PackageUtils;

import java.util.List;

final class LoadThemesTask extends AsyncTask {
    
    final ClockSettingActivity activity;
    
    @Override
    protected final Object doInBackground(final Object... params) {
        activity.addItem(R.layout.lo_clock_widget_theme_default_first, "lo_clock_theme_key_default_first", TextUtils.equals(activity.highlightKey, "lo_clock_theme_key_default_first"), false);
        activity.addItem(R.layout.lo_clock_widget_theme_default_second, "lo_clock_theme_key_default_second", TextUtils.equals(activity.highlightKey, "lo_clock_theme_key_default_second"), false);
        if (PackageUtils.isPackageInstalled(activity, ClockSettingActivity.kKClockWidgetThemePackage)) {
            if (activity.themeContext != null) {
                Resources resources = activity.themeContext.getResources();
                // getIdentifier returns 0 for a missing name; in that case only the two built-in
                // items remain.
                int idKey = resources.getIdentifier("widget_clock_style_list_id", "array", ClockSettingActivity.kKClockWidgetThemePackage);
                int nameKey = resources.getIdentifier("widget_clock_style_list_key", "array", ClockSettingActivity.kKClockWidgetThemePackage);
                
                if (idKey != 0 && nameKey != 0) {
                    TypedArray resIds = resources.obtainTypedArray(idKey);
                    String[] keys = resources.getStringArray(nameKey);
                    // The id and key arrays are parallel, with entry i of one paired with entry i
                    // of the other, so differing lengths skip every package style.
                    if (resIds.length() == keys.length) {
                        for (int i = 0; i < resIds.length(); i++) {
                            int resId = resIds.getResourceId(i, 0);
                            // An entry whose id reads as 0 is left out, so the keys after it move
                            // down one position in items.
                            if (resId != 0) {
                                activity.addItem(resId, keys[i], TextUtils.equals(activity.highlightKey, keys[i]), true);
                            }
                        }
                        
                        resIds.recycle();
                        return activity.items;
                    }
                }
            }
        } else {
            activity.addItem(R.layout.lo_clock_widget_theme_default_more, ClockSettingActivity.CLOCK_THEME_DEFAULT_MORE, false, false);
        }
        
        return activity.items;
    }
    
    @Override
    protected final void onPostExecute(final Object result) {
        List list = (List) result;
        // onDestroy nulls progressBar and inflater, so a load that finishes after the activity is
        // destroyed stops here.
        if (activity.progressBar == null || activity.inflater == null) {
            return;
        }
        activity.progressBar.setVisibility(ProgressBar.GONE);
        // Every item gets its view inflated here so getView can reuse it. Package items use
        // themeInflater, which is set whenever themeContext exists, and that is the only case in
        // which such items are added.
        for (ClockItem item : (List<ClockItem>) activity.items) {
            if (item.fromThemeContext) {
                item.view = activity.themeInflater.inflate(item.resId, null);
            } else {
                item.view = activity.inflater.inflate(item.resId, null);
            }
        }
        
        if (activity.adapter != null) {
            activity.adapter.clear();
        }
        activity.adapter = new ClockItemAdapter(activity.inflater, activity.items, activity.themeInflater);
        activity.gridView.setAdapter(activity.adapter);
        
        super.onPostExecute(list);
    }
    
    LoadThemesTask(final ClockSettingActivity activity) {
        super();
        this.activity = activity;
    }
}
