package com.jalnevo.marshlauncher;

import android.content.ComponentName;

/**
 * An entry of the widget and shortcut picker that is being added to the desktop.
 */
public class ComponentItemInfo extends AppEntry2 {
    /**
     * Null until assigned; nothing in this class sets it.
     */
    public ComponentName componentName;
}
