/*
 * Shows locker themes on two pages of a ViewPager, the online list at index 0 and the installed
 * list at index 1, with a ThemeTab indicator kept in step, and opens on the installed page.
 * Activity callbacks are forwarded to both TabViews: onStart calls onShow, onStop calls onPause
 * and onDestroy calls onRelease. A receiver for package additions and removals is registered in
 * onCreate and unregistered in onDestroy. selectPage moves the pager and indicator together when
 * the page changes.
 */
package com.jalnevo.marshlauncher.theme.store;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Process;
import android.support.v4.view.ViewPager;

import com.analytics.agent.ActivityTracker;
import com.jalnevo.marshlauncher.R;
import com.jalnevo.marshlauncher.theme.store.config.LockerThemeConfigService;

import java.util.ArrayList;

public class LockerThemeTabActivity extends Activity implements
		ViewPager.OnPageChangeListener
{
	
	private int currentPage;
	TabView installedView;
	TabView onlineView;
	private BroadcastReceiver packageReceiver;
	private ViewPager viewPager;
	private ThemeTab tabIndicator;
	public static String themeAction = "com.jalnevo.locker.theme.action";
	private boolean needsRefresh;
	private ArrayList tabs = new ArrayList();
	private ProgressDialog progressDialog ;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.theme_tab_activity);
		// One dialog is created here and shared with the online view; selectPage reuses it.
		progressDialog = new ProgressDialog(LockerThemeTabActivity.this);
		String currentTheme = getIntent() != null ? getIntent()
				.getStringExtra("EXTRA_CURRENT_THEME") : null;
			
		onlineView = new LockerOnlineView(this,progressDialog);
		onlineView.onLoad(savedInstanceState);
		installedView = new LockerInstalledView(this);
		// The current theme is passed in before onLoad, so the static current package is set
		// before the list is first built.
		installedView.setCurrentTheme(currentTheme);
		installedView.onLoad(savedInstanceState);
		tabIndicator = (ThemeTab) this.findViewById(R.id.indicator_layout);
		viewPager = (ViewPager) this.findViewById(R.id.viewpage);
		// The order of tabs must match the indices given to addTab: online at 0, installed at 1.
		tabs.add(onlineView);
		tabIndicator.addTab(0,this.getString(R.string.theme_online_tab_name),
				new LockerThemeTabFirstClickListener(this));
		tabs.add(installedView);
		tabIndicator.addTab(1,this.getString(R.string.theme_installed_tab_name),
				new LockerThemeTabSecondClickListener(this));
		currentPage	=1;
		viewPager.setAdapter(new LockerThemePagerAdapter(this, tabs));
		// setCurrentItem runs after setAdapter, because the pager has no pages before an adapter
		// is set.
		viewPager.setCurrentItem(currentPage);
		tabIndicator.setCurrentTab(currentPage);
				
		// Registered after the initial setCurrentItem, so opening on page 1 does not call
		// selectPage.
		viewPager.setOnPageChangeListener(this);
		packageReceiver = new LockerPackageChangeReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_PACKAGE_ADDED);
		filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
		// Package broadcasts carry a package: URI, so without this data scheme the filter would
		// match none of them.
		filter.addDataScheme("package");
		this.registerReceiver(packageReceiver, filter);
		LockerThemeConfigService.requestLockerUpdate(this);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		ActivityTracker.onResume(this);
	}
	
	@Override
	protected void onPause()
	{
		super.onPause();
		ActivityTracker.onPause(this);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		
		// The installed list is reloaded after every result, whatever the request or result code.
		installedView.refresh();
		
		
	}


	protected final void selectPage(int page)
	{
		
		// Selecting the page already shown does nothing; a real change moves the pager and
		// indicator together.
		if (currentPage != page && viewPager != null)
		{
			currentPage = page;
			viewPager.setCurrentItem(currentPage);
			tabIndicator.setCurrentTab(currentPage);
			// The dialog is shown only while LockerOnlineView.applyingTheme is false.
			if (!LockerOnlineView.applyingTheme)
			{
				progressDialog.setMessage(LockerThemeTabActivity.this.getResources()
						.getString(R.string.applying_theme)); 
				progressDialog.show();
			}
		}
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		// onShow runs on every start, but each view builds or loads its list only on the first
		// call.
		if (installedView != null)
		{
			installedView.onShow();
		}
		if (onlineView != null)
		{
			onlineView.onShow();
		}
		if (needsRefresh)
		{
			onlineView.refresh();
			installedView.refresh();
			needsRefresh = false;
		}
	}

	@Override
	protected void onStop()
	{
		super.onStop();

		if (installedView != null)
		{
			installedView.onPause();
		}
		if (onlineView != null)
		{
			onlineView.onPause();
		}

		
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Each view releases its adapter and data before the receiver is removed and the process
		// ends.
		if (installedView != null)
		{
			installedView.onRelease();
		}
		if (onlineView != null)
		{
			onlineView.onRelease();
		}
		unregisterReceiver(packageReceiver);
		// the theme screen runs in its own process, which is ended with the activity
		Process.killProcess(Process.myPid());
	}

	@Override
	public void onPageScrollStateChanged(int arg0)
	{
		
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2)
	{
		
	}

	@Override
	public void onPageSelected(int arg0)
	{
			selectPage(arg0);
	}
}
