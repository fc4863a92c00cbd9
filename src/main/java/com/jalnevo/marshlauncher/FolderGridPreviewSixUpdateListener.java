/*
 * On every frame, sets the owner's flyingSlot to a linear blend between the start point at scale 1
 * and the target slot, using the animated fraction, then invalidates the folder icon to trigger a
 * redraw.
 */
package com.jalnevo.marshlauncher;

import android.animation.ValueAnimator;

final class FolderGridPreviewSixUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final FolderGridPreviewSix owner;
    private final float startX;
    private final PreviewSlot target;
    private final float startY;

    FolderGridPreviewSixUpdateListener(FolderGridPreviewSix folderGridPreviewSix, float f, PreviewSlot previewSlot, float f2) {
        this.owner = folderGridPreviewSix;
        this.startX = f;
        this.target = previewSlot;
        this.startY = f2;
    }

    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        float f = ((Float) valueAnimator.getAnimatedValue());
        // Example: startY 30, target.y 60 and fraction 0.25 give 37.5; at fraction 1 the icon sits
        // exactly on the target slot.
        this.owner.flyingSlot.x = (this.startX + ((this.target.x - this.startX) * f));
        this.owner.flyingSlot.y = (this.startY + ((this.target.y - this.startY) * f));
        this.owner.flyingSlot.scale = (1.0f + (f * (this.target.scale - 1.0f)));
        this.owner.icon.invalidate();
    }
}
