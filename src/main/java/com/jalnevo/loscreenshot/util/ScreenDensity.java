package com.jalnevo.loscreenshot.util;

import android.content.res.Resources;

/**
 * The screen's density (dp to px factor), for sizes set in code.
 */
public final class ScreenDensity {
	/**
	 * Read once when the class loads; a later density change is not picked up.
	 */
	public static float density = Resources.getSystem().getDisplayMetrics().density;

	private ScreenDensity() {
	}
}
