package com.jalnevo.marshlauncher;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Lets TabHost and its tab specs run their own code under Robolectric. Robolectric's built-in
 * shadows look the tab widget up in the activity's content view, which is not set yet while the
 * drawer inflates, and keep the tab indicators to themselves. Named in robolectric.properties.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }
}
