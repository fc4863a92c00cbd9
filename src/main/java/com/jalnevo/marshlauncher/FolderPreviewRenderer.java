/*
 * Routes each FolderPreviewBase call to a renamed abstract step that a grid or card preview
 * implements, passing its arguments through unchanged. The overrides are final, so a subclass
 * supplies only the renamed steps and callers keep using the base API.
 */
package com.jalnevo.marshlauncher;

import android.animation.AnimatorListenerAdapter;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Base of the grid and card previews; they name the preview steps differently, and this maps the
 * FolderPreviewBase calls onto them.
 */
abstract class FolderPreviewRenderer extends FolderPreviewBase {
    /**
     * Holds the same FolderIcon as the inherited folderIcon, since both are set from the
     * constructor argument.
     */
    final FolderIcon icon;

    FolderPreviewRenderer(FolderIcon icon) {
        super(icon);
        this.icon = icon;
    }

    public abstract void computeDrawingParams(int itemSize, int availableSize);

    /** Computes the drawing parameters for the given item icon in this folder icon's width. */
    final void computeDrawingParams(Drawable drawable) {
        // Takes the item's intrinsic width as the item size and this icon's last measured width as
        // the available size.
        computeDrawingParams(drawable.getIntrinsicWidth(), icon.getMeasuredWidth());
    }

    public abstract void animateAddIcon(Drawable drawable, int duration, AnimatorListenerAdapter listener);

    public abstract void animateDrop(DragLayer dragLayer, DragView dragView, Rect from, Rect to,
            float scale, int index, Runnable onComplete);

    public abstract void drawPreview(Canvas canvas);

    public abstract int getPreviewCount();

    @Override
    public final void layoutPreview(int previewSize, int cellWidth) {
        computeDrawingParams(previewSize, cellWidth);
    }

    @Override
    public final void animateIn(Drawable drawable, int duration, AnimatorListenerAdapter listener) {
        animateAddIcon(drawable, duration, listener);
    }

    @Override
    public final void animateToDropTarget(DragLayer dragLayer, DragView dragView, Rect from, Rect to,
            float scale, int index, Runnable onComplete) {
        animateDrop(dragLayer, dragView, from, to, scale, index, onComplete);
    }

    @Override
    public final int getSlot() {
        // The slot a caller gets is whatever count the subclass reports for its preview.
        return getPreviewCount();
    }

    @Override
    public final void draw(Canvas canvas) {
        drawPreview(canvas);
    }
}
