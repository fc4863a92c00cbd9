/*
 * Keeps the arrow view selected exactly while page 1 of the shortcut pager is showing; scroll
 * callbacks are ignored.
 */
package com.jalnevo.slidingmenu;

import android.support.v4.view.ViewPager;
import android.view.View;

final class ShortcutPageChangeListener implements ViewPager.OnPageChangeListener {
    final ShortcutContainerView container;
    private final View arrowView;
    
    ShortcutPageChangeListener(ShortcutContainerView container, View arrowView) {
        this.container = container;
        this.arrowView = arrowView;
    }
    
    @Override
    public final void onPageScrollStateChanged(int state) {

    }

    @Override
    public final void onPageScrolled(int position,
            float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public final void onPageSelected(int position) {
        // Any other position, including 0, deselects the arrow.
        if(position == 1) {
            arrowView.setSelected(true);
        } else {
            arrowView.setSelected(false);
        }
    }

}
