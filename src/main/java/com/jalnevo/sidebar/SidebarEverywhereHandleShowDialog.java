/*
 * Declares an activity with no behavior beyond the Activity defaults.
 */
package com.jalnevo.sidebar;

import android.app.Activity;

public class SidebarEverywhereHandleShowDialog extends Activity {
}
