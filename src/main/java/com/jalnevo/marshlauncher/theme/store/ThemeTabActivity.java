/*
 * Builds a two-page pager: page 0 is a grid over onlineThemes, filled from the cached JSON config,
 * and page 1 is a ThemeInstalledView. The pager and the tab row are kept in step through
 * selectPage, which onPageSelected calls, and currentPage stops repeated updates. A package
 * add/remove receiver is registered in onCreate and unregistered in onDestroy. refreshThemes
 * reloads the online list, redraws its grid and refreshes the installed page.
 */
package com.jalnevo.marshlauncher.theme.store;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.jalnevo.marshlauncher.R;
import com.jalnevo.marshlauncher.config.PremiumPagerAdapter;
import com.jalnevo.marshlauncher.theme.store.config.ThemeConfigService;
import com.jalnevo.marshlauncher.theme.store.model.ThemeInfo;
import com.jalnevo.marshlauncher.util.PackageUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The store's THEME tab: the online launcher themes (the server's list as ThemeConfigService last
 * saved it; a tap opens the theme's store page) at page 0 and the installed ones at page 1, where
 * it opens.
 */
public class ThemeTabActivity extends Activity implements ViewPager.OnPageChangeListener,
        AdapterView.OnItemClickListener {
    /** Narrow screens: the list tiles take the small sizes. */
    static boolean scaleDimens;

    private ViewPager viewPager;
    private ThemeTab tabIndicator;
    private int currentPage;
    private final List onlineThemes = new ArrayList();
    private ThemeListAdapter onlineAdapter;
    private ThemeInstalledView installedView;
    private BroadcastReceiver packageReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The flag is read on each creation. At 320dp it is true; at 360dp it is false, so 360 is
        // the first width that keeps the normal sizes.
        scaleDimens = getResources().getConfiguration().screenWidthDp < 360;
        setContentView(R.layout.theme_tab_activity);
        TabView onlineView = new TabView(this);
        LayoutInflater.from(this).inflate(R.layout.theme_list_view, onlineView, true);
        GridView grid = (GridView) onlineView.findViewById(R.id.grid_view);
        // onlineThemes is filled before the adapter is created. Later refreshes refill this same
        // list and notify the adapter rather than making a new one.
        loadOnlineThemes();
        onlineAdapter = new ThemeListAdapter(this, onlineThemes);
        onlineAdapter.setOnlineMode();
        grid.setAdapter(onlineAdapter);
        grid.setOnItemClickListener(this);
        // The installed page loads its themes only on its first onShow, which onStart triggers,
        // not here.
        installedView = new ThemeInstalledView(this);

        ArrayList tabs = new ArrayList();
        tabs.add(onlineView);
        tabs.add(installedView);
        tabIndicator = (ThemeTab) findViewById(R.id.indicator_layout);
        tabIndicator.addTab(0, getString(R.string.theme_online_tab_name), new ThemeTabFirstClickListener(this));
        tabIndicator.addTab(1, getString(R.string.theme_installed_tab_name), new ThemeTabSecondClickListener(this));
        viewPager = (ViewPager) findViewById(R.id.viewpage);
        viewPager.setAdapter(new PremiumPagerAdapter(tabs));
        // This is done before setOnPageChangeListener, so the jump to page 1 does not reach
        // onPageSelected, and the tab row is highlighted by hand instead.
        currentPage = 1;
        viewPager.setCurrentItem(currentPage);
        tabIndicator.setCurrentTab(currentPage);
        viewPager.setOnPageChangeListener(this);

        packageReceiver = new ThemeTabPackageReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        // Package broadcasts carry a package: URI, so without this scheme the filter would match
        // none of them.
        filter.addDataScheme("package");
        registerReceiver(packageReceiver, filter);
        // The online page shows the cached list read above; a newer one appears only when
        // refreshThemes reloads it.
        ThemeConfigService.requestThemeUpdate(this);
    }

    /** The saved online list ("themes": package_name, theme_name_en, theme_preview, new_hot_tag); installed ones show the badge. */
    private void loadOnlineThemes() {
        onlineThemes.clear();
        try {
            // Any failure, from an unreadable config to a missing key, ends in the catch below,
            // and items parsed before it stay in the list.
            JSONArray themes = new JSONObject(ThemeConfigService.readCachedConfig()).getJSONArray("themes");
            for (int i = 0; i < themes.length(); i++) {
                JSONObject item = themes.getJSONObject(i);
                ThemeInfo theme = new ThemeInfo();
                theme.packageName = item.optString("package_name");
                theme.themeName = item.optString("theme_name_en");
                theme.previewUrl = item.optString("theme_preview");
                theme.icon = item.optInt("new_hot_tag");
                theme.iconPath = ThemeConfigService.getIconPath(theme.packageName);
                theme.category = PackageUtils.isAppInstalled(this, theme.packageName);
                // order keeps each theme's position in the server's list.
                theme.order = i;
                onlineThemes.add(theme);
            }
        } catch (Exception e) {
            // No list saved yet, or one that does not parse: the online page stays empty.
        }
    }

    static void refreshThemes(ThemeTabActivity activity) {
        activity.loadOnlineThemes();
        // The list is cleared and refilled in place rather than replaced, so the grid is told to
        // redraw instead of being given a new adapter.
        activity.onlineAdapter.notifyDataSetChanged();
        activity.installedView.refresh();
    }

    final void selectPage(int page) {
        // A tab tap moves the pager, which calls onPageSelected and so calls selectPage again.
        // Because currentPage is already updated, that second call returns at once.
        if (currentPage != page) {
            currentPage = page;
            viewPager.setCurrentItem(page);
            tabIndicator.setCurrentTab(page);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs each time the activity becomes visible. The installed page builds its list
        // only on the first call, since later calls find its adapter set.
        installedView.onShow();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This matches the registerReceiver in onCreate. onRelease then drops the installed view's
        // pending handler callbacks.
        unregisterReceiver(packageReceiver);
        installedView.onRelease();
        onlineAdapter.release();
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // The position indexes onlineThemes directly, because this listener is set only on the
        // online grid.
        PackageUtils.openInMarket(this, ((ThemeInfo) onlineThemes.get(position)).packageName);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
    }

    @Override
    public void onPageSelected(int page) {
        selectPage(page);
    }
}
