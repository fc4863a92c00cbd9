/*
 * Draws a folder icon's preview as up to six item icons in two rows of three, and animates icons
 * flying in or being dropped onto a cell. computeDrawingParams caches the item size, the grid size
 * and the offsets, including the grid settings' topOffset. computeSlot places each index from
 * those cached values, and drawSlot paints it through a scaled, translated canvas.
 * animateAddIcon's listeners set the animating flag and move flyingSlot, and while that flag is
 * set drawPreview paints only that icon.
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

// ============================================================
// Preview renderers
// ============================================================
final class FolderGridPreviewSix extends FolderPreviewRenderer {
    private static final DrawFilter drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private PreviewSlot animatedSlot;
    /**
     * Set by FolderGridPreviewSixAnimatorListener between the animator's start and its end.
     */
    boolean animating;
    /**
     * Rewritten on each frame by FolderGridPreviewSixUpdateListener with the position and scale of
     * the icon being added.
     */
    PreviewSlot flyingSlot;
    private float iconScale;
    private int itemSize;
    private int gridSize;
    private float previewScale;
    private int availableSize;
    private int offsetY;
    private int offsetX;

    private FolderGridPreviewSix(FolderIcon folderIcon) {
        super(folderIcon);
        this.animating = false;
        this.animatedSlot = new PreviewSlot(0.0f, 0.0f, 0.0f, 0);
        this.flyingSlot = new PreviewSlot(0.0f, 0.0f, 0.0f, 0);
        // The value -1 forces recomputation on the first computeDrawingParams call.
        this.availableSize = -1;
        this.previewScale = 1.0f;
        this.iconScale = 1.0f;
    }

    FolderGridPreviewSix(FolderIcon folderIcon, byte ignored) {
        this(folderIcon);
    }

    /**
     * The item size is scaled by previewScale alone. Geometry is rebuilt only when that scaled
     * size or availableSize changes. offsetX centres the grid horizontally. offsetY is the margin
     * plus the grid settings' topOffset, scaled by previewScale: margin 8, topOffset 4 and scale 1
     * give 12.
     */
    @Override
    public final void computeDrawingParams(int itemSize, int availableSize) {
        this.previewScale = FolderIcon.getScaleForLayout(this.icon.getContext(), this.icon.getInfo());
        this.iconScale = SettingsPreferences.getIconScaleSetting(this.icon.getContext());
        float itemSizeF = (itemSize * this.previewScale);
        itemSize = (int) itemSizeF;
        if (this.itemSize != itemSize || this.availableSize != availableSize) {
            this.itemSize = itemSize;
            this.availableSize = availableSize;
            float gridSizeF = ((LayoutConstants.cellSize - LayoutConstants.margin * 2) * this.previewScale);
            this.gridSize = (int) gridSizeF;
            AppIconCache gridSettings = LauncherApp.getInstance().getSettings().getGridSettings();
            itemSize = (this.availableSize - this.gridSize) / 2;
            this.offsetX = itemSize;
            float offsetYF = LayoutConstants.margin;
            float topOffsetY = (offsetYF + gridSettings.topOffset);
            itemSizeF = (topOffsetY * this.previewScale);
            this.offsetY = (int) itemSizeF;
        }
    }

    /**
     * The scale is 0.85 of what would let three icons fill the grid. For example, gridSize 88 and
     * itemSize 88 give about 0.283, a cell step of about 24.9. Index 4 is then column 1 and row 2:
     * x is the scaled margin plus 24.9, and y is 49.9 plus the top padding minus the adjustment
     * below. Indices 6 and above are centred in the grid with half the top padding added.
     */
    private PreviewSlot computeSlot(int index, PreviewSlot reuse) {
        float x, y;
        float scale = this.gridSize * 0.85f / (this.itemSize * 3);
        if (index < 6) {
            // two rows of three, starting one row down
            int col = index % 3;
            int row = index / 3 + 1;
            float colOffsetF = col * (this.itemSize * scale);
            // The left inset is the margin scaled by both iconScale and previewScale.
            x = LayoutConstants.margin * this.iconScale * this.previewScale + colOffsetF;
            y = (float) row;
            y = (y * (this.itemSize * scale));
            y += this.icon.getPaddingTop();
            float offsetF = LayoutConstants.margin / 2f;
            // The rows are raised by half a margin; this rises with iconScale and falls as
            // previewScale grows.
            y -= (((offsetF * this.iconScale) / this.previewScale));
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
        // A new slot for index 0, so the animation target is independent of the reused
        // animatedSlot.
        PreviewSlot firstSlot = computeSlot(0, null);
        int gridSize = this.gridSize;
        int iconWidth = icon.getIntrinsicWidth();
        int diff = gridSize - iconWidth;
        // Like the centred case in computeSlot, the start is the intrinsic icon centred in the
        // grid with half the top padding added; the division truncates to whole pixels.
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
        FolderGridPreviewSixUpdateListener updateListener = new FolderGridPreviewSixUpdateListener(this, startX, firstSlot, startY);
        va.addUpdateListener(updateListener);
        FolderGridPreviewSixAnimatorListener animatorListener = new FolderGridPreviewSixAnimatorListener(this, listener);
        va.addListener(animatorListener);
        // finalItemCount is taken as the duration in milliseconds.
        long duration = finalItemCount;
        va.setDuration(duration);
        va.start();
    }

    /**
     * The view lands on the centre of slot newItemsInFolder after offsetX and offsetY are added.
     * That centre is rounded, multiplied by scaleRelativeToDragLayer and rounded again.
     * dragViewRect is then moved by the difference between that point and half the dragged view's
     * measured size.
     */
    @Override
    public final void animateDrop(DragLayer dragLayer, DragView draggedView, Rect to, Rect dragViewRect, float scaleRelativeToDragLayer, int newItemsInFolder, Runnable onCompleteRunnable) {
        int[] position = new int[2];
        this.animatedSlot = computeSlot(newItemsInFolder, this.animatedSlot);
        this.animatedSlot.x += (float) this.offsetX;
        this.animatedSlot.y += (float) this.offsetY;
        float centerX = this.animatedSlot.x + this.animatedSlot.scale * this.itemSize / 2f;
        float centerY = this.animatedSlot.y + this.animatedSlot.scale * this.itemSize / 2f;
        position[0] = Math.round(centerX);
        position[1] = Math.round(centerY);
        float finalScale = this.animatedSlot.scale;
        position[0] = Math.round(position[0] * scaleRelativeToDragLayer);
        position[1] = Math.round(position[1] * scaleRelativeToDragLayer);
        dragViewRect.offset(position[0] - draggedView.getMeasuredWidth() / 2, position[1] - draggedView.getMeasuredHeight() / 2);
        // The slot's shrink and the drag layer's scale are combined into a single end scale for
        // both axes.
        finalScale *= scaleRelativeToDragLayer;
        dragLayer.animateView(draggedView, to, dragViewRect, 0.5f, finalScale, finalScale, 400, new DecelerateInterpolator(2.0f), new AccelerateInterpolator(2.0f), onCompleteRunnable, 0, null);
    }

    /**
     * Nothing is drawn while the folder info is animating, or when there is no folder and no icon
     * is flying. Otherwise, while animating, only flyingSlot is drawn. Without animation, the
     * first six items are drawn in order, each using its TextView's top compound drawable.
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
            // This only feeds the sizing call, so the flying drawable stands in while the folder
            // may be empty.
            Drawable firstItem = (this.animating ? this.flyingSlot.drawable : ((TextView) items.get(0)).getCompoundDrawables()[1]);
            computeDrawingParams(firstItem);
            if (!this.animating) {
                int maxItemsToRender = Math.min(items.size(), 6);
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
     * save and restore confine the translate, scale and draw filter to this slot. The drawable
     * gets itemSize bounds and is shrunk by the canvas scale. Bitmap filtering is turned on for
     * the draw and off afterwards, and any colour filter is cleared.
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
        return 3;
    }
}
