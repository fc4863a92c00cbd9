/*
 * Keeps a page indicator in step with a ViewPager. On each page selection the child of
 * indicatorPanel at the selected index gets the current dot and every other child gets the default
 * dot.
 */
package com.jalnevo.lowidget;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.jalnevo.marshlauncher.R;

final class PicksPageChangeListener implements ViewPager.OnPageChangeListener {

    final PicksFirstView view;

    PicksPageChangeListener(PicksFirstView view) {
        this.view = view;
    }


    public void onPageScrollStateChanged(int state) {

    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    public void onPageSelected(int position) {
        // This treats every child of the panel as an ImageView and child i as page i, so a page
        // without a matching child gets no highlighted dot.
        for (int i = 0; i < view.indicatorPanel.getChildCount(); i++) {
            ImageView imageView = (ImageView) view.indicatorPanel.getChildAt(i);
            if (i == position) {
                imageView.setImageResource(R.drawable.ic_pageindicator_userguide_current);
            } else {
                imageView.setImageResource(R.drawable.ic_pageindicator_userguide_default);
            }
        }
    }
}
