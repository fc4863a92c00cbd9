/*
 * A sidebar panel listing the favorite apps on one ViewPager page. setupViews reads the favorites
 * string from settings and resolves it to app entries with PackageUtils. It then sets the pager
 * height by app count and wraps a single FavoriteAppContainerView2 in a ViewPagerAdapter. onStart
 * and loadApps start a FavoriteAppsLoadTask that onStop cancels. BaseActivity calls loadApps after
 * storing new favorites.
 */
package com.jalnevo.slidingmenu;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnevo.marshlauncher.R;
import com.jalnevo.marshlauncher.data.FontRepository;
import com.jalnevo.marshlauncher.setting.prefs.SettingsPreferences;
import com.jalnevo.marshlauncher.util.PackageUtils;

import java.util.ArrayList;

public class FavoriteAppContainerView extends BaseContainer {

    Context context;
    private ViewPager viewPager;
    FavoriteAppContainerView2 adapter;
    private ViewPagerAdapter pagerAdapter;
    private ArrayList pages;
    String favorites = "";
    /**
     * Holds the favorites string read during setup.
     */
    String favoriteKey;
    ArrayList apps;
    private Handler handler;
    private boolean fullScreen;
    private FavoriteAppsLoadTask loadTask;

    /**
     * handler and fullScreen are set before setupViews because it reads them. The AttributeSet
     * constructor leaves handler null and fullScreen false.
     */
    public FavoriteAppContainerView(Context context, Handler handler, boolean fullScreen) {
        super(context);
        this.handler = handler;
        this.fullScreen = fullScreen;
        setupViews(context);
    }

    public FavoriteAppContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupViews(context);
    }

    @Override
    public final void onStart() {
        super.onStart();
        loadApps();
    }

    public final void loadApps() {
        // Each call replaces loadTask, so only the most recent task is kept for onStop to cancel.
        loadTask = new FavoriteAppsLoadTask(this);
        loadTask.execute(new Integer[0]);
    }

    @Override
    public final void onStop() {
        super.onStop();
        if (loadTask != null) {
            loadTask.cancel(true);
            loadTask = null;
        }
    }

    final void loadFavorites() {
        // Replaces favorites with the string stored in settings.
        favorites = SettingsPreferences.getSideBarFavoriteApp(context);
        if (favorites != null) {
            if (!favorites.isEmpty()) {
            }
        }
    }

    private void setupViews(Context context) {
        this.context = context;
        LayoutInflater inflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.sidingmenu_recentapps_viewpager, this);
        TextView title = (TextView)findViewById(R.id.text_title);
        title.setText(R.string.sidebar_favorite_app_title);
        // Outside full-screen style, the title's left padding becomes the not-full-screen menu
        // margin.
        if (!fullScreen && title != null) {
            int padding = (int)(this.context.getResources()).getDimension(R.dimen.sidebar_menu_margin_not_full_screen);
            title.setPadding(padding, title.getPaddingTop(), title.getPaddingRight(), title.getPaddingBottom());
        }
        viewPager = (ViewPager)findViewById(R.id.recentapps_viewpager);
        Typeface tfThin = FontRepository.getTypeface(this.context);
        if (tfThin != null) {
            int style = FontRepository.getTypefaceStyle(this.context);
            title.setTypeface(tfThin, style);
        }
        if (pages == null) {
            pages = new ArrayList();
        }
        pages.clear();
        loadFavorites();
        favoriteKey = favorites;
        // The entry list is built from the favorites string read just above.
        apps = PackageUtils.getFavoriteResolveInfos(this.context, favorites);
        pages = new ArrayList();
        // The pager height is chosen here from the number of resolved apps.
        setListHeight(apps.size() > 4);
        adapter = new FavoriteAppContainerView2(this.context, apps, favorites, handler);
        pages.add(adapter);
        pagerAdapter = new ViewPagerAdapter(pages);
        viewPager.setAdapter(pagerAdapter);
    }

    // Taller list when there are more than four favorite apps
    void setListHeight(boolean set) {
        // getDimensionPixelOffset truncates the dimension to whole pixels.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)viewPager.getLayoutParams();
        if (set) {
            params.height = getResources().getDimensionPixelOffset(R.dimen.sidebar_favorite_list_height);
        } else {
            params.height = getResources().getDimensionPixelOffset(R.dimen.sidebar_list_height);
        }
        // Reapplying the params makes the new height take effect on the next layout.
        viewPager.setLayoutParams(params);
    }
}
