package com.jalnevo.lowidget.freestyle.util;

/**
 * Plain, mutable grid position of one cell.
 */
public final class ShapePoint {
    public int row;
    public int column;

    public ShapePoint(int row, int column) {
        this.row = row;
        this.column = column;
    }
}
