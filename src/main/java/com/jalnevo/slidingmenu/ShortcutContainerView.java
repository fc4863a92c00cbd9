/*
 * A sidebar page holding a two-page ViewPager, with a ShortcutPanel at index 0 and a
 * QuickToggleShortcutView at index 1. An arrow view switches between them through
 * ShortcutArrowClickListener, and ShortcutPageChangeListener marks the arrow selected while page 1
 * is showing.
 */
package com.jalnevo.slidingmenu;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.jalnevo.marshlauncher.R;

import java.util.ArrayList;

public class ShortcutContainerView extends BaseContainer {

    private Handler handler;
    private Context context;
    
    private ArrayList pages;  

    ShortcutPanel networkPage;
    QuickToggleShortcutView togglePage;
    /**
     * Package-visible so ShortcutArrowClickListener can read and change the current page.
     */
    ViewPager pager;

    public ShortcutContainerView(Context context, Handler handler) {
        super(context);
        this.handler = handler;
        initView(context);
    }

    public ShortcutContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.slidingmenu_viewpager, this);
        pager = (ViewPager) this.findViewById(R.id.shortcut_viewpager);
        View arrowView = this.findViewById(R.id.shortcut_right_arrow);
        arrowView.setOnClickListener(new ShortcutArrowClickListener(this));

        if (pages == null) {
            pages = new ArrayList();
        }

        pages.clear();

        networkPage = new ShortcutPanel(this.context, handler);
        // QuickToggleShortcutView registers its system listeners in its constructor, so building
        // the page starts listening straight away.
        togglePage = new QuickToggleShortcutView(this.context, handler);

        pages = new ArrayList();
        pages.add(networkPage);
        pages.add(togglePage);
        // Order matters: the arrow listeners treat index 1, the toggle page here, as the second
        // page.
        pager.setAdapter(new ViewPagerAdapter(pages));
        pager.setOnPageChangeListener(new ShortcutPageChangeListener(this, arrowView));
    }

    @Override
    public final void onResume() {
        networkPage.unregister();
        togglePage.release();
    }
}
