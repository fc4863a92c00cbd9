/*
 * Serves a fixed list of page views to a ViewPager. Each page is added to the pager when it is
 * instantiated and removed when it is destroyed. The view itself is the page key, so
 * isViewFromObject is an identity check. No state is saved or restored.
 */
package com.jalnevo.slidingmenu;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public final class ViewPagerAdapter extends PagerAdapter {
    List pages = new ArrayList();

    public ViewPagerAdapter(ArrayList views)
    {
        // The caller's list replaces the empty default and is kept as passed, so changes to that
        // list change getCount.
        pages = views;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object item)
    {
        ((ViewPager)container).removeView((View)pages.get(position));
    }

    @Override
    public final boolean isViewFromObject(View view, Object object)
    {
        return view == object;
    }

    @Override
    public final int getCount()
    {
        return pages.size();
    }

    @Override
    public final Object instantiateItem(View container, int position)
    {
        ((ViewPager)container).addView((View)pages.get(position));
        // Returning the view itself as the key is what lets isViewFromObject compare by identity.
        return pages.get(position);
    }

    @Override
    public final void restoreState(Parcelable state, ClassLoader loader)
    {
    }

    @Override
    public final Parcelable saveState()
    {
        return null;
    }

    @Override
    public final void startUpdate(View container)
    {
    }
}
