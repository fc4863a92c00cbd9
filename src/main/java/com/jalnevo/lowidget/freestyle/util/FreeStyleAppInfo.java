package com.jalnevo.lowidget.freestyle.util;

import android.content.ComponentName;

/**
 * One app chosen for a free-style widget: the slot it fills and the app's component.
 */
public final class FreeStyleAppInfo {
    /**
     * Both fields are final, so an instance never changes after construction.
     */
    private final int index;
    private final ComponentName componentName;

    public FreeStyleAppInfo(int index, ComponentName componentName) {
        this.index = index;
        this.componentName = componentName;
    }

    public final int getIndex() {
        return index;
    }

    public final ComponentName getComponentName() {
        return componentName;
    }
}
