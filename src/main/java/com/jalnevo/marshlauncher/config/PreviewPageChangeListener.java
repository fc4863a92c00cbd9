/*
 * Repaints PremiumPreview's page indicators when the pager selects a page: the indicator whose
 * child index equals the selected page gets the current image and every other one gets the
 * default. The scroll callbacks do nothing.
 */
package com.jalnevo.marshlauncher.config;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.jalnevo.marshlauncher.R;

final class PreviewPageChangeListener implements ViewPager.OnPageChangeListener {

	final PremiumPreview preview;
	
	PreviewPageChangeListener(PremiumPreview preview){
		this.preview = preview;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {}

	@Override
	public void onPageSelected(int arg0) {
		int childCount = preview.indicatorPanel.getChildCount();
	    // Casts every child of indicatorPanel to ImageView and relies on buildIndicators having
	    // added them in page order.
	    for (int j = 0; j < childCount; j++) {
	        ImageView img = (ImageView) preview.indicatorPanel.getChildAt(j);
	        if (j == arg0) {
	            img.setImageResource(R.drawable.ic_pageindicator_userguide_current);
	        } else {
	           img.setImageResource(R.drawable.ic_pageindicator_userguide_default);
	        }
	    }	
	}
	
}
