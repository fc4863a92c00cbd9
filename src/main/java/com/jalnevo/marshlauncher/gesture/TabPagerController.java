package com.jalnevo.marshlauncher.gesture;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Tabs over a ViewPager whose pages are its own children in the layout. Each addTab takes one page
 * and puts its title in the tab strip; tapping a title shows its page, and the shown page's title
 * is the selected one.
 */
final class TabPagerController extends PagerAdapter implements ViewPager.OnPageChangeListener, View.OnClickListener {
    private final Context context;
    private final ViewGroup tabs;
    private final ViewPager pager;
    private final ArrayList<View> pages = new ArrayList<View>();

    TabPagerController(Context context, ViewGroup tabs, ViewPager pager) {
        this.context = context;
        this.tabs = tabs;
        this.pager = pager;
        pager.setAdapter(this);
        pager.setOnPageChangeListener(this);
    }

    /** Adds a tab titled titleRes for the pager's child pageId. */
    void addTab(int titleRes, int pageId) {
        // The page must be a descendant of the pager. Its index in pages is both its page number
        // and its tab's tag.
        pages.add(pager.findViewById(pageId));

        TextView tab = new TextView(context);
        tab.setText(titleRes);
        tab.setGravity(Gravity.CENTER);
        tab.setTag(Integer.valueOf(pages.size() - 1));
        tab.setOnClickListener(this);
        tabs.addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
        // The pager is told of the new page, then the tabs are marked for the current page without
        // waiting for a page change.
        notifyDataSetChanged();
        onPageSelected(pager.getCurrentItem());
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are their own keys, because instantiateItem returns the view itself.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The pages stay children of the pager (the activity looks them up), so none is added; a new
        // layout has the pager measure the page it now places.
        container.requestLayout();
        return pages.get(position);
    }

    /**
     * Nothing is removed, because the pages stay children of the pager when it drops one.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

    @Override
    public void onClick(View tab) {
        pager.setCurrentItem(((Integer) tab.getTag()).intValue());
    }

    @Override
    public void onPageSelected(int position) {
        for (int i = 0; i < tabs.getChildCount(); i++) {
            // Tab i stands for page i, as long as tabs holds only the tabs added here.
            tabs.getChildAt(i).setSelected(i == position);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
