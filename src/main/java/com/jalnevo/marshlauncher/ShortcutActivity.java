/*
 * Shows a list of launcher shortcut actions and returns the chosen shortcut's intent to the caller
 * as the activity result. onCreate builds a fixed, ordered list of ShortcutItem entries, hands
 * this activity to ShortcutAdapter for display and routes taps to ShortcutItemClickListener. The
 * turn-off-screen entry is built with the negated premium flag. When a request with code 3103
 * later returns OK, onActivityResult records the turn-off-screen preference and returns that
 * entry's intent. Each resume and pause is reported to ActivityTracker.
 */
package com.jalnevo.marshlauncher;

import android.app.Activity;
import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.afollestad.materialdialogs.j;
import com.afollestad.materialdialogs.r;
import com.analytics.agent.ActivityTracker;
import com.jalnevo.marshlauncher.setting.prefs.SettingsPreferences;
import com.jalnevo.marshlauncher.util.PackageUtils;

import java.util.ArrayList;
import java.util.List;

public class ShortcutActivity extends ListActivity {

	/**
	 * Set once in onCreate from whether the named key package is installed; the turn-off-screen
	 * item receives its negation.
	 */
	boolean			premiumUnlocked;
	List<ShortcutItem>	shortcuts;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// ListActivity needs a ListView with id android.R.id.list as its content, so one is built
		// in code instead of being inflated from a layout.
		ListView lv = new ListView(this);
		lv.setId(android.R.id.list);
		setContentView(lv);
		premiumUnlocked = PackageUtils.isKeyInstalled(this, "com.jalnevo.prime",
					"com.jalnevo.PREMIUN_KEY");
		shortcuts = new ArrayList<ShortcutItem>();
		shortcuts.add(new ShortcutItem(this, this,
					R.drawable.all_apps_button_icon,
					"lo_launcher_custompageview",
					R.string.shortcut_appdrawer));
		shortcuts.add(new ShortcutItem(this, this, R.drawable.lo_action_system_setting, "lo_launcher_system_settings",
				R.string.shortcut_system_settings));
		shortcuts.add(new ShortcutItem(this, this, R.drawable.lo_action_edit_mode, "lo_launcher_edit_mode",
				R.string.shortcut_edit_mode));
		shortcuts.add(new ShortcutItem(this, this, R.drawable.lo_action_toggle_notification_bar, "lo_launcher_toggle_notificationbar",
				R.string.shortcut_toggle_notificationbar));
		shortcuts.add(new ShortcutItem(this, this, R.drawable.lo_action_expand_notification_bar, "lo_launcher_expand_otificationbar",
				R.string.shortcut_expand_notificationbar));
		shortcuts.add(new ShortcutItem(this, this, R.drawable.lo_action_recent_apps, "lo_launcher_recent_apps",
				R.string.shortcut_recent_apps));
		shortcuts.add(new ShortcutItem(this, this, R.drawable.lo_action_default_screen, "lo_launcher_default_page",
				R.string.shortcut_default_page));
		shortcuts.add(new ShortcutItem(this, this, R.drawable.lo_action_search, "lo_launcher_search",
				R.string.shortcut_search));
		shortcuts.add(new ShortcutItem(this, this, R.drawable.lo_action_t9_search, "lo_launcher_t9_search",
				R.string.shortcut_t9search));
		shortcuts.add(new ShortcutItem(this, this, R.drawable.lo_action_voice, "lo_launcher_voice",
				R.string.shortcut_voice));
		shortcuts.add(new ShortcutItem(this, this, "lo_turn_off_screen", !premiumUnlocked));
		shortcuts.add(new ShortcutItem(this, this, R.drawable.lo_action_gesture, "lo_gestures",
				R.string.setting_guesture_and_buttons));
		shortcuts.add(new ShortcutItem(this, this, LauncherSetting.class, R.drawable.lo_setting,
				"lo_setting", R.string.shortcut_settings));

		setListAdapter(new ShortcutAdapter(this));
		
		getListView().setOnItemClickListener(new ShortcutItemClickListener(this));
		
	}

	public static void showHomeButtonHint(Activity parent) {
		j dialog = new j(parent);
		// Builds and shows the dialog in one chain, passing the notice, home-button message and
		// got-it string resources and a PremiumNoticeListener bound to the parent activity.
		dialog.a(r.LIGHT).a(R.string.notice).b(R.string.pref_guesture_home_button_to_turn_off_screen_dialog_msg).c(R.string.got_it).d(null)
				.a(new PremiumNoticeListener(parent)).g();
	}

	@Override
	protected void onActivityResult(final int requestCode, int resultCode, final Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode)
		{
			case 3103:
				if (resultCode == Activity.RESULT_OK)
				{
					// Finds the turn-off-screen entry by its title resource, then saves the
					// preference and sets that entry's intent as this activity's result before
					// finishing.
					for (ShortcutItem shortcutItem : shortcuts) {
						if(shortcutItem.titleResId == R.string.shortcut_turn_off_screen) {
							SettingsPreferences.setShortcutTurnOffScreen(this, true);
							setResult(Activity.RESULT_OK, shortcutItem.intent);
							finish();
						}
					}
				}
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Pairs with the trackPause call in onPause.
		ActivityTracker.trackResume(this);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		ActivityTracker.trackPause(this);
	}

}
