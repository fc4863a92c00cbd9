/*
 * An ItemMatcher that accepts an entry when the component argument equals the stored
 * ComponentName. The item and allItem arguments are ignored, so every entry for that exact
 * component matches.
 */
package com.jalnevo.marshlauncher;

import android.content.ComponentName;

final class ComponentNameFilter implements ItemMatcher {
    private final ComponentName componentName;

    final LauncherModel model;

    ComponentNameFilter(LauncherModel model, final ComponentName componentName) {
        this.model = model;
        this.componentName = componentName;
    }

    @Override
    public boolean matches(AppEntry2 item, AppEntry2 allItem, ComponentName component) {
        return component.equals(componentName);
    }
}
