/*
 * Keeps a two-dot page indicator in step with a ViewPager. Only page selection matters; scroll
 * progress and scroll state changes are ignored.
 */
package com.jalnevo.marshlauncher;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

final class PageIndicatorListener implements ViewPager.OnPageChangeListener {
    final Launcher launcher;
    private final ImageView secondIndicator;
    private final ImageView firstIndicator;
    
    PageIndicatorListener(final Launcher launcher, final ImageView firstIndicator, final ImageView secondIndicator) {
        this.launcher = launcher;
        this.firstIndicator = firstIndicator;
        this.secondIndicator = secondIndicator;
    }
    
    @Override
    public final void onPageScrollStateChanged(final int n) {
    }
    
    @Override
    public final void onPageScrolled(final int n, final float n2, final int n3) {
    }
    
    @Override
    public final void onPageSelected(final int n) {
        // Page 0 marks the first dot current and the second default, page 1 the reverse; any other
        // index leaves both images as they were, so a third page shows no change.
        switch (n) {
            case 0: {
                this.firstIndicator.setImageResource(R.drawable.ic_pageindicator_current);
                this.secondIndicator.setImageResource(R.drawable.ic_pageindicator_default);
                break;
            }
            case 1: {
                this.firstIndicator.setImageResource(R.drawable.ic_pageindicator_default);
                this.secondIndicator.setImageResource(R.drawable.ic_pageindicator_current);
                break;
            }
            default: {
                break;
            }
        }
    }
}
