/*
 * Forwards each width chosen in the stroke-width picker to the canvas, widening the int to the
 * float that the canvas takes.
 */
package com.jalnevo.loscreenshot;

import com.jalnevo.loscreenshot.view.StrokeWidthListener;

final class StrokeWidthSelectListener implements StrokeWidthListener {
	
	final ScreenShotShow activity;
	
	StrokeWidthSelectListener(ScreenShotShow activity) {
		this.activity = activity;
	}

	@Override
	public final void onStrokeWidthSelected(int strokWidth) {
		activity.canvas.setStrokeWidth((float) strokWidth);
	}

}
