/*
 * Reacts to the canvas's undo/redo position by hiding both pickers and setting up the navigation
 * bar. The bar is hidden when totalPage is 0. Otherwise back is enabled past position 0, and next
 * is enabled before the end.
 */
package com.jalnevo.loscreenshot;

import android.view.View;

import com.jalnevo.loscreenshot.view.PaintCountListener;

final class PageChangeListener implements PaintCountListener {
	
	final ScreenShotShow activity;
	
	PageChangeListener(ScreenShotShow activity) {
		this.activity = activity;
	}

	@Override
	public final void onCountChanged(int currentPage,
			int totalPage) {
		activity.colorPenLayout.setVisibility(View.GONE);
		activity.strokeWidthLayout.setVisibility(View.GONE);
		if (totalPage > 0) {
			activity.scrollLayout.setVisibility(View.VISIBLE);
			// For example, current 3 of total 3 disables next and enables back, while current 0 of
			// 3 enables next and disables back.
			if (currentPage == totalPage) {
				activity.nextButton.setEnabled(false);
			} else {
				activity.nextButton.setEnabled(true);
			}
			if (currentPage > 0) {
				activity.backButton.setEnabled(true);
			} else {
				activity.backButton.setEnabled(false);
			}
		} else {
			activity.scrollLayout.setVisibility(View.GONE);
		}
	}

}
