/*
 * On each frame, moves the holder's slot in a straight line from the start point at scale 1 toward
 * the target slot's position and scale, using the animated fraction, then invalidates the holder's
 * icon.
 */
package com.jalnevo.marshlauncher;

import android.animation.ValueAnimator;

final class PreviewHostUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private final float startX;
    private final PreviewSlot target;
    private final float startY;
    final FolderPreviewHost holder;

    PreviewHostUpdateListener(FolderPreviewHost folderPreviewHost, float f, PreviewSlot previewSlot, float f1) {
        this.holder = folderPreviewHost;
        this.startX = f;
        this.target = previewSlot;
        this.startY = f1;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        float value = (Float) valueAnimator.getAnimatedValue();
        // Example: startX 0, target.x 20 and value 0.75 give x 15; at value 1 the slot matches the
        // target.
        this.holder.slot.x = this.startX + ((this.target.x - this.startX) * value);
        this.holder.slot.y = this.startY + ((this.target.y - this.startY) * value);
        this.holder.slot.scale = 1.0f + (value * (this.target.scale - 1.0f));
        this.holder.icon.invalidate();
    }
}
