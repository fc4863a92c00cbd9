/*
 * A sidebar page that lists recently used apps in a ViewPager with a single page. initView loads
 * the recent list once, using the API 21+ query or the older PackageUtils query, records the first
 * entry's package name, and wraps a RecentAppsPanelView built from that list in the pager adapter.
 * onStart starts a new RecentAppsLoadTask given this view, and onStop cancels it and drops the
 * reference.
 */
package com.jalnevo.slidingmenu;

import android.content.Context;
import android.content.pm.ResolveInfo;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.jalnevo.marshlauncher.R;
import com.jalnevo.marshlauncher.data.FontRepository;
import com.jalnevo.marshlauncher.util.PackageUtils;

import java.util.ArrayList;

public class RecentAppsContainerView extends BaseContainer {

    private ArrayList pageViews;
    RecentAppsPanelView appAdapter;
    ViewPagerAdapter pagerAdapter;
    ArrayList apps;
    Context context;
    /**
     * Package name of the first recent app; stays null when the initial list is empty.
     */
    String firstPackage;
    private ViewPager pager;
    private Handler handler;
    private boolean fullScreen;
    private RecentAppsLoadTask loadTask;

    /**
     * fullScreen has to be set before initView reads it for the title padding; the attribute
     * constructor leaves it false and the handler null.
     */
    public RecentAppsContainerView(Context context, Handler handler, boolean fullScreen) {
        super(context);
        this.handler = handler;
        this.fullScreen = fullScreen;
        initView(context);
    }
    
    @Override
    public final void onStart() {
        super.onStart();
        
        loadTask = new RecentAppsLoadTask(this);
        loadTask.execute();        
    }
    
    @Override
    public final void onStop() {
        super.onStop();
        
        if (loadTask != null) {
            loadTask.cancel(true);
            loadTask = null;
        }
    }

    public RecentAppsContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.sidingmenu_recentapps_viewpager, this);

        TextView titleView = (TextView)findViewById(R.id.text_title);
        if(!fullScreen && titleView != null) {
            titleView.setPadding((int)context.getResources().getDimension(R.dimen.sidebar_menu_margin_not_full_screen),  titleView.getPaddingTop(),
                    titleView.getPaddingRight(), titleView.getPaddingBottom());    
        }
        
        pager = (ViewPager) this.findViewById(R.id.recentapps_viewpager);

        Typeface typeface = FontRepository.getTypeface(this.context);

        if (typeface != null) {
            ((TextView) findViewById(R.id.text_title)).setTypeface(typeface, FontRepository.getTypefaceStyle(this.context));
        }

        if (pageViews == null) {
            pageViews = new ArrayList();
        }

        pageViews.clear();

        // API 21 and later use getRecentApps, earlier levels getRecentAppsLegacy; the cast below
        // assumes entries of either list are ResolveInfo.
        if(Build.VERSION.SDK_INT >= 21) {
            apps = PackageUtils.getRecentApps(this.context);
        } else {
            apps = PackageUtils.getRecentAppsLegacy(this.context);
        }

        // Guards the get(0) call, which would throw on an empty list.
        if (apps.size() > 0) {
            ResolveInfo info = (ResolveInfo) apps.get(0);
            firstPackage =info.activityInfo.packageName;
        }
        
        // The pager gets exactly one page, the panel, which also receives the handler for its own
        // use.
        pageViews = new ArrayList();
        appAdapter = new RecentAppsPanelView(this.context, apps, handler);
        pageViews.add(appAdapter);
        pagerAdapter = new ViewPagerAdapter(pageViews);
        pager.setAdapter(pagerAdapter); 
    }
}
