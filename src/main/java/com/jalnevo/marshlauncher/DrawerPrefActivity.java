/*
 * Builds the app drawer settings screen from an XML preference resource and wires each entry to a
 * listener class that is given this activity, so those listeners and the static helpers below can
 * read and write its package-visible fields. onCreate inflates the entries, reads grid values from
 * the launcher profile, fills summaries, and enables or marks entries by premium state and saved
 * settings. The grid and opacity helpers inflate picker views and hand them to callback classes,
 * keeping the builder's result in the dialog field. Results from screens started with request
 * codes 33, 34 and 301 come back through onActivityResult.
 */
package com.jalnevo.marshlauncher;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.ArrayList;

import com.afollestad.materialdialogs.f;
import com.android.colorpicker.ColorPickerPreference;
import com.jalnevo.marshlauncher.setting.prefs.SettingsPreferences;
import com.jalnevo.marshlauncher.setting.sub.IconListPreference;
import com.jalnevo.marshlauncher.util.PackageUtils;
import com.jalnevo.marshlauncher.util.SummaryFormatter;

public class DrawerPrefActivity extends PreferenceActivity {
	/**
	 * Set once in onCreate from the premium package check; false leaves the folders and group
	 * entries marked as pro.
	 */
	private boolean isPremium = false;

	Preference iconBgTransparentPref = null;
	/**
	 * Grid values taken from the launcher profile in onCreate; the summaries and both grid helpers
	 * read its drawer row and column fields, so it must be set before either helper runs.
	 */
	AppIconCache gridSettings = null;

	private Preference placeholderPref = null;
	private Preference extraPref = null;

	Preference portraitGridPref = null;
	Preference landscapeGridPref = null;
	IconListPreference transitionEffectPref = null;
	CheckBoxPreference quickAZBarPref = null;
	private Preference foldersPref = null;
	private Preference groupPref = null;
	IconListPreference transitionAnimationPref = null;
	ColorPickerPreference colorPref = null;
	ColorPickerPreference cardColorPref = null;
	private Preference iconLayoutPref = null;
	
	CheckBoxPreference showPagesAsCardsPref;

	/**
	 * Height of the launcher workspace, as sent by launch().
	 */
	int workspaceHeight = 0;

	/**
	 * Stays -1 until a result for request code 301 sets it to 3; the quick A-Z bar entry is
	 * enabled only while it equals 0.
	 */
	int sortMode = -1;

	private IconListPreference sortPreference;

	/**
	 * Set by each show helper to the result of its builder chain, so the last one built stays
	 * reachable from the activity.
	 */
	f dialog;

	@Override
	@SuppressWarnings("deprecation")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// add preferences
		LauncherSetting.setPreferencesInflated(false);
		addPreferencesFromResource(R.xml.launcher_setting_drawer);
		LauncherSetting.setPreferencesInflated(true);
		
		LauncherProfile profile = LauncherApp.getInstance().getLauncherProfile();
		// Without a profile there are no grid values to show, so the screen closes before any
		// entry is wired; finish() alone would not stop the rest of onCreate, hence the return.
		if (profile == null) {
			finish();
			return;
		}
		this.isPremium = PackageUtils.isPremiumInstalled(this,
				"com.jalnevo.prime",
				"com.jalnevo.PREMIUN_KEY");
		// get grid settings from the launcher profile
		this.gridSettings = profile.getGridSettings();

		// Each entry is looked up by key and may be absent from the resource, so every wiring step
		// checks for null first.
		portraitGridPref = findPreference("pref_drawer_grid_size");
		if (portraitGridPref != null) {
			portraitGridPref
					.setOnPreferenceClickListener(new LaunchPrefClickListener(this));
		}
		landscapeGridPref = findPreference("pref_drawer_landscape_grid_size");
		if (landscapeGridPref != null) {
			landscapeGridPref
					.setOnPreferenceClickListener(new LandscapeGridClickListener(this));
		}
		
		transitionEffectPref = (IconListPreference)findPreference("pref_drawer_transition_effect");
		
		quickAZBarPref = (CheckBoxPreference) findPreference("pref_drawer_enable_quick_A_Z_bar");
		if (quickAZBarPref != null) {
			quickAZBarPref
					.setOnPreferenceChangeListener(new AZBarChangeListener(this));
		}

		Preference appSuggestionPref = findPreference("pref_drawer_enable_app_suggestions");
		if (appSuggestionPref != null) {
			appSuggestionPref
					.setOnPreferenceChangeListener(new AppSuggestionChangeListener(this));
		}
		
		Preference newAppPref = findPreference("pref_drawer_enable_newly_installed_app");
		if (newAppPref != null) {
			newAppPref
					.setOnPreferenceChangeListener(new NewlyInstalledAppChangeListener(this));
		}

		sortPreference = (IconListPreference) findPreference("pref_apps_sort_new_second");
		if (sortPreference != null) {
			sortPreference.setOnPreferenceChangeListener(new DrawerSortChangeListener(this));
		}

		foldersPref = findPreference("pref_drawer_folders");
		if (foldersPref != null) {
			foldersPref
					.setOnPreferenceClickListener(new DrawerFolderAppsClickListener(this));
		}
		// Hide apps in drawer
		Preference mDrawerHideApp = findPreference("pref_hide_apps");
		if (mDrawerHideApp != null) {
			mDrawerHideApp
					.setOnPreferenceClickListener(new HiddenAppsClickListener(this));
		}

		iconBgTransparentPref = findPreference("pref_iconbg_transparent");
		if (iconBgTransparentPref != null) {
			// Worked: a stored value of 0 shows 100%, 255 shows 0%, and 128 gives (127 * 100) /
			// 255 = 49% after integer division.
			int percent = (int) ((255 - SettingsPreferences
					.getIconBgTransparent(this)) * 100 / 255);

			iconBgTransparentPref.setSummary((new StringBuilder())
					.append(percent).append("%").toString());
			iconBgTransparentPref
					.setOnPreferenceClickListener(new OpenPrefClickListener(this));
		}

		IconListPreference slideOrientationPref = (IconListPreference) 
									findPreference("pref_drawer_slide_orientation");
		if(slideOrientationPref != null) {
			slideOrientationPref.setSummary(SummaryFormatter.getOrientationSummary(this,SettingsPreferences.getDrawerSlideOrientation(this)));
			slideOrientationPref.setOnPreferenceChangeListener(new OrientationChangeListener(this));
			slideOrientationPref.loadEntries(R.array.pref_drawer_slide_orientation_entries);
			slideOrientationPref.loadEntryValues(R.array.pref_drawer_slide_orientation_values);
			slideOrientationPref.loadIcons(R.drawable.drawer_style_horizontal, R.drawable.drawer_style_vertical,
					R.drawable.drawer_style_vertical_category);
		}
		
		cardColorPref = (ColorPickerPreference) 
									findPreference("pref_drawer_card_color");
		if(cardColorPref != null) {
			// Card color is turned off while the saved transition animation is exactly "Zoom";
			// TextUtils.equals also handles a null saved value without throwing.
			if(TextUtils.equals(SettingsPreferences.getDrawerTransitionAnimation(this), "Zoom")) {
				cardColorPref.setEnabled(false);
			} else {
				cardColorPref.setEnabled(true);
			}
		}
		
		transitionAnimationPref =  (IconListPreference) findPreference("pref_drawer_transition_animation");
		if(transitionAnimationPref != null) {
			transitionAnimationPref.setOnPreferenceChangeListener(new TransitionEffectChangeListener(this));
		}
		
		showPagesAsCardsPref = (CheckBoxPreference) findPreference("pref_drawer_show_pages_as_cards");
		if (showPagesAsCardsPref != null) {
			showPagesAsCardsPref
					.setOnPreferenceClickListener(new TransitionAnimationClickListener(this));
		}
		
		groupPref = findPreference("pref_drawer_group");
		if (groupPref != null) {
			groupPref
					.setOnPreferenceClickListener(new GroupsClickListener(this));
		}
		
		iconLayoutPref = findPreference("pref_drawer_icon_layout");
		if(iconLayoutPref != null) {
			iconLayoutPref.setOnPreferenceClickListener(new IconLabelClickListener(this));
		}
		
		// Non-premium users get the pro layout on folders and groups; premium users instead get
		// the transition effect entry enabled only when the drawer does not slide vertically.
		if (!this.isPremium) {

			if (foldersPref != null) {
				foldersPref.setLayoutResource(R.layout.preference_layout_pro);
				LauncherSetting.markProPreference(this, foldersPref);
			}

			if (groupPref != null) {
				groupPref.setLayoutResource(R.layout.preference_layout_pro);
				LauncherSetting.markProPreference(this, groupPref);
			}
		} else {
			if(transitionEffectPref != null) {
				transitionEffectPref.setEnabled(!SettingsPreferences.isDrawerVerticalSlide(this));
			}
		}
		// Enabled on every start, whatever the sort mode; only a 301 result turns it off.
		if (quickAZBarPref != null) {
			quickAZBarPref.setEnabled(true);
		}

		// Summaries put rows first, so 5 rows and 4 columns show as "5 x 4".
		if (this.portraitGridPref != null) {
			this.portraitGridPref.setSummary(new StringBuilder()
					.append(this.gridSettings.drawerPortraitRows).append(" x ")
					.append(this.gridSettings.drawerPortraitColumns).toString());
		}

		if (this.landscapeGridPref != null) {
			this.landscapeGridPref.setSummary(new StringBuilder()
					.append(this.gridSettings.drawerLandscapeRows).append(" x ")
					.append(this.gridSettings.drawerLandscapeColumns).toString());
		}

		if (this.foldersPref != null) {
			this.foldersPref.setSummary(R.string.pref_drawer_folder_summary);
		}

		ActionBar actionBar = getActionBar();
		if (actionBar != null) {
			actionBar.setHomeButtonEnabled(true);
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setDisplayShowHomeEnabled(true);
		}

		Intent intent = getIntent();
		// getInt returns 0 for a missing key, so without the extra the height stays 0.
		if (intent != null && intent.getExtras() != null) {
			workspaceHeight = intent.getExtras().getInt(
					"extra_workspace_height");
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Rows range from 2 to 10 and columns from 2 to 20, seeded from the stored portrait values;
	 * PortraitGridDialogCallback gets both pickers so it can read the chosen numbers.
	 */
	static void showPortraitGridDialog(DrawerPrefActivity activity, Activity host) {
		com.afollestad.materialdialogs.j builder = new com.afollestad.materialdialogs.j(host);
		View view = host.getLayoutInflater().inflate(R.layout.two_number_picker_preference_layout, null);
		NumberPicker rowPicker = (NumberPicker) view.findViewById(R.id.picker1);
		rowPicker.setMaxValue(10);
		rowPicker.setMinValue(2);
		rowPicker.setValue(activity.gridSettings.drawerPortraitRows);
		((TextView) view.findViewById(R.id.title1)).setText(R.string.row);
		NumberPicker columnPicker = (NumberPicker) view.findViewById(R.id.picker2);
		columnPicker.setMaxValue(20);
		columnPicker.setMinValue(2);
		columnPicker.setValue(activity.gridSettings.drawerPortraitColumns);
		((TextView) view.findViewById(R.id.title2)).setText(R.string.column);
		activity.dialog = builder.a(R.string.pref_drawer_portrait_grid_size_title).a(view)
				.d(R.string.cancel).c(R.string.confirm)
				.a(new PortraitGridDialogCallback(activity, rowPicker, columnPicker, host)).g();
	}

	/**
	 * Same as the portrait helper, but seeded from the landscape values and handed to
	 * LandscapeGridDialogCallback.
	 */
	static void showLandscapeGridDialog(DrawerPrefActivity activity, Activity host) {
		com.afollestad.materialdialogs.j builder = new com.afollestad.materialdialogs.j(host);
		View view = host.getLayoutInflater().inflate(R.layout.two_number_picker_preference_layout, null);
		NumberPicker rowPicker = (NumberPicker) view.findViewById(R.id.picker1);
		rowPicker.setMaxValue(10);
		rowPicker.setMinValue(2);
		rowPicker.setValue(activity.gridSettings.drawerLandscapeRows);
		((TextView) view.findViewById(R.id.title1)).setText(R.string.row);
		NumberPicker columnPicker = (NumberPicker) view.findViewById(R.id.picker2);
		columnPicker.setMaxValue(20);
		columnPicker.setMinValue(2);
		columnPicker.setValue(activity.gridSettings.drawerLandscapeColumns);
		((TextView) view.findViewById(R.id.title2)).setText(R.string.column);
		activity.dialog = builder.a(R.string.pref_drawer_landscape_grid_size_title).a(view)
				.d(R.string.cancel).c(R.string.confirm)
				.a(new LandscapeGridDialogCallback(activity, rowPicker, columnPicker, host)).g();
	}

	static void showIconBgTransparentDialog(DrawerPrefActivity activity, Activity host) {
		com.afollestad.materialdialogs.j builder = new com.afollestad.materialdialogs.j(host);
		View view = host.getLayoutInflater().inflate(R.layout.preference_seekbar_drawericonsize, null);
		SeekBar seekBar = (SeekBar) view.findViewById(R.id.drawerIconSizeseekBar);
		TextView percentText = (TextView) view.findViewById(R.id.drawerIconSizetextView);
		// The bar runs from 0 to 255 as the inverse of the stored value, so progress is 255 minus
		// it, and the percent text uses the same formula as the summary in onCreate.
		seekBar.setMax(255);
		seekBar.setProgress(255 - SettingsPreferences.getIconBgTransparent(host));
		percentText.setText(new StringBuilder()
				.append(seekBar.getProgress() * 100 / 255).append("%").toString());
		// PercentSeekBarListener is given the text view, and OpacityDialogCallback gets the bar so
		// it can read the final progress.
		seekBar.setOnSeekBarChangeListener(new PercentSeekBarListener(activity, percentText));
		activity.dialog = builder.a(R.string.pref_iconbg_transparent_title).a(view)
				.d(R.string.cancel).c(R.string.confirm)
				.a(new OpacityDialogCallback(activity, host, seekBar)).g();
	}

	/** The icon and label screen for the drawer's icons, as the icon layout entry opens it (host is activity). */
	static void openIconEditor(DrawerPrefActivity activity, Activity host) {
		// A new listener is made and called directly, with null as the clicked preference.
		new IconLabelClickListener(activity).onPreferenceClick(null);
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Cancelled results and results without data are ignored for every request code.
		if (resultCode == RESULT_OK && data != null) {

			// Hidden apps
			if (requestCode == 33) {
				ArrayList<String> apps;
				StringBuffer sb = new StringBuffer();
				if (data != null) {
					apps = data.getStringArrayListExtra("intent_key_apps");

					for (String app : apps) {
						sb.append(app).append(";");
					}

				}
				String appsValue = sb.toString();
				try {
					SettingsPreferences.setHideApps(this, appsValue);

				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
			// add folders
			if (requestCode == 34) {
				// Only a non-empty app list is re-sent, as a broadcast of the same intent with its
				// action set; the folders setting is toggled for every OK result with data, even
				// an empty list.
				if (data != null) {

					ArrayList<Parcelable> appList = data.getParcelableArrayListExtra("intent_key_apps");
					if (appList.size() > 0) {
						data.setAction("com.jalnevo.ACTION_DRAWER_ADD_FOLDER_EVENT");
						sendBroadcast(data);
					}
				}
				SettingsPreferences.toggleDrawerFolders(this);
			}

			if (requestCode == 301) {
				// Code 301 always selects sort mode 3, which leaves the quick A-Z bar disabled and
				// shows "3" as the selected sort value.
				sortMode = 3;
				quickAZBarPref
						.setEnabled(sortMode == 0);
				sortPreference.setSelectedValue(new StringBuilder(String.valueOf(sortMode)).toString());
			}

		}

	}

	/**
	 * Launches the drawer preference activity.
	 */
	public static void launch(Context context) {
		// The workspace height is only known when the context is a Launcher with a workspace; any
		// other context sends 0.
		int workspaceHeight = 0;
		if (context instanceof Launcher) {
			Launcher l = (Launcher) context;
			if (l.workspace != null) {
				workspaceHeight = l.workspace.getWorkspaceHeight();
			}
		}
		Intent settings = new Intent(context, DrawerPrefActivity.class);
		// FLAG_ACTIVITY_NEW_TASK lets a context that is not an activity start this screen.
		settings.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		settings.putExtra("extra_workspace_height", workspaceHeight);
		context.startActivity(settings);
	}
	

}
