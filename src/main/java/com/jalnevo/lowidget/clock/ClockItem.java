/*
 * Mutable record for one entry in the clock theme grid: its layout resource, preference key,
 * applied flag, a pre-inflated view, and whether the resource belongs to the theme package's
 * context.
 */
package com.jalnevo.lowidget.clock;

import android.view.View;

public final class ClockItem {

    int              resId;

    String           key;

    boolean          applied;

    View      view;

    boolean          fromThemeContext;

    public ClockItem(final int resId, final String key, final boolean applied, final boolean fromThemeContext) {
        this.resId = resId;
        this.key = key;
        this.applied = applied;
        this.fromThemeContext = fromThemeContext;
    }
}
