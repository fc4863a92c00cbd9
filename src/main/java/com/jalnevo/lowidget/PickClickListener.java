/*
 * Handles a click on one pick icon by opening the pick's ad link and recording a stat for its
 * package. It reads the pick and the widget through the BitmapLoadTask that set the listener.
 */
package com.jalnevo.lowidget;

import android.view.View;

import com.jalnevo.ad.AdAppRecommendActivity;
import com.jalnevo.stats.AdManager;

final class PickClickListener implements View.OnClickListener {

	final BitmapLoadTask task;

	PickClickListener(BitmapLoadTask bitmapLoadTask) {
		this.task = bitmapLoadTask;
	}

	@Override
	public final void onClick(View view) {
		// Both branches make the same openAd call, passing the widget's adId and the pick's click
		// URL, referrer and tracking id, and then record stat type 4.
		if(this.task.item.referrer != null && !"".equals(this.task.item.referrer)){
			AdAppRecommendActivity.openAd(this.task.widget.context, this.task.widget.adId, this.task.item.clickUrl, this.task.item.referrer, this.task.item.trackingId);
			AdManager.getInstance(this.task.widget.context).recordStat(this.task.item.packageName, 4);
		} else {
			AdAppRecommendActivity.openAd(this.task.widget.context, this.task.widget.adId, this.task.item.clickUrl, this.task.item.referrer, this.task.item.trackingId);
			AdManager.getInstance(this.task.widget.context).recordStat(this.task.item.packageName, 4);
		}
	}
}
