/*
 * Passes each color picked in the color pen layout straight to the drawing canvas of the
 * ScreenShotShow it was created for.
 */
package com.jalnevo.loscreenshot;

import com.jalnevo.loscreenshot.view.ColorPenListener;

final class ColorSelectListener implements ColorPenListener {
	
	final ScreenShotShow activity;
	
	ColorSelectListener(ScreenShotShow activity) {
		this.activity = activity;
	}

	@Override
	public final void onColorSelected(int strokColor) {
		activity.canvas.setStrokeColor(strokColor);
	}

}
