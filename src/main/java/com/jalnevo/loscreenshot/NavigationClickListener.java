/*
 * Maps the back and next buttons of ScreenShotShow to undo and redo on its drawing canvas; clicks
 * from any other view do nothing.
 */
package com.jalnevo.loscreenshot;

import android.view.View;

import com.jalnevo.marshlauncher.R;

final class NavigationClickListener implements View.OnClickListener {
	
	final ScreenShotShow activity;
	
	NavigationClickListener(ScreenShotShow activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			activity.canvas.undo();
			break;
		case R.id.next:
			activity.canvas.redo();
			break;
		}
	}

}
