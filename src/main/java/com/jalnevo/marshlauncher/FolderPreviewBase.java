package com.jalnevo.marshlauncher;

import android.animation.AnimatorListenerAdapter;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Draws a folder icon's preview of its items in one style, and animates an item into it.
 * create() picks the style from the folder preview setting.
 */
abstract class FolderPreviewBase {
    final FolderIcon folderIcon;
    /** The setting value this provider was made for (SettingsPreferences.getFolderPreviewStyle). */
    private int style;

    FolderPreviewBase(FolderIcon icon) {
        folderIcon = icon;
    }

    /**
     * Style values: 0 stack, 1 fan, 2 grid2, 3 grid2x3, 4 grid3, 5 line. There is no 2 x 2 grid
     * drawer, so grid2 and unknown values get the stack.
     */
    static FolderPreviewBase create(int style, FolderIcon icon, boolean customPreview) {
        FolderPreviewBase preview;
        switch (style) {
            case 1:
                preview = new FolderPreviewFan(icon, (byte) 0);
                break;
            case 3:
                preview = new FolderGridPreviewSix(icon, (byte) 0);
                break;
            case 4:
                preview = new FolderGridPreviewNine(icon, (byte) 0);
                break;
            case 5:
                // Style 5 (line) uses FolderStackPreview, a different class from the default
                // FolderPreviewStack.
                preview = new FolderStackPreview(icon, (byte) 0);
                break;
            default:
                preview = new FolderPreviewStack(icon, (byte) 0);
                break;
        }
        // Set only after construction, so no constructor can read the style; getStyle is
        // meaningful once create has returned.
        preview.style = style;
        return preview;
    }

    final int getStyle() {
        return style;
    }

    /**
     * Works out the preview geometry for an item icon of the given size in a cell of the given
     * width.
     */
    public abstract void layoutPreview(int previewSize, int cellWidth);

    /** Animates a new item's icon into the preview over the given duration (ms). */
    public abstract void animateIn(Drawable drawable, int duration, AnimatorListenerAdapter listener);

    /** Animates a dropped view from its rect into the preview slot for the given item index. */
    public abstract void animateToDropTarget(DragLayer dragLayer, DragView dragView, Rect from, Rect to,
            float scale, int index, Runnable onComplete);

    public abstract int getSlot();

    public abstract void draw(Canvas canvas);

    /** Lays the preview out for the given item icon in this folder icon's current width. */
    final void setPreviewDrawable(Drawable drawable) {
        // Before the folder icon is measured its measured width is 0, so call this after measure
        // for real geometry.
        layoutPreview(drawable.getIntrinsicWidth(), folderIcon.getMeasuredWidth());
    }
}
