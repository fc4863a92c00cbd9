/*
 * Per-frame update for the fan preview's animate-in: it moves animPose from the given start point
 * toward toPose and invalidates the folder icon so the new pose is drawn.
 */
package com.jalnevo.marshlauncher;

import android.animation.ValueAnimator;

final class FolderPreviewFanUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final FolderPreviewFan fPreview;
    private final float intrinsicWidth;
    private final PreviewPose toPose;
    private final float intrinsicHeight;

     FolderPreviewFanUpdateListener( FolderPreviewFan folderPreviewFan,  float f,  PreviewPose previewPose,  float f2) {
        this.fPreview = folderPreviewFan;
        this.intrinsicWidth = f;
        this.toPose = previewPose;
        this.intrinsicHeight = f2;
    }

    /**
     * x and y move linearly, and scale goes from 1 to toPose.scale; at animated value 0.5 with a
     * target scale of 0.5, the scale is 0.75. animPose.alpha is not changed here.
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
