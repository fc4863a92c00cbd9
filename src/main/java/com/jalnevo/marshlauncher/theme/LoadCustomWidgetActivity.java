/*
 * An Activity subclass with no members of its own, so it behaves as a plain Activity.
 */
package com.jalnevo.marshlauncher.theme;

import android.app.Activity;

public class LoadCustomWidgetActivity extends Activity {
}
