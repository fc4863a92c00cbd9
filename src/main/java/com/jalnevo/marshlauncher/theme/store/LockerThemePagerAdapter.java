/*
 * Pager adapter over a fixed list of prebuilt page views, one page per list entry. Each page's key
 * object is the view itself, so isViewFromObject can match pages to views by identity.
 */
package com.jalnevo.marshlauncher.theme.store;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public final class LockerThemePagerAdapter extends PagerAdapter {
    final LockerThemeTabActivity tabActivity;
    private List themes;

    public LockerThemePagerAdapter(LockerThemeTabActivity lockerThemeTabActivity, List view) {
        this.tabActivity = lockerThemeTabActivity;
        this.themes = view;
    }

    public final int getCount() {
        return this.themes.size();
    }

    public final Object instantiateItem(ViewGroup container, int position) {
        container.addView((View) this.themes.get(position), 0);
        return this.themes.get(position);
    }

    public final boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    public final void destroyItem(ViewGroup container, int position, Object object) {
        // Only detaches the view; it stays in the list and is added back when the pager asks for
        // that position again.
        container.removeView((View) object);
    }
}
