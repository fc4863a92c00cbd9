package com.jalnevo.marshlauncher;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;

import java.util.ArrayList;

/**
 * Root view of the launcher layout. It hands touches to the drag controller, hosts the drag view
 * and the widget resize frames, and animates a dropped view onto its target.
 */
public class DragLayer extends FrameLayout {
    DragController dragController;
    private Launcher launcher;

    /** The view being animated onto its drop target; cleared when the animation ends. */
    DragView dragView = null;
    /** View whose scroll is followed while the drop animation runs, and its scroll at the start. */
    View scrollView = null;
    int scrollOffsetX;

    private ValueAnimator dropAnim = null;
    private ValueAnimator fadeOutAnim = null;

    private final ArrayList<WidgetResizeFrame> resizeFrames = new ArrayList<WidgetResizeFrame>();
    private WidgetResizeFrame currentResizeFrame;
    private int downX;
    private int downY;

    private boolean inScrollArea;

    private final int[] tmpXY = new int[2];

    public DragLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Children are drawn in order, so the drag view added last stays on top.
        setMotionEventSplittingEnabled(false);
    }

    public final void setup(Launcher launcher, DragController controller) {
        this.launcher = launcher;
        this.dragController = controller;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // A down on a resize frame's handle is taken here. Then neither the children nor the drag
        // controller see that gesture.
        if (ev.getAction() == MotionEvent.ACTION_DOWN && handleTouchDown(ev)) {
            return true;
        }
        // A touch anywhere but on a frame's handles ends the resize.
        clearAllResizeFrames();
        return dragController.onInterceptTouchEvent(ev);
    }

    private boolean handleTouchDown(MotionEvent ev) {
        Rect hitRect = new Rect();
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        // Frames are tried in the order they were added, and the first with a handle under the
        // point gets the gesture. updateHitState takes the point relative to the frame.
        for (WidgetResizeFrame frame : resizeFrames) {
            frame.getHitRect(hitRect);
            if (hitRect.contains(x, y)
                    && frame.updateHitState(x - frame.getLeft(), y - frame.getTop())) {
                currentResizeFrame = frame;
                // The down point is kept because every move resizes by its distance from this
                // point.
                downX = x;
                downY = y;
                // This keeps ancestors from taking the resize gesture away.
                requestDisallowInterceptTouchEvent(true);
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        if (ev.getAction() == MotionEvent.ACTION_DOWN && handleTouchDown(ev)) {
            return true;
        }
        if (currentResizeFrame != null) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    // Deltas are measured from the down point, not from the last move. For
                    // example, a down at x 100 followed by moves to 130 and 150 passes 30, then
                    // 50.
                    currentResizeFrame.applyResize(x - downX, y - downY);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Cancel ends the resize just as up does. The last position is applied before
                    // finishResize, so the final size includes it.
                    currentResizeFrame.applyResize(x - downX, y - downY);
                    currentResizeFrame.finishResize();
                    currentResizeFrame.startSettleAnimation();
                    currentResizeFrame = null;
                    break;
            }
            // Every event is consumed while a frame holds the gesture.
            return true;
        }
        return dragController.onTouchEvent(ev);
    }

    @Override
    public boolean dispatchUnhandledMove(View focused, int direction) {
        return dragController.dispatchMove(focused, direction);
    }

    /**
     * Position of the child's top left corner in this layer; returns the child's total scale.
     */
    public final float getLocationInDragLayer(View child, int[] loc) {
        loc[0] = 0;
        loc[1] = 0;
        return mapToDragLayer(child, loc);
    }

    /**
     * Maps a point given in the descendant's coordinates into this layer's coordinates, taking
     * the scale, rotation and translation of every view on the way into account. Returns the
     * descendant's total scale.
     */
    public final float mapToDragLayer(View descendant, int[] coord) {
        // Each view's matrix maps the point into its parent's space. Then the view's left and top
        // are added, and the parent's scroll is subtracted. Only scaleX is multiplied, so a child
        // at 0.5 inside a parent at 2 returns 1.0.
        float scale = 1.0f;
        float[] pt = {coord[0], coord[1]};
        View view = descendant;
        // If the descendant is not under this layer, the walk ends at the root, and the point is
        // then in the root's coordinates.
        while (view != null && view != this) {
            view.getMatrix().mapPoints(pt);
            scale *= view.getScaleX();
            pt[0] += view.getLeft();
            pt[1] += view.getTop();
            ViewParent parent = view.getParent();
            view = (parent instanceof View) ? (View) parent : null;
            // This layer's own scroll is left out, because the result is given in its coordinates.
            if (view != null && view != this) {
                pt[0] -= view.getScrollX();
                pt[1] -= view.getScrollY();
            }
        }
        coord[0] = Math.round(pt[0]);
        coord[1] = Math.round(pt[1]);
        return scale;
    }

    /**
     * The reverse of mapToDragLayer: maps a point in this layer into the descendant's coordinates.
     */
    public final void mapCoordsToView(View descendant, int[] coord) {
        // The chain is collected from the descendant upwards. It is then undone from the top down:
        // the left and top, then the parent's scroll, then the inverse matrix. This is the reverse
        // order of mapToDragLayer.
        ArrayList<View> chain = new ArrayList<View>();
        View view = descendant;
        while (view != null && view != this) {
            chain.add(view);
            ViewParent parent = view.getParent();
            view = (parent instanceof View) ? (View) parent : null;
        }
        float[] pt = {coord[0], coord[1]};
        Matrix inverse = new Matrix();
        for (int i = chain.size() - 1; i >= 0; i--) {
            View v = chain.get(i);
            pt[0] -= v.getLeft();
            pt[1] -= v.getTop();
            ViewParent parent = v.getParent();
            if (parent != this && parent instanceof View) {
                pt[0] += ((View) parent).getScrollX();
                pt[1] += ((View) parent).getScrollY();
            }
            v.getMatrix().invert(inverse);
            inverse.mapPoints(pt);
        }
        coord[0] = Math.round(pt[0]);
        coord[1] = Math.round(pt[1]);
    }

    /**
     * The view's unscaled bounds, relative to this layer, from the window positions of both.
     */
    public final void getViewRect(View v, Rect r) {
        // tmpXY is reused, so the layer's window position is read out before v's position
        // overwrites it. Measured sizes are used, so scale is ignored here.
        getLocationInWindow(tmpXY);
        int x = tmpXY[0];
        int y = tmpXY[1];

        v.getLocationInWindow(tmpXY);
        int left = tmpXY[0] - x;
        int top = tmpXY[1] - y;
        r.set(left, top, left + v.getMeasuredWidth(), top + v.getMeasuredHeight());
    }

    /**
     * Fills r with the descendant's scaled bounds in this layer and returns its total scale.
     */
    public final float getViewScale(View descendant, Rect r) {
        tmpXY[0] = 0;
        tmpXY[1] = 0;
        float scale = mapToDragLayer(descendant, tmpXY);
        // The bounds grow from the mapped corner by the scale times the measured size, and the
        // cast truncates. For example, a 100 by 100 view at scale 0.5 mapped to (20,30) gives
        // (20,30) to (70,80).
        r.set(tmpXY[0], tmpXY[1],
                (int) (tmpXY[0] + scale * descendant.getMeasuredWidth()),
                (int) (tmpXY[1] + scale * descendant.getMeasuredHeight()));
        return scale;
    }

    /**
     * Shows resize handles around a widget on the given workspace page.
     */
    public final void addResizeFrame(DraggableView widget, int page) {
        // The page must be a CellLayout child of the workspace, or this cast fails.
        CellLayout cellLayout = (CellLayout) launcher.getWorkspace().getChildAt(page);
        addFrame(new WidgetResizeFrame(getContext(), widget, cellLayout, this));
    }

    /**
     * Shows resize handles around one of the launcher's own widgets on the given workspace page.
     */
    public final void addWidgetResizeFrame(BaseWidgetView widget, int page) {
        CellLayout cellLayout = (CellLayout) launcher.getWorkspace().getChildAt(page);
        addFrame(new ResizeFrame(getContext(), widget, cellLayout, this));
    }

    private void addFrame(WidgetResizeFrame frame) {
        // -1 is MATCH_PARENT. customPosition makes onLayout place the frame at its own lp.x, lp.y,
        // width and height.
        LayoutParams lp = new LayoutParams(-1, -1);
        lp.customPosition = true;
        addView(frame, lp);
        resizeFrames.add(frame);
        frame.placeOnCell(false);
    }

    public final void clearAllResizeFrames() {
        // Each frame finishes its resize before it leaves the layer. This runs on every
        // intercepted touch that is not on a handle.
        if (resizeFrames.size() > 0) {
            for (WidgetResizeFrame frame : resizeFrames) {
                frame.finishResize();
                removeView(frame);
            }
            resizeFrames.clear();
        }
    }

    /**
     * Moves a drag view from one rect to another while scaling and fading it. animationEndStyle
     * 0 removes the view at the end and 1 fades it out; any other value leaves it.
     */
    public final void animateView(DragView view, Rect from, Rect to, float finalAlpha,
            float finalScaleX, float finalScaleY, int duration, Interpolator motionInterpolator,
            Interpolator alphaInterpolator, Runnable onCompleteRunnable, int animationEndStyle,
            View anchorView) {
        // A new drop cancels a drop or fade still running, and their listeners hear the cancel.
        if (dropAnim != null) {
            dropAnim.cancel();
        }
        if (fadeOutAnim != null) {
            fadeOutAnim.cancel();
        }
        dragView = view;
        // The drag view's own animation and offsets are dropped, so the settle starts exactly at
        // from.
        view.cancelAnimation();
        view.resetOffsets();

        scrollView = anchorView;
        if (anchorView != null) {
            scrollOffsetX = anchorView.getScrollX();
        }

        dropAnim = new ValueAnimator();
        // The listener applies the two interpolators itself, so the animator runs linearly.
        dropAnim.setInterpolator(null);
        dropAnim.setDuration(duration);
        dropAnim.setFloatValues(0f, 1f);
        dropAnim.addUpdateListener(new DragSettleListener(this, view, alphaInterpolator,
                motionInterpolator, view.getScaleX(), finalScaleX, finalScaleY, finalAlpha,
                view.getAlpha(), from, to));
        dropAnim.addListener(new DragEndListener(this, onCompleteRunnable, animationEndStyle));
        dropAnim.start();
    }

    /**
     * Ends the drop animation: the drag view is handed back to the controller and removed.
     */
    final void clearDragState() {
        // A null dragView has nothing to hand back. The invalidate redraws the layer without it.
        if (dropAnim != null) {
            dropAnim.cancel();
        }
        if (dragView != null) {
            dragController.onDraggedViewDone(dragView);
        }
        dragView = null;
        invalidate();
    }

    /**
     * Fades the drag view out, then removes it.
     */
    final void cleanupAnimatedView() {
        fadeOutAnim = new ValueAnimator();
        // The fade lasts 150 ms. DragFadeListener gets the 0 to 1 progress.
        fadeOutAnim.setDuration(150);
        fadeOutAnim.setFloatValues(0f, 1f);
        fadeOutAnim.addUpdateListener(new DragFadeListener(this));
        fadeOutAnim.addListener(new DragCleanupListener(this));
        fadeOutAnim.start();
    }

    final void clearDropView() {
        // This forgets the drag view without handing it back to the controller.
        dragView = null;
    }

    final void onEnterScrollArea() {
        inScrollArea = true;
        invalidate();
    }

    final void onExitScrollArea() {
        inScrollArea = false;
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // FrameLayout places every child first. Custom-positioned children are then laid out again
        // at their own place, so x 40, y 60 and 200 by 100 gives 40,60 to 240,160.
        super.onLayout(changed, l, t, r, b);
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            ViewGroup.LayoutParams params = child.getLayoutParams();
            if (params instanceof LayoutParams) {
                LayoutParams lp = (LayoutParams) params;
                if (lp.customPosition) {
                    child.layout(lp.x, lp.y, lp.x + lp.width, lp.y + lp.height);
                }
            }
        }
    }

    /**
     * Children placed by pixel position (resize frames, floating icons) rather than by gravity.
     * The width, height, x and y setters let an animator move them.
     */
    public static class LayoutParams extends FrameLayout.LayoutParams {
        public int x;
        public int y;
        public boolean customPosition = false;
        /** Set on the drag view while it follows the finger. */
        public boolean dragging = false;

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public int getWidth() {
            return width;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public int getHeight() {
            return height;
        }

        public void setX(int x) {
            this.x = x;
        }

        public int getX() {
            return x;
        }

        public void setY(int y) {
            this.y = y;
        }

        public int getY() {
            return y;
        }
    }
}
