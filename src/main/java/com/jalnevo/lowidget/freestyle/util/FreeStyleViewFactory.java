/*
 * Maps a shape type to its adapter: 0 gives CircleAppAdapter, 1 gives ShapeAppAdapter, and any
 * other value returns null.
 */
package com.jalnevo.lowidget.freestyle.util;

import android.content.Context;

public final class FreeStyleViewFactory {
    public static ShapeAdapter create(Context c, int type) {
        switch (type) {
            case 0:
                return new CircleAppAdapter(c);
            case 1:
                return new ShapeAppAdapter(c);
        }
        return null;
   }
}
