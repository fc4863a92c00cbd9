/*
 * Hosts the two wallpaper tabs, online at index 0 and local at index 1, in a ViewPager whose tab
 * indicator is kept in sync. It drives each tab's lifecycle by hand: onLoad at creation, onShow on
 * start, onPause on stop and onRelease on destroy. It also forwards every activity result to both
 * tabs. After setup it calls WpaperConfigService.requestWallpaperUpdate.
 */
package com.jalnevo.marshlauncher.theme.store;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.jalnevo.marshlauncher.R;
import com.jalnevo.marshlauncher.config.PremiumPagerAdapter;
import com.jalnevo.marshlauncher.theme.store.data.StoreDataHelper;
import com.jalnevo.marshlauncher.theme.store.config.WpaperConfigService;

import java.util.ArrayList;

public class WallpaperTabActivity extends Activity implements
		ViewPager.OnPageChangeListener {
	
	private ViewPager pager;
	
	private ArrayList tabs = new ArrayList();
	
	private ThemeTab indicator;

	private int currentTab;
	
	private TabView localTab;
	
	private TabView onlineTab;
	/**
	 * When set, both tabs are refreshed on the next start.
	 */
	private boolean pendingRefresh;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// StoreDataHelper.init runs before the tabs are built, because WallpaperLocalView.onLoad
		// already reads local wallpapers through StoreDataHelper.
		StoreDataHelper.init();
		super.onCreate(savedInstanceState);

		setContentView(R.layout.play_wallpaper_activity);
		// Each tab is loaded before it is added, and the order of tabs.add matches the indices
		// passed to addTab.
		this.onlineTab = new WallpaperOnLineView(this);
		this.onlineTab.onLoad(savedInstanceState);
		this.localTab = new WallpaperLocalView(this);
		this.localTab.onLoad(savedInstanceState);
		this.indicator = (ThemeTab) findViewById(R.id.indicator_layout);
		pager = (ViewPager) findViewById(R.id.viewpage);
		
		tabs.add(onlineTab);
		indicator.addTab(0, getString(R.string.play_wallpaper_tab_online), new WallpaperTabFirstClickListener(this));
		
		tabs.add(localTab);
		indicator.addTab(1,  getString(R.string.play_wallpaper_tab_local), new WallpaperTabSecondClickListener(this));
		
		currentTab = 0;
		pager.setAdapter(new PremiumPagerAdapter(tabs));
		pager.setCurrentItem(currentTab);
		indicator.setCurrentTab(currentTab);
		pager.setOnPageChangeListener(this);
		WpaperConfigService.requestWallpaperUpdate(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		com.b.a.b_2.b(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		com.b.a.b_2.a(this);
	}
	
	protected final void selectTab(int tab) {
		// Skips the work when the tab is already current; after a swipe it still updates
		// currentTab and the indicator.
		if ((currentTab != tab) && (pager != null)) {
			currentTab = tab;
			this.pager.setCurrentItem(currentTab);
			this.indicator.setCurrentTab(currentTab);
		}
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		if (this.localTab != null) {
			this.localTab.onShow();
		}
		if (this.onlineTab != null) {
			this.onlineTab.onShow();
		}
		if (this.pendingRefresh) {
			this.onlineTab.refresh();
			this.localTab.refresh();
			this.pendingRefresh = false;
		}
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		if (this.localTab != null) {
			this.localTab.onPause();
		}
		if (this.onlineTab != null)
			this.onlineTab.onPause();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(this.localTab != null) {
			this.localTab.onRelease();
		}
		if(this.onlineTab != null) {
			this.onlineTab.onRelease();
		}
		// Kills the app's whole process after releasing the tabs, ending any threads still running
		// in it.
		android.os.Process.killProcess(android.os.Process.myPid());
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Both tabs see every result and each decides what to act on; WallpaperLocalView acts only
		// on request code 1 with RESULT_OK.
		this.onlineTab.onTabResult(requestCode, resultCode, data);
		this.localTab.onTabResult(requestCode, resultCode, data);
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
		
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int index) {
		selectTab(index);
		
	}
}
