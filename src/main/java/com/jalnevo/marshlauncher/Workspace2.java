/*
 * Shows one apps page as a sectioned list with pinned headers. Each onPause rebuilds the adapter.
 * A page named after a SortEntry lists that entry's items; any other page lists all apps plus the
 * folders. Sort setting 1 or 2 groups them by install age, and any other value groups them by
 * first letter, after optional data-provider suggestions. onRefresh replaces only those
 * suggestions and scrollToPage maps sections to positions, so both rely on the adapter onPause
 * built.
 */
package com.jalnevo.marshlauncher;

import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jalnevo.marshlauncher.list.PinnedHeaderListView;
import com.jalnevo.marshlauncher.setting.prefs.SettingsPreferences;
import com.jalnevo.marshlauncher.util.LocaleIndexer;
import com.jalnevo.marshlauncher.util.PackageUtils;
import com.jalnevo.marshlauncher.util.TitleIndexer;
import com.jalnevo.marshlauncher.widget.RulerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;

public final class Workspace2 extends BasePageView implements RefreshListener {
	private Launcher launcher;
	PinnedHeaderListView listView;
	/**
	 * Null until onPause first runs; onPageRemoved reads it directly.
	 */
	AppsListAdapter adapter;
	private AppIconCache deviceProfile;
	private TitleIndexer headerProvider;
	/**
	 * Null when the fast scroller is disabled in settings.
	 */
	private FastScroller fastScroller;
	/**
	 * Stays null when the paged view has no tab host.
	 */
	RulerView rulerView;
	boolean scrolling;
	/** The list's scroll offset in pixels, as SectionScrollListener last saw it. */
	int scrollOffset;

	public Workspace2(Launcher paramLauncher,
			AppsCustomizePagedView paramAppsCustomizePagedView,
			String paramString) {
		super(paramLauncher, paramAppsCustomizePagedView, paramString);
		launcher = paramLauncher;
		headerProvider = launcher.getTitleIndexer();

		AppsCustomizeTabHost host = ( (AppsCustomizePagedView) paged).getTabHost();
		if (host != null) {
			rulerView = host.rulerView;
		}

		// Clears any children the superclass added, so the list becomes child 0 and the fast
		// scroller, when created, child 1.
		removeAllViews();
		deviceProfile = LauncherApp.getInstance().getGrid()
				.getDeviceProfile();
		listView = new PinnedHeaderListView(launcher);
		listView.setDivider(null);
		listView.setOnScrollListener(new SectionScrollListener(this));
		scrolling = false;
		addView(listView);
		listView.setVerticalScrollBarEnabled(false);
		if (!SettingsPreferences.isFastScrollerDisabled(launcher)) {
			fastScroller = new FastScroller(launcher);
			fastScroller.attachToList(listView);
			addView(fastScroller);
		}
	}

	@Override
	public final void setBackground(Drawable paramDrawable) {
		super.setBackground(paramDrawable);
		// Only a nine-patch gives padding. The list gets 5 px left, 15 px right, and the
		// drawable's top and bottom padding less 5, so 20 and 12 give 15 and 7.
		if ((paramDrawable instanceof NinePatchDrawable)) {
			Rect localRect = new Rect();
			paramDrawable.getPadding(localRect);
			// A call made from the superclass constructor finds listView still null, because this
			// class's fields are assigned after super returns.
			if (listView != null) {
				listView.setPadding(5, localRect.top - 5, 15,
						localRect.bottom - 5);
			}
		}
	}

	@Override
	@Deprecated
	public final void setBackgroundDrawable(Drawable paramDrawable) {
		super.setBackgroundDrawable(paramDrawable);
		// Same insets as setBackground, so either route lays out the list alike.
		if ((paramDrawable instanceof NinePatchDrawable)) {
			Rect localRect = new Rect();
			paramDrawable.getPadding(localRect);
			if (listView != null) {
				listView.setPadding(5, localRect.top - 5, 15,
						localRect.bottom - 5);
			}
		}
	}

	@Override
	protected final void onMeasure(int paramInt1, int paramInt2) {
		super.onMeasure(paramInt1, paramInt2);
	}

	@Override
	public final boolean dispatchTouchEvent(MotionEvent paramMotionEvent) {
		return super.dispatchTouchEvent(paramMotionEvent);
	}

	@Override
	public final void setRange(int paramInt1, int paramInt2) {
		super.setRange(paramInt1, paramInt1);
	}

	@Override
	public final void clearViews() {
		// Undoes the rendering setup that onPause ends with: the list's hardware layer, or drawing
		// children from their caches.
		if (listView.isHardwareAccelerated()) {
			if (Build.VERSION.SDK_INT >= 16) {
				listView.setLayerType(View.LAYER_TYPE_NONE, null);
			}
		} else {
			setChildrenDrawnWithCacheEnabled(false);
		}
		// Drops the rows without a layout pass; onPause sets a new adapter right after.
		listView.removeAllViewsInLayout();
		if (Build.VERSION.SDK_INT >= 16) {
			setLayerType(View.LAYER_TYPE_NONE, null);
		}
	}

	@Override
	public final int getItemCount() {
		return 1;
	}

	@Override
	public final void clearKeyListeners() {

	}

	@Override
	public final void onPause() {
		// Without a list there is nothing to rebuild.
		if (listView == null) {
			return;
		}

		// Old rows and layers go before the adapter is replaced; System.gc only requests a
		// collection.
		clearViews();
		System.gc();

		AppsCustomizePagedView page = (AppsCustomizePagedView) paged;
		ArrayList appsItems = new ArrayList();
		ArrayList installItems = new ArrayList();
		boolean isFolderShown = false;
		// Any page other than "APPS" takes the first SortEntry with the same name, and its items
		// are used alone, with no folder section.
		if (!TextUtils.equals(pageName, "APPS")) {
			ArrayList sortEntries = page.sortEntries;
			Iterator localIterator = sortEntries.iterator();

			while (localIterator.hasNext()) {
				SortEntry sortEntry = (SortEntry) localIterator.next();
				if (TextUtils.equals(pageName, sortEntry.name)) {
					isFolderShown = true;
					appsItems.addAll(sortEntry.items);
					installItems.clear();
					break;
				}
			}
		}

		// Reached on the "APPS" page, or when no entry matches: every app plus the sorted folders.
		if (!isFolderShown) {
			appsItems.addAll(AppsCustomizePagedView.allApps);
			installItems = getSortedAppInfos();
		}

		// 1 lists the install-age groups newest first and 2 lists them oldest first; any other
		// value groups by letter.
		int sortType = SettingsPreferences.getAppsSortNew(launcher);
		adapter = new AppsListAdapter(launcher, listView);
		adapter.setup(getCountX(), getCountY(), deviceProfile);

		switch (sortType) {
		case 1:
			bindInstallSections(adapter, appsItems, installItems, 1);
			break;
		case 2:
			bindInstallSections(adapter, appsItems, installItems, 2);
			break;
		default:
			// Suggestions exist only in letter mode. Registering here, after the adapter exists,
			// lets onRefresh update it, and the registration repeats on every such onPause.
			DataProviderHolder dataProvider = getDataProvider();
			if (dataProvider != null) {
				launcher.addRefreshListener(this);
				adapter.setProviderItems(dataProvider.buildItems(appsItems, getContext()));
				adapter.setProviderTitle(dataProvider.getTitle());
				adapter.setProviderHeader(dataProvider.getHeader());
			}

			bindAlphaSections(adapter, appsItems, installItems);
		}
		// Runs after every section and item is added, so the index covers all of them.
		adapter.buildSections();

		// Inflating against the list with attachToRoot false gives the header layout parameters
		// without adding it as a row.
		TextView sideBar = (TextView) LayoutInflater.from(launcher).inflate(
				R.layout.pinned_header_listview_side_header, listView, false);
		listView.setPinnedHeaderView(sideBar);
		// The header is 70% of a cell wide and 40 px taller than a cell: a 100 px cell gives 70
		// px.
		sideBar.setWidth((int) (deviceProfile.allAppsCellWidth * 0.7));
		sideBar.setHeight(deviceProfile.allAppsCellHeight + 40);
		listView.setColumns(getCountX());
		listView.setAdapter(adapter);
		listView.refreshPinnedHeader();
		// Restores what clearViews removed, now that the new adapter is set.
		if (listView.isHardwareAccelerated()) {
			listView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
		} else {
			setChildrenDrawnWithCacheEnabled(true);
			setChildrenDrawingCacheEnabled(true);
		}
	}

	/**
	 * Adds the folder section first, then groups the apps by firstInstallTime age: up to one day,
	 * up to seven days, up to thirty days, or older. Empty groups are left out and null entries
	 * are skipped. An app installed three days ago is 259,200,000 ms old, so it lands in the week
	 * group.
	 */
	private void bindInstallSections(AppsListAdapter appsAdapter, ArrayList folderItems,
			ArrayList installItems, int sortType) {
		Resources res = launcher.getResources();

		// The folder list is copied, so the section does not share the caller's list.
		if (installItems.size() > 0) {
			appsAdapter.addSection(res.getString(R.string.category_installed_folder),
					new ArrayList(installItems));
		}

		ArrayList installedToday = new ArrayList();
		ArrayList installedAWeekAgo = new ArrayList();
		ArrayList installedAMonthAgo = new ArrayList();
		ArrayList installedLongAgo = new ArrayList();

		long nowTime = System.currentTimeMillis();

		Iterator localIterator = folderItems.iterator();

		while (localIterator.hasNext()) {
			AppInfo appInfo = (AppInfo) localIterator.next();
			if (appInfo == null) {
				continue;
			}
			// An install time in the future gives a negative age and counts as today.
			long time = appInfo.firstInstallTime;
			// one day, seven days and thirty days in milliseconds
			if (nowTime - time <= 86400000L) {
				installedToday.add(appInfo);
			} else if (nowTime - time <= 604800000L) {
				installedAWeekAgo.add(appInfo);
			} else if (nowTime - time <= 2592000000L) {
				installedAMonthAgo.add(appInfo);
			} else {
				installedLongAgo.add(appInfo);
			}
		}

		if (sortType == 2) {
			if (installedLongAgo.size() > 0) {
				appsAdapter.addSection(
						res.getString(R.string.category_installed_long_ago),
						installedLongAgo);
			}
			if (installedAMonthAgo.size() > 0) {
				appsAdapter.addSection(
						res.getString(R.string.category_installed_one_month),
						installedAMonthAgo);
			}
			if (installedAWeekAgo.size() > 0) {
				appsAdapter.addSection(
						res.getString(R.string.category_installed_one_week),
						installedAWeekAgo);
			}
			if (installedToday.size() > 0) {
				appsAdapter.addSection(
						res.getString(R.string.category_installed_today),
						installedToday);
			}
		} else {
			if (installedToday.size() > 0) {
				appsAdapter.addSection(
						res.getString(R.string.category_installed_today),
						installedToday);
			}
			if (installedAWeekAgo.size() > 0) {
				appsAdapter.addSection(
						res.getString(R.string.category_installed_one_week),
						installedAWeekAgo);
			}
			if (installedAMonthAgo.size() > 0) {
				appsAdapter.addSection(
						res.getString(R.string.category_installed_one_month),
						installedAMonthAgo);
			}
			if (installedLongAgo.size() > 0) {
				appsAdapter.addSection(
						res.getString(R.string.category_installed_long_ago),
						installedLongAgo);
			}
		}
	}

	/**
	 * The third argument becomes a leading "#" section. Each non-null entry of the second list
	 * then gets one uppercase key. With a headerProvider the key comes from getSection. Without
	 * one, an empty title goes to "#", and otherwise the first character of the locale index key
	 * is used, with a symbol or no-break space turned into "#". An entry whose index key is empty
	 * is skipped.
	 */
	private void bindAlphaSections(AppsListAdapter paramAppsAdapter,
			ArrayList widgets, ArrayList appsItems) {
		paramAppsAdapter.addSection("#", new ArrayList(appsItems));
		LocaleIndexer localLocaleIndexer = LocaleIndexer.getInstance();
		Iterator localIterator = widgets.iterator();

		while (localIterator.hasNext()) {
			AppInfo localAppInfo = (AppInfo) localIterator.next();
			if (localAppInfo == null) {
				continue;
			}
			CharSequence str1 = localAppInfo.title;
			String str2;
			if (headerProvider != null) {
				str2 = headerProvider.getSection(str1);
			} else {
				if (TextUtils.isEmpty(str1)) {
					str2 = "#".toUpperCase();
					paramAppsAdapter.addItem(str2, localAppInfo);
					continue;
				}
				str2 = localLocaleIndexer.getIndexKey(str1.toString());
				if (TextUtils.isEmpty(str2)) {
					continue;
				}
				str2 = str2.substring(0, 1);
				int codePoint = str2.codePointAt(0);
				// 160 is the no-break space
				if ((PackageUtils.isSymbol(str2))
						|| (codePoint == 160))
					str2 = "#";
			}
			paramAppsAdapter.addItem(str2.toUpperCase(), localAppInfo);
		}
	}

	/**
	 * Copies the values of LauncherModel.folders into a new list and sorts that copy with
	 * TitleComparator2, leaving the map itself unordered.
	 */
	private ArrayList getSortedAppInfos() {
		ArrayList appInfos = new ArrayList();
		Collection<AppEntry> entries = LauncherModel.folders.values();
		Iterator localIterator = entries.iterator();

		while (localIterator.hasNext()) {
			AppEntry entry = (AppEntry) localIterator.next();
			appInfos.add(entry);
		}

		Collections.sort(appInfos, new TitleComparator2(this));
		return appInfos;
	}

	final int computeScrollOffset() {
		return listView.computeVerticalScrollOffset();
	}

	/** The suggestion slots over the page's data provider, or null when the page has none. */
	private DataProviderHolder getDataProvider() {
		// A new holder is built on each call, so onPause and onRefresh never share one.
		return getPageData() == null ? null : new DataProviderHolder(launcher, getPageData());
	}

	public final ListView getListView() {
		return listView;
	}

	@Override
	protected final void setChildrenDrawingCacheEnabled(boolean paramBoolean) {
		int i = listView.getChildCount();
		for (int j = 0;; j++) {
			if (j >= i)
				return;
			View localView = listView.getChildAt(j);
			localView.setDrawingCacheEnabled(paramBoolean);
			if (paramBoolean)
				localView.buildDrawingCache(true);
		}
	}

	@Override
	public final void scrollToPage(int paramInt) {
		// The page number is used as a section index, and the list jumps to that section's first
		// position without animation.
		int j = ( (AppsListAdapter) listView.getAdapter()).getPositionForSection(paramInt);
		listView.setSelection(j);
	}

	@Override
	public final void onPageRemoved(int paramInt) {
		// Smooth-scrolls to the section, then after 500 ms posts a ScaleAnimationRunnable with
		// that section's label.
		int i = adapter.getPositionForSection(paramInt);
		listView.smoothScrollToPosition(i);
		Object localObject = adapter.getSectionLabel(paramInt);
		postDelayed(new ScaleAnimationRunnable(this, localObject), 500L);
	}

	/**
	 * True only when child 1 is either a ListView whose first row sits within 3 px of its top
	 * padding at position 0, or a ScrollView at scroll 0. Fewer than two children, or any other
	 * view, gives false.
	 */
	final boolean isListAtTop() {
		boolean bool = false;
		if (getChildCount() > 1) {
			View localView = getChildAt(1);
			if ((localView instanceof ListView)) {
				// In an empty list getChildAt(0) is null; the resulting exception is caught and
				// the result is false.
				try {
					ListView localListView = (ListView) localView;
					bool = false;
					if (Math.abs(
							localListView.getChildAt(0).getTop()
									- ((ListView) localView).getListPaddingTop()) < 3) {
						bool = false;
						if (((ListView) localView).getFirstVisiblePosition() == 0)
							bool = true;
					}
				} catch (Exception localException) {
					bool = false;
				}
			} else if ((localView instanceof ScrollView)) {
				int i = ((ScrollView) localView).getScrollY();
				if (i == 0)
					bool = true;
			} else {
				bool = false;
			}
		}
		return bool;
	}

	@Override
	public final void onRefresh() {
		DataProviderHolder dataProviderHolder = getDataProvider();
		// Suggestions are rebuilt from all apps, not from the page's SortEntry items; the title is
		// refreshed but the header is not.
		if (dataProviderHolder != null) {
			PagedView page = paged;
			ArrayList appInfos = AppsCustomizePagedView.allApps;
			adapter.updateProviderItems(dataProviderHolder.buildItems(appInfos, getContext()));
			adapter.setProviderTitle(dataProviderHolder.getTitle());
			adapter.notifyDataSetChanged();
		}
	}
}
