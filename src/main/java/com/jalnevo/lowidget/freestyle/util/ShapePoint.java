package com.jalnevo.lowidget.freestyle.util;

/**
 * Plain, mutable position of one point of a shape, in pixels of a screen-wide square.
 */
public final class ShapePoint {
    public int x;
    public int y;

    public ShapePoint(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
