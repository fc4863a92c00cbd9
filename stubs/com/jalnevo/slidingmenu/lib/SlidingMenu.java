// Stand-in for the SlidingMenu class of the open-source SlidingMenu library (repackaged here with
// obfuscated member names); only the members the tree uses.
package com.jalnevo.slidingmenu.lib;

import android.content.Context;
import android.widget.RelativeLayout;

public class SlidingMenu extends RelativeLayout {

    /** Whether the menu's items may act on touches; the sidebar tools run only while it is set. */
    public static boolean a = true;

    public SlidingMenu(Context context) {
        super(context);
    }
}
