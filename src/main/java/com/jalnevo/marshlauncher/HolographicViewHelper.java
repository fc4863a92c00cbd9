package com.jalnevo.marshlauncher;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.widget.ImageView;

/**
 * Gives an image view's picture a pressed and a focused look: the picture tinted with the
 * highlight colour, in a state list over the picture itself. Made once per view, again after
 * invalidatePressedFocusedStates.
 */
final class HolographicViewHelper {
    private static final int HIGHLIGHT = 0xFF33B5E5;
    /** The picture that the state list was made from. */
    private Drawable picture;

    HolographicViewHelper(Context context) {
    }

    void generatePressedFocusedStates(ImageView v) {
        Drawable picture = v == null ? null : v.getDrawable();
        // Skips a picture that is already a state list, and one with no intrinsic size, which
        // createBitmap would reject.
        if (picture == null || picture instanceof StateListDrawable || picture.getIntrinsicWidth() <= 0
                || picture.getIntrinsicHeight() <= 0) {
            return;
        }
        // Kept so invalidatePressedFocusedStates can put the plain picture back.
        this.picture = picture;
        Bitmap tinted = Bitmap.createBitmap(picture.getIntrinsicWidth(), picture.getIntrinsicHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(tinted);
        picture.setBounds(0, 0, tinted.getWidth(), tinted.getHeight());
        picture.draw(canvas);
        // SRC_ATOP colours only the pixels the picture covers, so the highlight keeps its shape
        // and transparency.
        canvas.drawColor(HIGHLIGHT, PorterDuff.Mode.SRC_ATOP);
        BitmapDrawable highlight = new BitmapDrawable(v.getResources(), tinted);
        StateListDrawable states = new StateListDrawable();
        states.addState(new int[] {android.R.attr.state_pressed}, highlight);
        states.addState(new int[] {android.R.attr.state_focused}, highlight);
        // The empty state set matches every state and a state list takes the first match, so it
        // must come after pressed and focused.
        states.addState(new int[0], picture);
        v.setImageDrawable(states);
    }

    /** The view's picture changed: its pressed and focused look is made again on the next draw. */
    void invalidatePressedFocusedStates(ImageView v) {
        if (v != null && v.getDrawable() instanceof StateListDrawable) {
            v.setImageDrawable(picture);
        }
    }
}
