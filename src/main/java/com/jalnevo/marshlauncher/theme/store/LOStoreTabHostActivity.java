/*
 * Hosts the theme store as a TabActivity. onCreate inflates the layout and starts a
 * TabHostSetupTask for the remaining setup; the task is cancelled in onDestroy. setupTabIcons
 * sizes each tab's selector icon by the ratio of the normal to the large icon dimension. For the
 * apps tab it either sets the plain icon and registers for the new-picks broadcast, or builds a
 * state-list icon through updateAppsTabIcon. The options menu holds a single Google Play entry,
 * added only by updateMenu(true) once the menu exists, and selecting it opens the Play Store
 * browser activity.
 */
package com.jalnevo.marshlauncher.theme.store;

import android.app.ActionBar;
import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.Toast;

import com.jalnevo.marshlauncher.FastBitmapDrawable;
import com.jalnevo.marshlauncher.IconUtils;
import com.jalnevo.marshlauncher.R;
import com.jalnevo.marshlauncher.theme.store.config.AppPicksConfigService;
import com.jalnevo.marshlauncher.theme.store.config.DisplayConfig;
import com.jalnevo.marshlauncher.util.PackageUtils;

public class LOStoreTabHostActivity extends TabActivity
{
	private static final String EXTRA_INITIAL_TAB = "EXTRA_TAB_STRING";

	/**
	 * Registered only in setupTabIcons, and only when no new picks are known, which is why
	 * onDestroy tolerates a failed unregister.
	 */
	BroadcastReceiver appPicksReceiver = new AppPicksNewReceiver(this);
	ActionBar actionBar;
	RadioGroup radioGroup;
	TabHost tabHost;
	RadioButton appsTab;
	private TabHostSetupTask setupTask;
	String initialTab;
	private Menu menu;
	/**
	 * Ratio set in setupTabIcons and read again by updateAppsTabIcon, so it must be set before
	 * that method runs.
	 */
	float iconScale;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		DisplayConfig.apply(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.play_main_activity);
		// Kept in a field so onDestroy can cancel the task if it is still running.
		setupTask = new TabHostSetupTask(this);
		setupTask.execute();
	}

	/**
	 * Does nothing until onCreateOptionsMenu has stored the menu. Otherwise it clears the menu
	 * and, only when asset is true, adds the Play entry pinned to the action bar, so
	 * updateMenu(false) leaves the menu empty.
	 */
	final void updateMenu(boolean asset)
	{
		if (menu != null)
		{
			menu.clear();
			if (asset)
			{
				MenuItem item = menu.add(getString(R.string.menu_google_play));
				item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
				item.setIcon(R.drawable.pick_google_play);
			}
		}
	}

	static void setupTabIcons(LOStoreTabHostActivity activity)
	{
		Resources res = activity.getResources();
		// tab icons are scaled down from the large icon size to the launcher icon size
		activity.iconScale = res.getDimension(R.dimen.app_icon_size)
				/ res.getDimension(R.dimen.app_icon_size_large);
		Drawable themeIcon = res.getDrawable(R.drawable.play_theme_tab_selector);
		// setCompoundDrawables draws with the bounds set here, so each icon needs explicit bounds.
		// For example, a ratio of 0.75 gives a 128-pixel-wide selector bounds 96 pixels wide; the
		// int cast drops any fraction.
		themeIcon.setBounds(0, 0, (int) (themeIcon.getMinimumWidth() * activity.iconScale),
				(int) (themeIcon.getMinimumHeight() * activity.iconScale));
		((RadioButton) activity.findViewById(R.id.theme_tab)).setCompoundDrawables(null, themeIcon, null, null);
		Drawable lockIcon = res.getDrawable(R.drawable.play_lock_tab_selector);
		lockIcon.setBounds(0, 0, (int) (lockIcon.getMinimumWidth() * activity.iconScale),
				(int) (lockIcon.getMinimumHeight() * activity.iconScale));
		((RadioButton) activity.findViewById(R.id.lock_tab)).setCompoundDrawables(null, lockIcon, null, null);
		Drawable wallpaperIcon = res.getDrawable(R.drawable.play_wallpaper_tab_selector);
		wallpaperIcon.setBounds(0, 0, (int) (wallpaperIcon.getMinimumWidth() * activity.iconScale),
				(int) (wallpaperIcon.getMinimumHeight() * activity.iconScale));
		((RadioButton) activity.findViewById(R.id.wallpaper_tab)).setCompoundDrawables(null, wallpaperIcon, null, null);
		activity.appsTab = (RadioButton) activity.findViewById(R.id.apps_tab);
		// With new picks already known the apps tab gets the state-list icon at once; otherwise it
		// gets the normal icon and waits for the ACTION_APP_PICKS_IS_NEW broadcast.
		if (!AppPicksConfigService.hasNewPicks(activity))
		{
			Drawable appsIcon = res.getDrawable(R.drawable.play_apps_tab_selector);
			appsIcon.setBounds(0, 0, (int) (appsIcon.getMinimumWidth() * activity.iconScale),
					(int) (appsIcon.getMinimumHeight() * activity.iconScale));
			activity.appsTab.setCompoundDrawables(null, appsIcon, null, null);
			activity.registerReceiver(activity.appPicksReceiver,
					new IntentFilter("com.jalnevo.ACTION_APP_PICKS_IS_NEW"));
		}
		else
		{
			activity.updateAppsTabIcon();
		}
		// An update is requested in both branches; the receiver registered above covers only the
		// case where no new picks were known yet.
		AppPicksConfigService.requestPicksUpdate(activity, true);
	}
	
	protected final void updateAppsTabIcon()
	{
		Drawable off = getResources().getDrawable(
				R.drawable.play_tab_apps_light);
		Drawable on = getResources().getDrawable(
				R.drawable.play_tab_apps);
		// Both drawables are cast to BitmapDrawable, so either resource being another drawable
		// type would throw ClassCastException.
		Bitmap offBitmap = IconUtils.createIconBitmap(this, ((BitmapDrawable) off).getBitmap());
		Bitmap onBitmap = IconUtils.createIconBitmap(this, ((BitmapDrawable) on).getBitmap());
		// A StateListDrawable uses the first entry whose states match. Checked and pressed
		// therefore get the light bitmap, and the empty state set, added last, is the fallback for
		// every other state.
		StateListDrawable sl = new StateListDrawable();
		sl.addState(new int[] { android.R.attr.state_checked },
				new FastBitmapDrawable(offBitmap));
		sl.addState(new int[] { android.R.attr.state_pressed },
				new FastBitmapDrawable(offBitmap));
		sl.addState(new int[] {},
				new FastBitmapDrawable(onBitmap));
		// Scaled by iconScale like the other tabs; if iconScale were still 0 the bounds would be 0
		// by 0 and the icon would not show.
		sl.setBounds(0, 0, (int) (sl.getMinimumWidth() * iconScale),
				(int) (sl.getMinimumHeight() * iconScale));

		appsTab.setCompoundDrawables(null, sl, null, null);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// The menu is stored so updateMenu can rebuild it later; at creation the Play entry
		// appears only when initialTab is "APPS".
		this.menu = menu;
		if(initialTab != null && TextUtils.equals(initialTab, "APPS")){
			updateMenu(true);
		}
		return true;

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// The item is added without an id, so it is recognised by comparing its title with the
		// same string resource.
		if (getString(R.string.menu_google_play).equals(item.getTitle()))
		{
			// The Play Store activity is started only when its package is installed; otherwise a
			// short toast is shown.
			if (PackageUtils.isAppInstalled(this, "com.android.vending"))
			{
				Intent intent = new Intent();
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setAction(Intent.ACTION_MAIN);
				intent.setComponent(new ComponentName("com.android.vending",
						"com.android.vending.AssetBrowserActivity"));
				startActivity(intent);
			}
			else
			{
				Toast.makeText(this, R.string.activity_not_found,
						Toast.LENGTH_SHORT).show();
			}
		}
		// Returns true for every item, including ones this method does not handle.
		return true;
	}

	@Override
	protected void onDestroy()
	{
		// Unregistering a receiver that was never registered throws IllegalArgumentException,
		// which happens whenever setupTabIcons took the new-picks branch; the exception is
		// swallowed.
		try
		{
			unregisterReceiver(appPicksReceiver);
		}
		catch (Exception e)
		{
		}
		if (setupTask != null)
		{
			// cancel(true) may interrupt the setup task; the field is cleared so it is not
			// cancelled twice.
			setupTask.cancel(true);
			setupTask = null;
		}
		super.onDestroy();
	}

	public static void launch(Context context, String initialTab)
	{
		Intent intent = new Intent(context, LOStoreTabHostActivity.class);
		// FLAG_ACTIVITY_NEW_TASK lets a non-activity context, such as a service or application
		// context, start this activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		if (initialTab != null)
		{
			intent.putExtra(EXTRA_INITIAL_TAB, initialTab);
		}
		context.startActivity(intent);
	}

}
