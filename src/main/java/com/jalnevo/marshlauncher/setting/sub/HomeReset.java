/*
 * Activity with no behaviour beyond the platform Activity defaults.
 */
package com.jalnevo.marshlauncher.setting.sub;

import android.app.Activity;

public class HomeReset extends Activity {}
