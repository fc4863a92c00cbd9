/*
 * Per-frame update for the stack preview's animate-in: it moves animPose from the given start
 * point toward toPose and invalidates the folder icon so the new pose is drawn.
 */
package com.jalnevo.marshlauncher;

import android.animation.ValueAnimator;

final class FolderPreviewStackUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final FolderPreviewStack fPreview;
    private final float intrinsicWidth;
    private final PreviewPose toPose;
    private final float intrinsicHeight;

     FolderPreviewStackUpdateListener( FolderPreviewStack folderPreviewStack,  float f,  PreviewPose previewPose,  float f2) {
        this.fPreview = folderPreviewStack;
        this.intrinsicWidth = f;
        this.toPose = previewPose;
        this.intrinsicHeight = f2;
    }

    /**
     * x and y move linearly, and scale goes from 1 to toPose.scale; at animated value 0.5 with a
     * target scale of 1.5, the scale is 1.25. animPose.alpha is not changed here.
     */
    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        this.fPreview.animPose.x = this.intrinsicWidth + ((this.toPose.x - this.intrinsicWidth) * floatValue);
        this.fPreview.animPose.y = this.intrinsicHeight + ((this.toPose.y - this.intrinsicHeight) * floatValue);
        this.fPreview.animPose.scale = ((floatValue * (this.toPose.scale - 1.0f)) + 1.0f);
        this.fPreview.folderIcon.invalidate();
    }
}
