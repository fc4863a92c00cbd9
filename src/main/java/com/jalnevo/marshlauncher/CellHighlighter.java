package com.jalnevo.marshlauncher;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/**
 * The ring drawn on a CellLayout under a folder (or under the cell where a dropped icon would
 * make a folder) while an item is dragged over it. It grows in when shown and shrinks out when
 * hidden, then leaves the layout.
 */
public class CellHighlighter {
    // Size of a folder preview and its inner padding, in pixels; read once from the resources.
    public static int previewSize = -1;
    public static int previewPadding = -1;

    private static final int DURATION = 100;
    private static final float GROW = 0.3f;

    public int cellX;
    public int cellY;
    private CellLayout layout;
    private float scale;
    private ValueAnimator animator;
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CellHighlighter(Context context, View folderIcon) {
        // Only the first constructor reads these, so every highlighter uses the first context's
        // resources and density.
        if (previewSize < 0) {
            previewSize = context.getResources().getDimensionPixelSize(R.dimen.app_icon_size);
            // The padding is 2 dp, not read from a resource; at density 3 it is 6 px.
            previewPadding = (int) (2 * context.getResources().getDisplayMetrics().density);
        }
        fillPaint.setColor(0x40ffffff);
        ringPaint.setColor(0xc0ffffff);
        ringPaint.setStyle(Paint.Style.STROKE);
        // The ring's stroke is 2 dp, for example 6 px at density 3.
        ringPaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
    }

    public void setCell(int x, int y) {
        cellX = x;
        cellY = y;
    }

    public void highlightCell(int x, int y) {
        setCell(x, y);
    }

    public void setLayout(CellLayout layout) {
        this.layout = layout;
    }

    public void animateIn() {
        animateTo(1f, false);
    }

    public void show() {
        animateIn();
    }

    /** Shrinks the ring and then removes it from its layout. */
    public void reset() {
        animateTo(0f, true);
    }

    public void hide() {
        reset();
    }

    private void animateTo(float target, final boolean removeAtEnd) {
        if (animator != null) {
            // The old animation is cancelled so two animations never write scale at once.
            animator.cancel();
        }
        // The animation starts from the current scale, so a show during a hide reverses from where
        // the ring is.
        animator = ValueAnimator.ofFloat(scale, target);
        animator.setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scale = (Float) animation.getAnimatedValue();
                if (layout != null) {
                    layout.invalidate();
                }
                // Removal happens only when the hide reaches its end. A hide cancelled before then
                // leaves the highlighter in its layout.
                if (removeAtEnd && animation.getAnimatedFraction() >= 1f && layout != null) {
                    layout.removeHighlighter(CellHighlighter.this);
                }
            }
        });
        animator.start();
    }

    /** Draws the ring around the cell centre (cx, cy) of the layout. */
    public void draw(Canvas canvas, int cx, int cy) {
        // At scale 0 nothing is drawn, so a shrunk ring that is still attached stays invisible.
        if (scale <= 0f) {
            return;
        }
        // The ring overshoots the preview by GROW at full scale. For example, previewSize 48 gives
        // radius 31.2 at scale 1 and 13.8 at scale 0.5.
        float radius = previewSize / 2f * (1f + GROW * scale) * scale;
        canvas.drawCircle(cx, cy, radius, fillPaint);
        canvas.drawCircle(cx, cy, radius, ringPaint);
    }
}
