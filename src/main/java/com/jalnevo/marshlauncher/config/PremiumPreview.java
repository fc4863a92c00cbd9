/*
 * Builds a preview screen from a layout that holds a ViewPager, an indicator row and a feature
 * text view, and fills the pager with four PremiumPreviewItem pages at positions 0 to 3. It adds
 * one indicator image per page and highlights the page whose position equals currentPage. It then
 * gives the page list to PremiumPagerAdapter and registers a PreviewPageChangeListener, which
 * repaints the indicators on each page change; indicatorPanel is package-visible for that
 * listener.
 */
package com.jalnevo.marshlauncher.config;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnevo.marshlauncher.R;

import java.util.ArrayList;

public class PremiumPreview extends LinearLayout {

	private Context context;
	private LayoutInflater inflater;
	private ViewPager viewPager;
	private ArrayList items;
	private TextView featureText;
	LinearLayout indicatorPanel;
	private int currentPage = 0;
	
	public PremiumPreview(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		this.context = context;
		if(null == inflater)
			inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View root = inflater.inflate(R.layout.premium_preview, this, true);
		viewPager = (ViewPager) root.findViewById(R.id.viewpage);
		indicatorPanel = (LinearLayout) root.findViewById(R.id.indicator_panel);
		featureText = (TextView) root.findViewById(R.id.feature_introduce);
		
		if(null == items){
			items = new ArrayList();
		}else{
			items.clear();
		}
		
		// Pages are added in position order, because the listener highlights the indicator whose
		// child index equals the selected page index.
		PremiumPreviewItem itemOne = new PremiumPreviewItem(this.context, 0);
	    items.add(itemOne);
	    PremiumPreviewItem itemTwo = new PremiumPreviewItem(this.context, 1);
	    items.add(itemTwo);
	    PremiumPreviewItem itemThree = new PremiumPreviewItem(this.context, 2);
	    items.add(itemThree);
	    PremiumPreviewItem itemFour = new PremiumPreviewItem(this.context, 3);
	    items.add(itemFour);
	    
	    
	    // Must run after items is filled: indicator i is created for items.get(i).
	    buildIndicators();
	    
	    viewPager.setAdapter(new PremiumPagerAdapter(items));
	    viewPager.setCurrentItem(currentPage);
	    viewPager.setOnPageChangeListener(new PreviewPageChangeListener(this));
	}
	
	/**
	 * Each indicator gets the same margin on both sides, so two neighbours sit twice the dimen
	 * apart; a 4px dimen gives an 8px gap.
	 */
	private void buildIndicators() {
		int i = 0;
		while(i < items.size()){
		    ImageView img = new ImageView(context);
		
			// Set layout params for each page indicator, so we can set the space between them
		    LayoutParams params = new LinearLayout.LayoutParams(
		            LinearLayout.LayoutParams.WRAP_CONTENT,
		            LinearLayout.LayoutParams.WRAP_CONTENT);
		    params.rightMargin = getResources().getDimensionPixelSize(
		            R.dimen.apps_customize_page_indicator_margin);
		    params.leftMargin = getResources().getDimensionPixelSize(
		            R.dimen.apps_customize_page_indicator_margin);
		    indicatorPanel.addView(img, params);
		
		    // Highlight the indicator of the current page
		    if (((PremiumPreviewItem)items.get(i)).position == currentPage) {
		    	img.setImageResource(R.drawable.ic_pageindicator_userguide_current);
		    } else {
		    	img.setImageResource(R.drawable.ic_pageindicator_userguide_default);
		    }
		    i++;
		}
	}
}
