package com.jalnevo.marshlauncher;

import android.content.Context;
import android.widget.GridLayout;

/**
 * A page of widget or wallpaper tiles in the edit-mode panel: a grid of cellCountX by
 * cellCountY tiles. The runnable set with setOnLayoutListener runs after each layout (the panel
 * loads the previews once the tiles have their size).
 */
public class WidgetPageLayout extends GridLayout {
    private final int cellCountX;
    private final int cellCountY;
    private Runnable onLayoutListener;

    public WidgetPageLayout(Context context, int cellCountX, int cellCountY) {
        super(context, null, 0);
        this.cellCountX = cellCountX;
        this.cellCountY = cellCountY;
    }

    int getCellCountX() {
        return cellCountX;
    }

    int getCellCountY() {
        return cellCountY;
    }

    void setOnLayoutListener(Runnable listener) {
        onLayoutListener = listener;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The listener runs after super has placed the tiles, so the tile sizes it reads are
        // final. It runs on every layout, not only the first, so it must be able to run more than
        // once.
        super.onLayout(changed, left, top, right, bottom);
        if (onLayoutListener != null) {
            onLayoutListener.run();
        }
    }

    void removeAllItems() {
        removeAllViews();
    }

    @Override
    public void setChildrenDrawnWithCacheEnabled(boolean enabled) {
        super.setChildrenDrawnWithCacheEnabled(enabled);
    }

    @Override
    public void setChildrenDrawingCacheEnabled(boolean enabled) {
        super.setChildrenDrawingCacheEnabled(enabled);
    }
}
