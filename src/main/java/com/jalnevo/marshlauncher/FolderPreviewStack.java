/*
 * Draws a folder icon's preview as up to three item icons stacked back to front, and animates an
 * item into the stack. layoutPreview caches the scaled geometry; since everything starts at zero,
 * it is expected before drawing. computePose turns an item index into a PreviewPose of offset,
 * scale and tint alpha, and drawPose paints a drawable at it. While animating, draw paints only
 * animPose, which FolderPreviewStackUpdateListener moves each frame between the flag changes made
 * by FolderPreviewStackAnimatorListener.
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

final class FolderPreviewStack extends FolderPreviewBase {

    private static final DrawFilter drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private int previewSize;
    private int contentSize;
    private float scale;
    private float spacing;
    private int offsetX;
    private int offsetY;
    private int iconSize;
    boolean animating = false;
    private PreviewPose scratchPose = new PreviewPose(0, 0, 0, 0);
    PreviewPose animPose = new  PreviewPose(0, 0, 0, 0);

    /**
     * Starts at -1 so the first layoutPreview call always recomputes, even when the scaled preview
     * size equals the initial 0.
     */
    private int cellWidth = -1;

    private FolderPreviewStack(FolderIcon icon) {
        super(icon);
    }

    /**
     * The byte argument is ignored; this only forwards to the private constructor.
     */
    FolderPreviewStack(FolderIcon icon, byte marker) {
        this(icon);
    }

    @Override
    public final void layoutPreview(int previewSize, int cellWidth) {
        FolderIcon icon = this.folderIcon;
        float scaleForLayout = FolderIcon.getScaleForLayout(this.folderIcon.getContext(), this.folderIcon.getInfo());
        int previewSize2 = (int) (previewSize * scaleForLayout);
        // Example with contentSize 100 and scaled previewSize 48: scale = (int)(50 * 1.8) /
        // (int)(48 * 1.24) = 90 / 59 ≈ 1.525, iconSize 73 and spacing 17.52.
        if (this.previewSize != previewSize2 || this.cellWidth != cellWidth) {
            AppIconCache iconCache = LauncherApp.getInstance().getGrid().getIconCache();
            this.previewSize = previewSize2;
            this.cellWidth = cellWidth;
            this.contentSize = (int) ((CellHighlighter.previewSize - (CellHighlighter.previewPadding * 2)) * scaleForLayout);
            this.scale = ((1.0f * ((int) (((this.contentSize / 2) * 1.0f) * 1.8f))) / ((int) (this.previewSize * 1.24f)));
            this.iconSize = (int) (this.previewSize * this.scale);
            this.spacing = this.iconSize * 0.24f;
            this.offsetX = (this.cellWidth - this.contentSize) / 2;
            this.offsetY = (int) (scaleForLayout * (iconCache.previewPaddingTop + CellHighlighter.previewPadding));
        }
    }

    /**
     * Depth d = (2 - i) / 2 sets each pose. Index 0 gives d = 1: full scale, alpha 0, x 0 and y
     * placing the icon at the bottom of the content area. With iconSize 73, index 2 gives a scale
     * factor of 0.65, x = 17.52 + 25.55 = 43.07, y raised by the spacing, and alpha 80. Deeper
     * items therefore sit further right and higher, and are smaller and lighter.
     */
    private PreviewPose computePose(int i, PreviewPose previewPose) {
        float f = 1.0f * ((3 - i) - 1);
        float f2 = f / 2.0f;
        float f3 = 1.0f - ((1.0f - f2) * 0.35f);
        float f4 = this.spacing * (1.0f - f2);
        float f5 = this.iconSize * f3;
        float f6 = (1.0f - f3) * this.iconSize;
        float paddingTop = (this.contentSize - ((f5 + f4) + f6)) + this.folderIcon.getPaddingTop();
        float f7 = f4 + f6;
        float f8 = this.scale * f3;
        int i2 = (int) (80.0f * (1.0f - f2));
        if (previewPose == null) {
            previewPose = new PreviewPose(f7, paddingTop, f8, i2);
        } else {
            previewPose.x = f7;
            previewPose.y = paddingTop;
            previewPose.scale = f8;
            previewPose.alpha = i2;
        }
        return previewPose;
    }

    @Override
    public final void animateIn(Drawable drawable, int i, AnimatorListenerAdapter animatorListenerAdapter) {
        setPreviewDrawable(drawable);
        PreviewPose computePose = computePose(0, null);
        // The start point centres the drawable's intrinsic size in the content area; the halving
        // is an integer division done before conversion to float.
        float intrinsicWidth = (this.contentSize - drawable.getIntrinsicWidth()) / 2;
        float intrinsicHeight = ((this.contentSize - drawable.getIntrinsicHeight()) / 2) + this.folderIcon.getPaddingTop();
        this.animPose.drawable = drawable;
        ValueAnimator ofFloat = ValueAnimator.ofFloat(0.0f, 1.0f);
        ofFloat.addUpdateListener(new FolderPreviewStackUpdateListener(this, intrinsicWidth, computePose, intrinsicHeight));
        ofFloat.addListener(new FolderPreviewStackAnimatorListener(this, animatorListenerAdapter));
        ofFloat.setDuration((long) i);
        ofFloat.start();
    }

    @Override
    public final void animateToDropTarget(DragLayer dragLayer, DragView dragView, Rect rect, Rect rect2, float f, int i, Runnable runnable) {
        int[] iArr = new int[2];
        // The index is capped at 3. The target is the centre of the scaled preview at that pose,
        // multiplied by f; then the drag view's half size is subtracted so that its centre lands
        // on the target.
        this.scratchPose = computePose(Math.min(3, i), this.scratchPose);
        this.scratchPose.x = this.scratchPose.x + ((float) this.offsetX);
        this.scratchPose.y = this.scratchPose.y + ((float) this.offsetY);
        float f2 = this.scratchPose.x + (this.scratchPose.scale * ((float) this.previewSize)) / 2.0f;
        float f3 = this.scratchPose.y + (this.scratchPose.scale * ((float) this.previewSize)) / 2.0f;
        iArr[0] = Math.round(f2);
        iArr[1] = Math.round(f3);
        f2 = this.scratchPose.scale;
        iArr[0] = Math.round(((float) iArr[0]) * f);
        iArr[1] = Math.round(((float) iArr[1]) * f);
        rect2.offset(iArr[0] - (dragView.getMeasuredWidth() / 2), iArr[1] - (dragView.getMeasuredHeight() / 2));
        // The final scale is the pose scale times f; the value passed just before it is 0.5 when i
        // is below 3 and 0 otherwise.
        float f4 = f2 * f;
        dragLayer.animateView(dragView, rect, rect2, (float) (i < 3 ? 0.5f : 0), f4, f4, 400, new DecelerateInterpolator(2.0f), new AccelerateInterpolator(2.0f), runnable, 0, null);
    }

    @Override
    public final int getSlot() {
        return 0;
    }

    @Override
    public final void draw(Canvas canvas) {
        if (!this.folderIcon.getInfo().hidePreview) {
            Folder folder = this.folderIcon.getFolder();
            // Nothing is drawn for a missing folder, or for an empty one unless an animation is
            // running.
            if (folder != null && (folder.getItemCount() != 0 || this.animating)) {
                ArrayList u = folder.getItemViews();
                if (this.animating) {
                    setPreviewDrawable(this.animPose.drawable);
                } else {
                    setPreviewDrawable(((TextView) u.get(0)).getCompoundDrawables()[1]);
                }
                Drawable drawable;
                TextView textView;
                if (!this.animating) {
                    // Draws from the deepest of the first three items down to index 0 so the first
                    // item ends up on top; items with a pending animation are left out.
                    for (int min = Math.min(u.size(), 3) - 1; min >= 0; min--) {
                        textView = (TextView) u.get(min);
                        if (!this.folderIcon.pendingAnimations.contains(textView.getTag())) {
                            drawable = textView.getCompoundDrawables()[1];
                            this.scratchPose = computePose(min, this.scratchPose);
                            this.scratchPose.drawable = drawable;
                            drawPose(canvas, this.scratchPose);
                        }
                    }
                    return;
                }
                drawPose(canvas, this.animPose);
            }
        }
    }

    private void drawPose(Canvas canvas, PreviewPose previewPose) {
        canvas.save();
        canvas.translate(previewPose.x + ((float) this.offsetX), previewPose.y + ((float) this.offsetY));
        canvas.scale(previewPose.scale, previewPose.scale);
        Drawable drawable = previewPose.drawable;
        canvas.setDrawFilter(drawFilter);
        if (drawable != null) {
            Rect rect = new Rect();
            rect.set(drawable.getBounds());
            // Bounds and filter state are saved and put back because the drawable is the item's
            // own compound drawable; the white SRC_ATOP tint at the pose alpha lightens deeper
            // items.
            drawable.setBounds(0, 0, this.previewSize, this.previewSize);
            drawable.setFilterBitmap(true);
            drawable.setColorFilter(Color.argb(previewPose.alpha, 255, 255, 255), PorterDuff.Mode.SRC_ATOP);
            drawable.draw(canvas);
            drawable.clearColorFilter();
            drawable.setFilterBitmap(false);
            drawable.setBounds(rect);
        }
        canvas.restore();
    }
}
