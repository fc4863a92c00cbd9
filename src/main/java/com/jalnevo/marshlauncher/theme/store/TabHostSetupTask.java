/*
 * Builds the store's four tabs and wires their radio buttons, doing all work in onPostExecute on
 * the main thread, since doInBackground returns false at once. Tabs are registered with tags
 * THEME, LOCKER, WALLPAPER and APPS, the change listener is attached, and only then is a radio
 * button checked, so the listener performs the first tab switch and sets the title.
 */
package com.jalnevo.marshlauncher.theme.store;

import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.RadioGroup;

import com.jalnevo.ad.AdAppRecommendActivity;
import com.jalnevo.marshlauncher.R;

final class TabHostSetupTask extends AsyncTask {
	final LOStoreTabHostActivity activity;

	protected final Object doInBackground(Object... params) {
		return false;
	}

	protected final void onPostExecute(Object result) {
		super.onPostExecute((Boolean) result);

		activity.actionBar = this.activity.getActionBar();
		activity.tabHost = this.activity.getTabHost();
		activity.tabHost.getTabWidget().setStripEnabled(false);
		activity.tabHost.addTab(activity.tabHost.newTabSpec("THEME").setIndicator("THEME").setContent(new Intent(this.activity, ThemeTabActivity.class)));
		activity.tabHost.addTab(activity.tabHost.newTabSpec("LOCKER").setIndicator("LOCKER").setContent(new Intent(this.activity, LockerThemeTabActivity.class)));
		activity.tabHost.addTab(activity.tabHost.newTabSpec("WALLPAPER").setIndicator("WALLPAPER").setContent(new Intent(this.activity, WallpaperTabActivity.class)));
		activity.tabHost.addTab(activity.tabHost.newTabSpec("APPS").setIndicator("APPS").setContent(new Intent(this.activity, AdAppRecommendActivity.class)));
		activity.radioGroup = ((RadioGroup) activity.findViewById(R.id.radio_group));
		activity.radioGroup.setOnCheckedChangeListener(new TabCheckedChangeListener(this));
		LOStoreTabHostActivity.setupTabIcons(activity);
		// The "EXTRA_TAB_STRING" extra picks the starting tab; a missing intent or extra yields
		// null.
		activity.initialTab = (activity.getIntent() != null ? activity.getIntent().getStringExtra("EXTRA_TAB_STRING") : null);
		if (activity.initialTab != null) {
			if (TextUtils.equals(activity.initialTab, "WALLPAPER")) {
				activity.radioGroup.check(R.id.wallpaper_tab);
			} else if (TextUtils.equals(activity.initialTab, "LOCKER")) {
				activity.radioGroup.check(R.id.lock_tab);
			} else if (TextUtils.equals(activity.initialTab, "APPS")) {
				activity.radioGroup.check(R.id.apps_tab);
			} else {
				activity.radioGroup.check(R.id.theme_tab);
			}
		} else {
			activity.radioGroup.check(R.id.theme_tab);
		}
	}

	TabHostSetupTask(final LOStoreTabHostActivity activity) {
		this.activity = activity;
	}
}
