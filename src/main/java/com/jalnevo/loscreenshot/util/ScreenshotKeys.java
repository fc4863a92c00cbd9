package com.jalnevo.loscreenshot.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Names of screenshot files, made from the time of the shot.
 */
public final class ScreenshotKeys {
	private ScreenshotKeys() {
	}

	/** A new file name (without extension), for example "Screenshot_20240131_154502_123". */
	public static String newKey() {
		// Locale.US keeps the digits Western in any device language; milliseconds separate shots
		// taken within one second.
		return "Screenshot_" + new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date());
	}
}
