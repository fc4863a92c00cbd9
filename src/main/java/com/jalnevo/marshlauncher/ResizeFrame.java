/*
 * Draws a frame with four edge handles over a widget on the drag layer and turns drags of its
 * edges into changes of the widget's cell position and span. In a gesture, updateHitState picks
 * the active edges and records the frame's base bounds. Each move then goes through applyResize,
 * which clamps the pixel delta, resizes the frame's drag-layer params and converts the delta into
 * whole cells. finishResize commits on release. startSettleAnimation then folds the cells already
 * gained into pixel offsets and posts placeOnCell, which snaps the frame around the widget's new
 * bounds. runningHInc and runningVInc carry the cells applied so far between these calls.
 */
package com.jalnevo.marshlauncher;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.jalnevo.marshlauncher.setting.prefs.SettingsPreferences;

public final class ResizeFrame extends WidgetResizeFrame {
	
    /**
     * Shared by every frame: updateWidgetSize writes into this one rectangle instead of allocating
     * a new one per call.
     */
    private static Rect SMALL_RECT = new Rect();
    private BaseWidgetView widgetView;
    private CellLayout cellLayout;
    private DragLayer dragLayer;
    /**
     * Clamped pixel drag since the last updateHitState. It changes only on an axis whose edge is
     * active, and startSettleAnimation resets it to 0.
     */
    private int deltaX;
    private int deltaY;
    /**
     * Smallest span the widget may shrink to, taken from its provider info, or 1 by 1 if that
     * lookup throws.
     */
    private int minHSpan;
    private int minVSpan;
    /**
     * Frame bounds captured in updateHitState. Every later delta is measured from these, not from
     * the frame's current size.
     */
    private int baseTop;
    private int baseLeft;
    private int baseWidth;
    private int baseHeight;
    /**
     * Always 0, since the constructor copies them from an empty Rect. placeOnCell subtracts them
     * from the frame size and offset.
     */
    private int widgetPaddingLeft;
    private int widgetPaddingRight;
    private int widgetPaddingTop;
    private int widgetPaddingBottom;
    private boolean leftBorderActive;
    private boolean rightBorderActive;
    private boolean topBorderActive;
    private boolean bottomBorderActive;
    /**
     * Extra height of the top and bottom touch regions. placeOnCell sets these when the frame
     * sticks out above or below the drag layer, so the handle on that side can still be grabbed.
     */
    private int topTouchRegionAdjustment = 0;
    private int bottomTouchRegionAdjustment = 0;
    /**
     * Side the last step moved toward on each axis, passed to makeRoomForResize. lastDirection
     * keeps the value from the last step taken during the drag, for use by finishResize.
     */
    int[] direction = new int[2];
    int[] lastDirection = new int[2];
    private Launcher launcher;
    /**
     * Whole cells already applied on each axis during this resize. They are subtracted from the
     * pixel-based estimate so the same drag is not counted twice.
     */
    private int runningHInc;
    private int runningVInc;
    /**
     * Pixel value of runningHInc and runningVInc, set by startSettleAnimation when it zeroes
     * deltaX and deltaY. This keeps the cell estimate for the next drag consistent with the cells
     * already applied.
     */
    private int deltaXAddOn;
    private int deltaYAddOn;
    final int SNAP_DURATION = 150;
    final int BACKGROUND_PADDING = 24;
    final float DIMMED_HANDLE_ALPHA = 0.0f;
    private ImageView leftHandle;
    private ImageView rightHandle;
    private ImageView topHandle;
    private ImageView bottomHandle;
    private int backgroundPadding;
    private int touchTargetWidth;
    final float RESIZE_THRESHOLD = 0.66F;
	int[] tmpPt = new int[2];

    public ResizeFrame(Context context, BaseWidgetView widget, CellLayout cellLayout, DragLayer dragLayer) {
        super(context);
        this.launcher = (Launcher)context;
        this.cellLayout = cellLayout;
        this.widgetView = widget;
        this.dragLayer = dragLayer;
        try {
            // Any exception, such as a tag that is not a LauncherAppWidgetInfo, falls back to a 1
            // by 1 minimum.
            Point span = WidgetLabels.getMinSpan(((LauncherAppWidgetInfo)widget.getTag()).providerInfo);
            this.minHSpan = span.x;
            this.minVSpan = span.y;
        } catch (Exception e) {
            this.minHSpan = 1;
            this.minVSpan = 1;
        }
        setBackgroundResource(R.drawable.widget_resize_frame_holo);
        setPadding(0, 0, 0, 0);
        ImageView imageView = new ImageView(context);
        this.leftHandle = imageView;
        this.leftHandle.setImageResource(R.drawable.widget_resize_handle_left);
        // Wrap-content handles placed by gravity: 19 is left plus vertical center, 21 is right
        // plus vertical center, 49 is top plus horizontal center, and 81 is bottom plus horizontal
        // center.
        addView(this.leftHandle, new FrameLayout.LayoutParams(-2, -2, 19));
        imageView = new ImageView(context);
        this.rightHandle = imageView;
        this.rightHandle.setImageResource(R.drawable.widget_resize_handle_right);
        addView(this.rightHandle, new FrameLayout.LayoutParams(-2, -2, 21));
        imageView = new ImageView(context);
        this.topHandle = imageView;
        this.topHandle.setImageResource(R.drawable.widget_resize_handle_top);
        addView(this.topHandle, new FrameLayout.LayoutParams(-2, -2, 49));
        imageView = new ImageView(context);
        this.bottomHandle = imageView;
        this.bottomHandle.setImageResource(R.drawable.widget_resize_handle_bottom);
        addView(this.bottomHandle, new FrameLayout.LayoutParams(-2, -2, 81));
        Rect rect = new Rect(0, 0, 0, 0);
        this.widgetPaddingLeft = rect.left;
        this.widgetPaddingTop = rect.top;
        this.widgetPaddingRight = rect.right;
        this.widgetPaddingBottom = rect.bottom;
        // 24 dp rounded up to pixels. At density 2 this is 48 px, which gives a 96 px touch target
        // inside each edge.
        this.backgroundPadding = (int)Math.ceil((double)(this.BACKGROUND_PADDING * context.getResources().getDisplayMetrics().density));
        this.touchTargetWidth = this.backgroundPadding * 2;
        this.cellLayout.markCellsAsUnoccupiedForView(this.widgetView);
    }

    @Override
    public final boolean updateHitState(int x, int y) {
        // An edge is active when the touch lies within touchTargetWidth of it. With a 96 px target
        // on a 400 px wide frame, x = 50 hits left, x = 350 hits right, and a corner activates two
        // edges. topTouchRegionAdjustment raises the top threshold, and a negative
        // bottomTouchRegionAdjustment lowers the bottom threshold, widening that region.
        boolean anyBorderActive = true;
        this.leftBorderActive = x < this.touchTargetWidth;
        this.rightBorderActive = x > getWidth() - this.touchTargetWidth;
        this.topBorderActive = y < this.touchTargetWidth + this.topTouchRegionAdjustment;
        this.bottomBorderActive = y > getHeight() - this.touchTargetWidth + this.bottomTouchRegionAdjustment;
        if (!this.leftBorderActive && !this.rightBorderActive && !this.topBorderActive && !this.bottomBorderActive) {
            anyBorderActive = false;
        }
        // Base bounds are recorded on every call, hit or miss, so applyResize measures from the
        // frame as it was at touch down.
        this.baseWidth = getMeasuredWidth();
        this.baseHeight = getMeasuredHeight();
        this.baseLeft = getLeft();
        this.baseTop = getTop();
        // Only the handles of active edges stay visible while dragging. On a miss, handle alpha is
        // left as it was.
        if (anyBorderActive) {
            this.leftHandle.setAlpha(this.leftBorderActive ? 1.0F : 0.0F);
            this.rightHandle.setAlpha(this.rightBorderActive ? 1.0F : 0.0F);
            this.topHandle.setAlpha(this.topBorderActive ? 1.0F : 0.0F);
            this.bottomHandle.setAlpha(this.bottomBorderActive ? 1.0F : 0.0F);
        }
        return anyBorderActive;
    }

    @Override
    public final void clampDelta(int dx, int dy) {
        if (this.leftBorderActive) {
            this.deltaX = Math.max(-this.baseLeft, dx);
            this.deltaX = Math.min(this.baseWidth - (this.touchTargetWidth * 2), this.deltaX);
        } else if (this.rightBorderActive) {
            this.deltaX = Math.min(this.dragLayer.getWidth() - (this.baseLeft + this.baseWidth), dx);
            this.deltaX = Math.max(-this.baseWidth + (this.touchTargetWidth * 2), this.deltaX);
        }
        if (this.topBorderActive) {
            this.deltaY = Math.max(-this.baseTop, dy);
            this.deltaY = Math.min(this.baseHeight - (this.touchTargetWidth * 2), this.deltaY);
        } else if (this.bottomBorderActive) {
            this.deltaY = Math.min(this.dragLayer.getHeight() - (this.baseTop + this.baseHeight), dy);
            this.deltaY = Math.max(-this.baseHeight + (this.touchTargetWidth * 2), this.deltaY);
        }
    }

    @Override
    public final void applyResize(int dx, int dy) {
        clampDelta(dx, dy);
        DragLayer.LayoutParams dragLayerParams = (DragLayer.LayoutParams)getLayoutParams();
        // Left and top drags move the origin and change the size by the opposite amount, so the
        // far edge stays put. Right and bottom drags change only the size.
        if (this.leftBorderActive) {
            dragLayerParams.x = this.baseLeft + this.deltaX;
            dragLayerParams.width = this.baseWidth - this.deltaX;
        } else if (this.rightBorderActive) {
            dragLayerParams.width = this.baseWidth + this.deltaX;
        }
        if (this.topBorderActive) {
            dragLayerParams.y = this.baseTop + this.deltaY;
            dragLayerParams.height = this.baseHeight - this.deltaY;
        } else if (this.bottomBorderActive) {
            dragLayerParams.height = this.baseHeight + this.deltaY;
        }
        // Span changes are checked on every move, so the widget's cells follow the finger while
        // the frame tracks it in pixels. The layout params were changed in place, so a layout
        // request is needed to apply them.
        resizeWidgetIfNeeded(false);
        requestLayout();
    }

    // Converts the drag distance into whole cell span changes and applies them to the widget.
	private void resizeWidgetIfNeeded(boolean onDismiss) {
        // One cell step is a cell width plus its gap. A step counts once the drag, minus the cells
        // already applied, passes 0.66 of a step. With 110 px steps, 80 px gives 0.73, which
        // rounds to 1, while 70 px gives 0.64 and stays 0. After one cell is applied, the same 80
        // px gives 0.73 - 1 = -0.27, so the step is not repeated.
        int xThreshold = this.cellLayout.getCellWidth() + this.cellLayout.getWidthGap();
        int yThreshold = this.cellLayout.getCellHeight() + this.cellLayout.getHeightGap();
        int deltaXTotal = this.deltaX + this.deltaXAddOn;
        int deltaYTotal = this.deltaY + this.deltaYAddOn;
        float hSpanIncF = deltaXTotal * 1.0f / xThreshold - this.runningHInc;
        float vSpanIncF = 1.0f * deltaYTotal / yThreshold - this.runningVInc;
        int vSpanInc = 0;
        int countX = this.cellLayout.getCountX();
        int countY = this.cellLayout.getCountY();
        int hSpanInc;
        if (Math.abs(hSpanIncF) > 0.66f) {
            hSpanInc = Math.round(hSpanIncF);
        } else {
            hSpanInc = 0;
        }
        if (Math.abs(vSpanIncF) > 0.66f) {
            vSpanInc = Math.round(vSpanIncF);
        }
        // On dismiss this block runs even with no new step, so the final layout is committed.
        if (onDismiss || hSpanInc != 0 || vSpanInc != 0) {
            CellLayout.LayoutParams cellParams = (CellLayout.LayoutParams)this.widgetView.getLayoutParams();
            int spanX = cellParams.cellHSpan;
            int spanY = cellParams.cellVSpan;
            // Starts from the temporary cell if an earlier step has already moved the widget
            // there.
            int cellX = cellParams.useTmpCoords ? cellParams.tmpCellX : cellParams.cellX;
            int cellY = cellParams.useTmpCoords ? cellParams.tmpCellY : cellParams.cellY;
            int hSpanDelta;
            int cellXInc;
            // Left edge: a leftward drag gives a negative step, which moves cellX left (no further
            // than column 0) and grows the span by the same amount. A rightward drag moves cellX
            // right and shrinks the span, never below minHSpan. For example, cellX 1, span 2 and
            // step -1 give cellXInc -1, hSpanInc 1 and hSpanDelta -1, so the widget becomes cellX
            // 0 with span 3.
            if (this.leftBorderActive) {
                int maxInc = Math.max(-cellX, hSpanInc);
                cellXInc = Math.min(cellParams.cellHSpan - this.minHSpan, maxInc);
                int minInc = Math.min(cellX, hSpanInc * -1);
                hSpanInc = Math.max(-(cellParams.cellHSpan - this.minHSpan), minInc);
                hSpanDelta = -hSpanInc;
            } else if (this.rightBorderActive) {
                int minInc = Math.min(countX - (cellX + spanX), hSpanInc);
                hSpanInc = hSpanDelta = Math.max(-(cellParams.cellHSpan - this.minHSpan), minInc);
                cellXInc = 0;
            } else {
                hSpanDelta = 0;
                cellXInc = 0;
            }
            int vSpanDelta;
            int cellYInc;
            // The vertical axis follows the same rules, with top acting like left and bottom like
            // right.
            if (this.topBorderActive) {
                int maxInc = Math.max(-cellY, vSpanInc);
                cellYInc = Math.min(cellParams.cellVSpan - this.minVSpan, maxInc);
                int minInc = Math.min(cellY, vSpanInc * -1);
                vSpanInc = Math.max(-(cellParams.cellVSpan - this.minVSpan), minInc);
                vSpanDelta = -vSpanInc;
            } else if (this.bottomBorderActive) {
                int minInc = Math.min(countY - (cellY + spanY), vSpanInc);
                vSpanInc = vSpanDelta = Math.max(-(cellParams.cellVSpan - this.minVSpan), minInc);
                cellYInc = 0;
            } else {
                vSpanDelta = 0;
                cellYInc = 0;
            }
            // Each axis gets -1 when it moved toward left or top, 1 toward right or bottom, and 0
            // when that axis did not change.
            this.direction[0] = 0;
            this.direction[1] = 0;
            if (this.leftBorderActive || this.rightBorderActive) {
                spanX = hSpanInc + spanX;
                cellX = cellXInc + cellX;
                if (hSpanDelta != 0) {
                    this.direction[0] = this.leftBorderActive ? -1 : 1;
                }
            }
            if (this.topBorderActive || this.bottomBorderActive) {
                spanY = vSpanInc + spanY;
                cellY += cellYInc;
                if (vSpanDelta != 0) {
                    this.direction[1] = this.topBorderActive ? -1 : 1;
                }
            }
            if (onDismiss || vSpanDelta != 0 || hSpanDelta != 0) {
                // A dismiss reuses the direction of the last step taken during the drag, because
                // its own deltas may be zero.
                if (onDismiss) {
                    this.direction[0] = this.lastDirection[0];
                    this.direction[1] = this.lastDirection[1];
                } else {
                    this.lastDirection[0] = this.direction[0];
                    this.lastDirection[1] = this.direction[1];
                }
                // The new cells and spans are stored, and the running totals advanced, only when
                // makeRoomForResize returns true. Otherwise the next move retries from the old
                // values. Spans go into the live params, but the position goes only into tmpCellX
                // and tmpCellY.
                if (this.cellLayout.makeRoomForResize(cellX, cellY, spanX, spanY, this.widgetView, this.direction, onDismiss)) {
                    cellParams.tmpCellX = cellX;
                    cellParams.tmpCellY = cellY;
                    cellParams.cellHSpan = spanX;
                    cellParams.cellVSpan = spanY;
                    this.runningVInc += vSpanDelta;
                    this.runningHInc += hSpanDelta;
                    if (!onDismiss) {
                        // The widget's padding is updated on each accepted step during a drag, but
                        // not on dismiss.
                        updateWidgetSize(this.widgetView, this.launcher, spanX, spanY);
                    }
                }
                this.widgetView.requestLayout();
            }
        }
    }

    /**
     * Adjusts the widget's padding from the widget padding preference: 1 clears left and right, 2
     * clears top and bottom, 3 clears all sides, and any other value leaves the padding as it is.
     * It then fills the shared SMALL_RECT from the two drag-bound rectangles, each scaled by span
     * and divided by density.
     */
    static void updateWidgetSize(BaseWidgetView baseWidgetView, Launcher launcher, int spanX, int spanY) {
        switch (SettingsPreferences.getWidgetPadding(launcher)) {
            case 1:
                baseWidgetView.setPadding(0, baseWidgetView.getPaddingTop(), 0, baseWidgetView.getPaddingBottom());
                break;
            case 2:
                baseWidgetView.setPadding(baseWidgetView.getPaddingLeft(), 0, baseWidgetView.getPaddingRight(), 0);
                break;
            case 3:
                baseWidgetView.setPadding(0, 0, 0, 0);
                break;
            default:
                break;
        }
        Rect rect = SMALL_RECT;
        Rect sizeRect = rect == null ? new Rect() : rect;
        Rect dragBounds = Workspace.getDragBounds(launcher, 0);
        Rect dragBounds2 = Workspace.getDragBounds(launcher, 1);
        float density = launcher.getResources().getDisplayMetrics().density;
        int left = dragBounds.left;
        int top = dragBounds.top;
        int right = dragBounds.right;
        int bottom = dragBounds.bottom;
        int left2 = dragBounds2.left;
        int top2 = dragBounds2.top;
        sizeRect.set((int) ((left2 * spanX + dragBounds2.right * (spanX - 1)) / density),
                (int) ((bottom * (spanY - 1) + top * spanY) / density),
                (int) ((left * spanX + right * (spanX - 1)) / density),
                (int) ((dragBounds2.bottom * (spanY - 1) + top2 * spanY) / density));
        if (Build.VERSION.SDK_INT >= 16) {
            try {
                int rectLeft = SMALL_RECT.left;
                int rectTop = SMALL_RECT.top;
                int rectRight = SMALL_RECT.right;
                int rectBottom = SMALL_RECT.bottom;
            } catch (Exception e) {
            }
        }
    }

    @Override
    public final void finishResize() {
        // Runs the cell step with onDismiss set, so makeRoomForResize gets a final call with the
        // last direction even when the drag ended between steps.
        resizeWidgetIfNeeded(true);
        requestLayout();
    }

    @Override
    public final void startSettleAnimation() {
        // Turns the cells gained into pixels and zeroes the live delta, so the next estimate
        // starts at exactly 0. For example, runningHInc 1 with 110 px steps gives deltaXAddOn 110,
        // and 110 / 110 - 1 = 0. placeOnCell is posted rather than called, so it reads the
        // widget's bounds in a later message on the UI thread.
        int xThreshold = this.cellLayout.getCellWidth() + this.cellLayout.getWidthGap();
        int yThreshold = this.cellLayout.getCellHeight() + this.cellLayout.getHeightGap();
        this.deltaXAddOn = xThreshold * this.runningHInc;
        this.deltaYAddOn = this.runningVInc * yThreshold;
        this.deltaX = 0;
        this.deltaY = 0;
        post(new ResizeFrameStartRunnable(this));
    }

    @Override
    public final void placeOnCell(boolean animate) {
        // Fits the frame around the widget with backgroundPadding on each side. A 300 by 200
        // widget with 48 px padding gives a 396 by 296 frame whose origin sits 48 px up and to the
        // left of the widget.
        DragLayer.LayoutParams dragLayerParams = (DragLayer.LayoutParams)getLayoutParams();
        int width = (this.widgetView.getWidth() + (this.backgroundPadding * 2)) - (this.widgetPaddingLeft + this.widgetPaddingRight);
        int height = (this.widgetView.getHeight() + (this.backgroundPadding * 2)) - (this.widgetPaddingTop + this.widgetPaddingBottom);
        this.tmpPt[0] = this.widgetView.getLeft();
        this.tmpPt[1] = this.widgetView.getTop();
        // The widget's position is relative to the cell layout's children layout, so it is
        // converted in place in tmpPt into drag-layer coordinates.
        this.dragLayer.getLocationInDragLayer(this.cellLayout.getChildrenLayout(), this.tmpPt);
		int left = (this.tmpPt[0] - this.backgroundPadding) + this.widgetPaddingLeft;
		int top = (this.tmpPt[1] - this.backgroundPadding) + this.widgetPaddingTop;
        // If the frame pokes out above the drag layer, the top touch region grows by the overflow.
        // At the bottom, the adjustment is the negated overflow, which widens the bottom region in
        // updateHitState.
        if (top < 0) {
            this.topTouchRegionAdjustment = -top;
        } else {
            this.topTouchRegionAdjustment = 0;
        }
        if (top + height > this.dragLayer.getHeight()) {
            this.bottomTouchRegionAdjustment = -((top + height) - this.dragLayer.getHeight());
        } else {
            this.bottomTouchRegionAdjustment = 0;
        }
        if (animate) {
            // Animating the layout params only changes their fields, so ResizeFrameUpdateListener
            // requests a layout on each animation frame. All handles fade back to full alpha over
            // the same 150 ms.
            ObjectAnimator objectAnimator = AnimationFactory.ofPropertyValuesHolder(dragLayerParams, this, new PropertyValuesHolder[] {PropertyValuesHolder.ofInt("width", new int[] {dragLayerParams.width, width}), PropertyValuesHolder.ofInt("height", new int[] {dragLayerParams.height, height}), PropertyValuesHolder.ofInt("x", new int[] {dragLayerParams.x, left}), PropertyValuesHolder.ofInt("y", new int[] {dragLayerParams.y, top})});
            ObjectAnimator leftAlpha = AnimationFactory.ofViewFloat(this.leftHandle, "alpha", new float[] {1.0f});
            ObjectAnimator rightAlpha = AnimationFactory.ofViewFloat(this.rightHandle, "alpha", new float[] {1.0f});
            ObjectAnimator topAlpha = AnimationFactory.ofViewFloat(this.topHandle, "alpha", new float[] {1.0f});
            ObjectAnimator bottomAlpha = AnimationFactory.ofViewFloat(this.bottomHandle, "alpha", new float[] {1.0f});
            objectAnimator.addUpdateListener(new ResizeFrameUpdateListener(this));
			AnimatorSet set = AnimationFactory.createAnimatorSet();
            set.playTogether(objectAnimator, leftAlpha, rightAlpha, topAlpha, bottomAlpha);
            set.setDuration(150);
            set.start();
            return;
        }
        // Without animation, the params are set directly and a single layout request applies them.
        dragLayerParams.width = width;
        dragLayerParams.height = height;
        dragLayerParams.x = left;
        dragLayerParams.y = top;
        this.leftHandle.setAlpha(1.0f);
        this.rightHandle.setAlpha(1.0f);
        this.topHandle.setAlpha(1.0f);
        this.bottomHandle.setAlpha(1.0f);
        requestLayout();
    }
}
