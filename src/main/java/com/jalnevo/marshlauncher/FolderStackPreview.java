/*
 * Draws a folder icon's preview as a stack of up to three item icons and animates icons being
 * added to or dropped on the stack. computeDrawingParams caches the card size and step sizes, and
 * computeStackSlot places a card by its stack index. drawSlot paints each card with a white
 * SRC_ATOP tint whose strength is the slot's alpha. As in the grid renderers, animateAddIcon's
 * listeners set animating and move flyingSlot, and drawPreview then paints only that card.
 */
package com.jalnevo.marshlauncher;

import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DrawFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import java.util.ArrayList;

final class FolderStackPreview extends FolderPreviewRenderer {
    private static final DrawFilter drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private PreviewSlot animatedSlot;
    boolean animating;
    PreviewSlot flyingSlot;
    /**
     * The ratio of card size to item size shared by every card before its depth shrink.
     */
    private float scale;
    private int itemSize;
    private int cardSize;
    /**
     * Side length of the square the stack is laid out in: the preview background's height less two
     * margins, times the capped layout scale.
     */
    private int stackWidth;
    private int lastCount;
    private int offsetY;
    private int offsetX;
    private float stepY;
    private float stepX;

    private FolderStackPreview(FolderIcon folderIcon) {
        super(folderIcon);
        this.animating = false;
        this.animatedSlot = new PreviewSlot(0.0f, 0.0f, 0.0f, 0);
        this.flyingSlot = new PreviewSlot(0.0f, 0.0f, 0.0f, 0);
        this.lastCount = -1;
    }

    FolderStackPreview(FolderIcon folderIcon, byte ignored) {
        this(folderIcon);
    }

    /**
     * Recomputes only when the scaled item size or the second argument changes; that argument is
     * stored as lastCount. Example: a background height of 116 with margin 8 gives 100, and layout
     * scale 1 with item size 80 then gives scale (int)(50 * 1.8) / (int)(94.4) = 90 / 94, about
     * 0.957. That yields cardSize 76 and stepX 13.68.
     */
    @Override
    public final void computeDrawingParams(int itemSize, int itemCount) {
        // Capped at 1, so the stack can shrink with the layout but never grows beyond the item's
        // size.
        float min = Math.min(1.0f, FolderIcon.getScaleForLayout(this.icon.getContext(), this.icon.getInfo()));
        int itemSizeF = (int) (itemSize * min);
        if (this.itemSize != itemSizeF || this.lastCount != itemCount) {
            AppIconCache gridSettings = LauncherApp.getInstance().getSettings().getGridSettings();
            this.itemSize = itemSizeF;
            this.lastCount = itemCount;
            itemSize = this.icon.previewBackground.getLayoutParams().height - LayoutConstants.margin * 2;
            float itemSizeF2 = (itemSize * min);
            this.stackWidth = (int) itemSizeF2;
            this.scale = (int) (this.stackWidth / 2 * 1.8f) * 1.0f / (int) (this.itemSize * 1.1800001f);
            this.cardSize = (int) (this.itemSize * this.scale);
            this.stepX = (this.cardSize * 0.18f);
            this.offsetX = (this.lastCount - this.stackWidth) / 2;
            this.offsetY = (LayoutConstants.margin + gridSettings.topOffset);
            this.stepY = ((0.5f * this.stepX) + (0.19999999f * this.cardSize));
        }
    }

    // Index 0 is the front card; cards further back get smaller, higher and more whitened.
    private PreviewSlot computeStackSlot(int stackIndex, PreviewSlot reuse) {
        // effectiveIndex is (2 - stackIndex) / 2, so indices 0 to 3 give 1, 0.5, 0 and -0.5. That
        // makes baseScale 1, 0.8, 0.6 and 0.4, and the tint alpha 0, 40, 80 and 120.
        float effectiveIndex = ((3 - stackIndex - 1) * 1.0f / 2f);
        float baseScale = 1.0f - 0.4f * (1.0f - effectiveIndex);
        float depth = ((1.0f - effectiveIndex) * this.stepX);
        float scaledWidth = (this.cardSize * baseScale);
        float depthRemaining = ((1.0f - baseScale) * this.cardSize);
        // The terms reduce to stackWidth - cardSize - depth. Example: stackWidth 100, cardSize 76
        // and stepX 13.68 at index 1 give 100 - 76 - 6.84 = 17.16, and x = (100 - 60.8) / 2 =
        // 19.6.
        float y = (this.stackWidth - (depth + scaledWidth + depthRemaining));
        int paddingTop = this.icon.getPaddingTop();
        y += paddingTop;
        float x = (this.stackWidth - scaledWidth) / 2f;
        float scale = (baseScale * this.scale);
        int alpha = (int) ((1.0f - effectiveIndex) * 80.0f);
        if (reuse == null)
            reuse = new PreviewSlot(x, y, scale, alpha);
        else {
            reuse.x = x;
            reuse.y = y;
            reuse.scale = scale;
            reuse.alpha = alpha;
        }
        return reuse;
    }

    @Override
    public final void animateAddIcon(Drawable icon, int finalItemCount, AnimatorListenerAdapter listener) {
        computeDrawingParams(icon);
        // The target is a new slot for the front card, kept separate from the reused animatedSlot.
        PreviewSlot firstSlot = computeStackSlot(0, null);
        int gridSize = this.stackWidth;
        int iconWidth = icon.getIntrinsicWidth();
        int diff = gridSize - iconWidth;
        float startX = (float) (diff / 2);
        gridSize = this.stackWidth;
        iconWidth = icon.getIntrinsicHeight();
        diff = gridSize - iconWidth;
        float startY = (float) (diff / 2);
        int paddingTop = this.icon.getPaddingTop();
        // Here the full top padding is added, while computeStackSlot also adds the full padding.
        startY += paddingTop;
        this.flyingSlot.drawable = icon;
        ValueAnimator va = ValueAnimator.ofFloat(0.0f, 1.0f);
        FolderStackPreviewUpdateListener updateListener = new FolderStackPreviewUpdateListener(this, startX, firstSlot, startY);
        va.addUpdateListener(updateListener);
        FolderStackPreviewAnimatorListener animatorListener = new FolderStackPreviewAnimatorListener(this, listener);
        va.addListener(animatorListener);
        // finalItemCount serves as the duration in milliseconds.
        long duration = finalItemCount;
        va.setDuration(duration);
        va.start();
    }

    /**
     * The view lands on the centre of the chosen card after the stack offsets are added. That
     * centre is converted to drag-layer units by scaleRelativeToDragLayer, and dragViewRect is
     * moved so the dragged view's centre lands there.
     */
    @Override
    public final void animateDrop(DragLayer dragLayer, DragView draggedView, Rect to, Rect dragViewRect, float scaleRelativeToDragLayer, int newItemsInFolder, Runnable onCompleteRunnable) {
        int[] copy = new int[2];
        // Counts of 3 and above are clamped to index 3, one step behind the three drawn cards,
        // which gives the smallest and highest position.
        int promotedSlot = Math.min(3, newItemsInFolder);
        this.animatedSlot = computeStackSlot(promotedSlot, this.animatedSlot);
        this.animatedSlot.x += (float) this.offsetX;
        this.animatedSlot.y += (float) this.offsetY;
        float centerX = this.animatedSlot.x + this.animatedSlot.scale * this.itemSize / 2f;
        float centerY = this.animatedSlot.y + this.animatedSlot.scale * this.itemSize / 2f;
        copy[0] = Math.round(centerX);
        copy[1] = Math.round(centerY);
        float finalScale = this.animatedSlot.scale;
        copy[0] = Math.round(copy[0] * scaleRelativeToDragLayer);
        copy[1] = Math.round(copy[1] * scaleRelativeToDragLayer);
        dragViewRect.offset(copy[0] - draggedView.getMeasuredWidth() / 2, copy[1] - draggedView.getMeasuredHeight() / 2);
        finalScale *= scaleRelativeToDragLayer;
        // 0.5 is passed for cards 0 to 2 and 0 for the clamped index 3.
        float slotAlpha = (promotedSlot < 3 ? 0.5f : 0.0f);
        dragLayer.animateView(draggedView, to, dragViewRect, slotAlpha, finalScale, finalScale, 400, new DecelerateInterpolator(2.0f), new AccelerateInterpolator(2.0f), onCompleteRunnable, 0, null);
    }

    /**
     * Nothing is drawn while the folder info is animating, or when there is no folder and no add
     * animation is running. Otherwise, during animation, only flyingSlot is painted.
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
            Drawable firstItem = (this.animating ? this.flyingSlot.drawable : ((TextView) items.get(0)).getCompoundDrawables()[1]);
            computeDrawingParams(firstItem);
            if (!this.animating) {
                int maxItemsToRender = Math.min(items.size(), 3);
                // back to front, so the first item ends up on top
                for (int index = maxItemsToRender - 1; index >= 0; index--) {
                    TextView child = (TextView) items.get(index);
                    // Items whose tag is in the icon's pendingAnimations are skipped, leaving
                    // their place in the stack empty.
                    if (!this.icon.pendingAnimations.contains(child.getTag())) {
                        Drawable icon = child.getCompoundDrawables()[1];
                        this.animatedSlot = computeStackSlot(index, this.animatedSlot);
                        this.animatedSlot.drawable = icon;
                        drawSlot(canvas, this.animatedSlot);
                    }
                }
            } else
                drawSlot(canvas, this.flyingSlot);
        }
    }

    /**
     * The drawable's own bounds are saved and restored around the draw, so the itemSize bounds set
     * here do not leak to other users of the drawable. The tint is white with the slot's alpha,
     * applied SRC_ATOP so only the icon's opaque pixels lighten; alpha 0 leaves the front card
     * untouched. A new Rect is allocated on every call.
     */
    private void drawSlot(Canvas canvas, PreviewSlot slot) {
        canvas.save();
        canvas.translate((slot.x + this.offsetX), (slot.y + this.offsetY));
        canvas.scale(slot.scale, slot.scale);
        Drawable drawable = slot.drawable;
        canvas.setDrawFilter(drawFilter);
        Rect bounds = new Rect();
        if (drawable != null) {
            Rect rect2 = drawable.getBounds();
            bounds.set(rect2);
            drawable.setBounds(0, 0, this.itemSize, this.itemSize);
            drawable.setFilterBitmap(true);
            int alpha = slot.alpha;
            int color = Color.argb(alpha, 255, 255, 255);
            PorterDuff.Mode mode = PorterDuff.Mode.SRC_ATOP;
            drawable.setColorFilter(color, mode);
            drawable.draw(canvas);
            drawable.clearColorFilter();
            drawable.setFilterBitmap(false);
            drawable.setBounds(bounds);
        }
        canvas.restore();
    }

    @Override
    public final int getPreviewCount() {
        return 5;
    }
}
