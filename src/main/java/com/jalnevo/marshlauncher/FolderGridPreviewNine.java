/*
 * Draws a folder icon's preview as up to nine item icons in a three-by-three grid. It also
 * animates a new icon flying into the grid and a dragged view dropping onto a cell.
 * computeDrawingParams caches item size, grid size and offsets, computeSlot turns an index into a
 * PreviewSlot from those cached values, and drawSlot paints one slot. animateAddIcon starts an
 * animator whose two listeners set the animating flag and move flyingSlot each frame. While that
 * flag is set, drawPreview paints only the flying icon and not the folder's items.
 */
package com.jalnevo.marshlauncher;

import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.DrawFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import com.jalnevo.marshlauncher.setting.prefs.SettingsPreferences;

import java.util.ArrayList;

final class FolderGridPreviewNine extends FolderPreviewRenderer {
    /**
     * Shared by all instances; turns on anti-aliasing and bitmap filtering, because every slot is
     * drawn through a scaled canvas.
     */
    private static final DrawFilter drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    /**
     * Scratch slot that drawPreview and animateDrop overwrite for each item rather than allocating
     * a new one.
     */
    private PreviewSlot animatedSlot;
    /**
     * Package-visible so FolderGridPreviewNineAnimatorListener can set it; it is true from the
     * animator's start to its end.
     */
    boolean animating;
    /**
     * Position, scale and drawable of the icon being added; FolderGridPreviewNineUpdateListener
     * rewrites it on every frame.
     */
    PreviewSlot flyingSlot;
    private float iconScale;
    private int itemSize;
    private int gridSize;
    private float previewScale;
    private int availableSize;
    private int offsetY;
    private int offsetX;

    private FolderGridPreviewNine(FolderIcon folderIcon) {
        super(folderIcon);
        this.animating = false;
        this.animatedSlot = new PreviewSlot(0.0f, 0.0f, 0.0f, 0);
        this.flyingSlot = new PreviewSlot(0.0f, 0.0f, 0.0f, 0);
        // The value -1 makes the first computeDrawingParams call register a change unless -1
        // itself is passed in.
        this.availableSize = -1;
        this.previewScale = 1.0f;
        this.iconScale = 1.0f;
    }

    FolderGridPreviewNine(FolderIcon folderIcon, byte ignored) {
        this(folderIcon);
    }

    /**
     * previewScale and iconScale are refreshed on every call, but the grid geometry is recomputed
     * only when the scaled item size or the available size changes. Example: itemSize 100 with
     * previewScale 1 gives totalScale 0.88 and itemSize 88. If cellSize minus two margins is 100,
     * gridSize is 88, and availableSize 120 then gives offsetX (120 - 88) / 2 = 16.
     */
    @Override
    public final void computeDrawingParams(int itemSize, int availableSize) {
        this.previewScale = FolderIcon.getScaleForLayout(this.icon.getContext(), this.icon.getInfo());
        this.iconScale = SettingsPreferences.getIconScaleSetting(this.icon.getContext());
        float totalScale = this.previewScale * 0.88f;
        float itemSizeF = (itemSize * totalScale);
        itemSize = (int) itemSizeF;
        if (this.itemSize != itemSize || this.availableSize != availableSize) {
            this.itemSize = itemSize;
            this.availableSize = availableSize;
            float sizeF = ((LayoutConstants.cellSize - LayoutConstants.margin * 2) * totalScale);
            this.gridSize = (int) sizeF;
            // The itemSize parameter is reused here to hold the horizontal centring offset.
            itemSize = (this.availableSize - this.gridSize) / 2;
            this.offsetX = itemSize;
            float marginF = (LayoutConstants.margin * totalScale);
            this.offsetY = (int) marginF;
        }
    }

    /**
     * Fills reuse, or a new slot when it is null, with a top-left position and a scale, and sets
     * alpha to 255. The scale makes three scaled icons span the grid: gridSize 88 and itemSize 88
     * give 1/3, so position 4 (column 1, row 1) starts about 29.3 across and 29.3 down, before
     * padding and lift are applied. Positions 9 and above are centred in the grid, with half the
     * top padding added.
     */
    private PreviewSlot computeSlot(int position, PreviewSlot reuse) {
        float x, y;
        float scale = this.gridSize * 1.0f / (this.itemSize * 3);
        if (position < 9) {
            int col = position % 3;
            int row = position / 3;
            x = this.itemSize * scale * col;
            float rowF = row;
            float offsetY = (rowF * (this.itemSize * scale));
            // lift the grid by a share of the margin that shrinks as the icons grow
            y = offsetY + this.icon.getPaddingTop() - LayoutConstants.margin * (1.5f - 0.85f * this.previewScale * this.iconScale);
        } else {
            float gridF = this.gridSize;
            float sizeF = (this.itemSize * scale);
            float diffF = (gridF - sizeF);
            x = diffF / 2f;
            y = (gridF - sizeF) / 2f;
            int paddingTop = this.icon.getPaddingTop();
            int halfPaddingTop = paddingTop / 2;
            y += halfPaddingTop;
        }
        if (reuse == null)
            reuse = new PreviewSlot(x, y, scale, 255);
        else {
            reuse.x = x;
            reuse.y = y;
            reuse.scale = scale;
            reuse.alpha = 255;
        }
        return reuse;
    }

    @Override
    public final void animateAddIcon(Drawable icon, int finalItemCount, AnimatorListenerAdapter listener) {
        computeDrawingParams(icon);
        // A fresh slot for cell 0, not animatedSlot, so later draws that reuse animatedSlot cannot
        // move the animation's target.
        PreviewSlot firstSlot = computeSlot(0, null);
        int gridSize = this.gridSize;
        int iconWidth = icon.getIntrinsicWidth();
        int diff = gridSize - iconWidth;
        // The icon starts centred in the grid at its intrinsic size, and int division truncates
        // first: gridSize 88 and width 45 give 21.
        float startX = (float) (diff / 2);
        gridSize = this.gridSize;
        iconWidth = icon.getIntrinsicHeight();
        diff = gridSize - iconWidth;
        float startY = (float) (diff / 2);
        int paddingTop = this.icon.getPaddingTop();
        int paddingTopHalf = paddingTop / 2;
        startY += paddingTopHalf;
        this.flyingSlot.drawable = icon;
        ValueAnimator va = ValueAnimator.ofFloat(0.0f, 1.0f);
        FolderGridPreviewNineUpdateListener updateListener = new FolderGridPreviewNineUpdateListener(this, startX, firstSlot, startY);
        va.addUpdateListener(updateListener);
        FolderGridPreviewNineAnimatorListener animatorListener = new FolderGridPreviewNineAnimatorListener(this, listener);
        va.addListener(animatorListener);
        // finalItemCount is used directly as the animation duration in milliseconds.
        long duration = finalItemCount;
        va.setDuration(duration);
        va.start();
    }

    /**
     * The landing point is the centre of slot newItemsInFolder after offsetX and offsetY are
     * added: the slot origin plus half of itemSize times the slot scale. That centre is then
     * scaled into drag-layer units, and endRectView is shifted so the dragged view's centre lands
     * on it. Example: a slot at (45, 20) with scale 1/3 and itemSize 88 has its centre at (59.67,
     * 34.67), which is rounded to (60, 35) before scaling.
     */
    @Override
    public final void animateDrop(DragLayer dragLayer, DragView draggedView, Rect targetRect, Rect endRectView, float scale, int newItemsInFolder, Runnable onCompleteRunnable) {
        int[] position = new int[2];
        this.animatedSlot = computeSlot(newItemsInFolder, this.animatedSlot);
        this.animatedSlot.x += (float) this.offsetX;
        this.animatedSlot.y += (float) this.offsetY;
        float centerX = this.animatedSlot.x + this.animatedSlot.scale * this.itemSize / 2f;
        float centerY = this.animatedSlot.y + this.animatedSlot.scale * this.itemSize / 2f;
        position[0] = Math.round(centerX);
        position[1] = Math.round(centerY);
        float finalScale = this.animatedSlot.scale;
        position[0] = Math.round(position[0] * scale);
        position[1] = Math.round(position[1] * scale);
        endRectView.offset(position[0] - draggedView.getMeasuredWidth() / 2, position[1] - draggedView.getMeasuredHeight() / 2);
        finalScale *= scale;
        dragLayer.animateView(draggedView, targetRect, endRectView, 0.5f, finalScale, finalScale, 400, new DecelerateInterpolator(2.0f), new AccelerateInterpolator(2.0f), onCompleteRunnable, 0, null);
    }

    /**
     * Draws nothing while the folder info is animating, when there is no folder, or when the
     * folder is empty and no add animation is running. Otherwise each of items 0 to 8 is drawn in
     * list order, using the TextView's top compound drawable (index 1).
     */
    @Override
    public final void drawPreview(Canvas canvas) {
        Folder folder;
        boolean anim = this.icon.getInfo().animating;
        if (anim)
            return;

        if (((folder = this.icon.getFolder()) != null)
                && ((folder.getItemCount() != 0) || this.animating)) {
            ArrayList items = folder.getItems();
            // This drawable only sizes the preview; while animating, the flying icon is used
            // because the folder may still be empty.
            Drawable firstItem = (this.animating ? this.flyingSlot.drawable : ((TextView) items.get(0)).getCompoundDrawables()[1]);
            computeDrawingParams(firstItem);
            if (!this.animating) {
                int maxItemsToRender = Math.min(items.size(), 9);
                for (int index = 0; index < maxItemsToRender; index++) {
                    Drawable icon = ((TextView) items.get(index)).getCompoundDrawables()[1];
                    this.animatedSlot = computeSlot(index, this.animatedSlot);
                    this.animatedSlot.drawable = icon;
                    drawSlot(canvas, this.animatedSlot);
                }
            } else
                drawSlot(canvas, this.flyingSlot);
        }
    }

    /**
     * The canvas is translated to the slot plus the shared offsets and then scaled, so a drawable
     * with itemSize bounds appears at itemSize times slot.scale. save and restore keep the
     * transform and the filter from affecting later drawing. Bitmap filtering is switched on only
     * for this draw, and any colour filter is cleared afterwards.
     */
    private void drawSlot(Canvas canvas, PreviewSlot slot) {
        canvas.save();
        canvas.translate((slot.x + this.offsetX), (slot.y + this.offsetY));
        canvas.scale(slot.scale, slot.scale);
        Drawable drawable = slot.drawable;
        canvas.setDrawFilter(drawFilter);
        if (drawable != null) {
            drawable.setBounds(0, 0, this.itemSize, this.itemSize);
            drawable.setFilterBitmap(true);
            drawable.draw(canvas);
            drawable.clearColorFilter();
            drawable.setFilterBitmap(false);
        }
        canvas.restore();
    }

    @Override
    public final int getPreviewCount() {
        return 4;
    }
}
