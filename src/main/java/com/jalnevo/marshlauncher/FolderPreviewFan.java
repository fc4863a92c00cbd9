/*
 * Draws a folder icon's preview as a single cover image and animates an item into it.
 * layoutPreview caches the scaled geometry; all cached sizes are zero until it runs, so it is
 * expected before drawing. computePose turns an item index into a PreviewPose of offset, scale and
 * tint alpha, and drawPose paints a drawable at that pose. When not animating, draw paints the
 * folder_make_cover_tag image at the index 0 pose. While animating, it paints animPose, which
 * FolderPreviewFanUpdateListener moves each frame and FolderPreviewFanAnimatorListener brackets
 * with the animating flag.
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

final class FolderPreviewFan extends FolderPreviewBase {

   private static final DrawFilter drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private int previewSize;
    private int contentSize;
    private float scale;
    private float spacing;
    private int offsetX;
    private int offsetY;
    private int iconSize;
    private float baseOffset;

    boolean animating = false;
    private PreviewPose scratchPose = new PreviewPose(0, 0, 0, 0);
    PreviewPose animPose = new  PreviewPose(0, 0, 0, 0);
    /**
     * Starts at -1 so the first layoutPreview call always recomputes, even when the scaled preview
     * size equals the initial 0.
     */
    private int cellWidth = -1;

    private FolderPreviewFan(FolderIcon icon) {
        super(icon);
    }

    /**
     * The byte argument is ignored; this only forwards to the private constructor.
     */
    FolderPreviewFan(FolderIcon icon, byte marker) {
        this(icon);
    }

    @Override
    public final void layoutPreview(int previewSize, int cellWidth) {
        FolderIcon icon = this.folderIcon;
        float scaleForLayout = FolderIcon.getScaleForLayout(this.folderIcon.getContext(), this.folderIcon.getInfo());
        int previewSize2 = (int) (previewSize * scaleForLayout);
        // Geometry is recomputed only when the scaled preview size or the cell width changes.
        // Example with contentSize 100 and scaled previewSize 48: scale = (int)(50 * 0.5) /
        // (int)(48 * 1.045) = 25 / 50 = 0.5, iconSize 24, spacing 4.32, and baseOffset = 4.32 *
        // 0.5 * 34.5 + 24 * 0.2 = 79.32.
        if (this.previewSize != previewSize2 || this.cellWidth != cellWidth) {
            AppIconCache iconCache = LauncherApp.getInstance().getGrid().getIconCache();
            this.previewSize = previewSize2;
            this.cellWidth = cellWidth;
            this.contentSize = (int) ((CellHighlighter.previewSize - (CellHighlighter.previewPadding * 2)) * scaleForLayout);
            this.scale = ((1.0f * ((int) (((this.contentSize / 2) * 1.0f) * 0.5f))) / ((int) (this.previewSize * 1.045f)));
            this.iconSize = (int) (this.previewSize * this.scale);
            this.spacing = this.iconSize * 0.18f;
            // Centres the content area in the cell, then shifts it left by a further 0.175 of an
            // icon.
            this.offsetX = (int) (((this.cellWidth - this.contentSize) - (this.iconSize * 0.35f)) / 2.0f);
            this.offsetY = (int) (scaleForLayout * ((CellHighlighter.previewPadding * 0.2f * scaleForLayout) + iconCache.previewPaddingTop));
            this.baseOffset = (this.spacing * 0.5f * 34.5f) + (this.iconSize * 0.19999999f);
        }
    }

    /**
     * Depth d = (2 - i) / 2 sets the pose. Index 0 gives d = 1, full scale and alpha 0. Index 2
     * gives d = 0, 0.6 of the scale, extra spacing and alpha 80. Index 3 gives d = -0.5, 0.4 of
     * the scale and alpha 120. x keeps the shrunken icon centred within a full icon width from
     * baseOffset. The given pose is overwritten and returned, or a new one is made when it is
     * null.
     */
    private PreviewPose computePose(int i, PreviewPose previewPose) {
        float f = 1.0f * ((3 - i) - 1);
        float f2 = f / 2.0f;
        float f3 = 1.0f - ((1.0f - f2) * 0.4f);
        float f4 = this.spacing * (1.0f - f2);
        float f5 = this.iconSize * f3;
        float f6 = (1.0f - f3) * this.iconSize;
        float f7 = (this.contentSize - ((f5 + f4) + f6)) + this.folderIcon.getPaddingTop();
        float f8 = this.baseOffset + ((this.iconSize - f5) / 2.0f);
        float f9 = this.scale * f3;
        int i2 = (int) (80.0f * (1.0f - f2));
        if (previewPose == null) {
            previewPose = new PreviewPose(f8, f7, f9, i2);
        } else {
            previewPose.x = f8;
            previewPose.y = f7;
            previewPose.scale = f9;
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
        // The update listener moves animPose from that start, at scale 1, toward the index 0 pose;
        // the animator listener sets animating so that draw switches to animPose.
        ofFloat.addUpdateListener(new FolderPreviewFanUpdateListener(this, intrinsicWidth, computePose, intrinsicHeight));
        ofFloat.addListener(new FolderPreviewFanAnimatorListener(this, animatorListenerAdapter));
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
        // The final scale is the pose scale times f; the value passed just before it is 0 when i
        // is 3 or more and 0.5 otherwise.
        float f4 = f2 * f;
        dragLayer.animateView(dragView, rect, rect2, (i >= 3 ? 0.0f : 0.5f), f4, f4, 400, new DecelerateInterpolator(2.0f), new AccelerateInterpolator(2.0f), runnable, 0, null);
    }

    @Override
    public final int getSlot() {
        return -1;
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
                    this.folderIcon.bindInfo(this.folderIcon.getInfo());
                    setPreviewDrawable(((TextView) u.get(0)).getCompoundDrawables()[1]);
                }
                TextView textView;
                Drawable[] compoundDrawables;
                if (!this.animating) {
                    Math.min(u.size(), 3);
                    textView = (TextView) u.get(0);
                    // The cover is not drawn while the first item still has a pending animation.
                    if (!this.folderIcon.pendingAnimations.contains(textView.getTag())) {
                        compoundDrawables = textView.getCompoundDrawables();
                        this.scratchPose = computePose(0, this.scratchPose);
                        this.scratchPose.drawable = this.folderIcon.folder.context.getResources().getDrawable(R.drawable.folder_make_cover_tag);
                        drawPose(canvas, this.scratchPose);
                        return;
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
            // Bounds and filter state are saved and put back because the drawable may be shared
            // elsewhere; the white SRC_ATOP tint at the pose alpha lightens deeper poses.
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
