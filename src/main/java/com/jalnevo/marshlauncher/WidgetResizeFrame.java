/*
 * Draws a frame with four edge handles around a workspace widget and turns handle drags into
 * changes of the widget's cell span. updateHitState picks the active edges and takes the baseline
 * that clampDelta and applyResize read, so it has to run before them. Pixel drags are clamped,
 * converted to whole cells in updateCellSpan, and offered to CellLayout.tryResize, which can
 * refuse. Accepted spans go into the widget's layout params, and the widget's reported size range
 * is refreshed through updateWidgetPadding and computeWidgetRect. finishResize commits on release,
 * and placeOnCell fits the frame back around the widget.
 */
package com.jalnevo.marshlauncher;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.jalnevo.marshlauncher.setting.prefs.SettingsPreferences;

public class WidgetResizeFrame extends FrameLayout
{
    private Launcher mLauncher;
    private CellLayout mCellLayout;
    private DragLayer mDragLayer;
    private DraggableView mWidgetView;
    private ImageView mLeftHandle;
    private ImageView mRightHandle;
    private ImageView mTopHandle;
    private ImageView mBottomHandle;
    private int mWidgetPaddingLeft;
    private int mWidgetPaddingRight;
    private int mWidgetPaddingTop;
    private int mWidgetPaddingBottom;
    /**
     * Per-axis direction passed to tryResize: -1 for left or top, 1 for right or bottom, 0 when
     * that axis' span did not change. mLastDirectionVector keeps the last one sent during a move,
     * for the drop.
     */
    int[] mDirectionVector = new int[2];
    int[] mLastDirectionVector = new int[2];
    /**
     * Set by updateHitState. Where both are true, left wins over right and top over bottom.
     */
    private boolean mLeftBorderActive;
    private boolean mRightBorderActive;
    private boolean mTopBorderActive;
    private boolean mBottomBorderActive;
    private int mWidgetHandleMargin;
    /**
     * Pixel drag after clampDelta, measured from the baseline.
     */
    private int mDragDeltaX;
    private int mDragDeltaY;
    /**
     * Whole cells of drag already applied in this resize, with the same sign as the pixel drag, so
     * that updateCellSpan only acts on the remainder.
     */
    private int mDeltaX;
    private int mDeltaY;
    /**
     * Pixel equivalent of mDeltaX and mDeltaY, set by startSettleAnimation and added to later
     * drags so their cell count starts level with what was already applied.
     */
    private int mDeltaXAddOffset;
    private int mDeltaYAddOffset;
    /**
     * Minimum spans in cells. No shrink in updateCellSpan takes a span below these.
     */
    private int mMinWidgetWidth;
    private int mMinWidgetHeight;
    /**
     * Snapshot of the frame's size and position taken in updateHitState. Every drag delta is
     * measured from it, not from the previous move.
     */
    private int mBaselineWidth;
    private int mBaselineHeight;
    private int mBaselineX;
    private int mBaselineY;
    private int mTouchTargetWidth;
    /**
     * Static scratch rect shared by all frames and all calls of updateWidgetPadding.
     */
    private static Rect mTempRect;
    final int HANDLE_SIZE_DP = 24;
    final float SNAP_THRESHOLD = 0.66F;
    final float NEUTRAL_VALUE = 0.0F;
    final int ANIMATION_DURATION = 150;
    /**
     * Extra pixels for the top and bottom hit bands in updateHitState, set by placeOnCell when the
     * frame crosses the drag layer's top or bottom.
     */
    private int mTopTouchRegionAdjustment;
    private int mBottomTouchRegionAdjustment;

    public WidgetResizeFrame(Context context) {
        super(context);
        mTopTouchRegionAdjustment = 0;
        mBottomTouchRegionAdjustment = 0;
    }

    public WidgetResizeFrame(Context context, DraggableView widgetView, CellLayout cellLayout, DragLayer dragLayer) {
        super(context);
        mTopTouchRegionAdjustment = 0;
        mBottomTouchRegionAdjustment = 0;

        AppWidgetProviderInfo widgetInfo = widgetView.getAppWidgetInfo();

        // The context has to be a Launcher; any other type fails this cast.
        mLauncher = (Launcher)context;
        mCellLayout = cellLayout;
        mWidgetView = widgetView;
        mDragLayer = dragLayer;

        int[] minSpanXY = Launcher.getWidgetSpan(mLauncher, widgetInfo);
        mMinWidgetWidth = minSpanXY[0];
        mMinWidgetHeight = minSpanXY[1];

        setBackgroundResource(R.drawable.widget_resize_frame_holo);

        setPadding(0, 0, 0, 0);

        mLeftHandle = new ImageView(context);
        mLeftHandle.setImageResource(R.drawable.widget_resize_handle_left);
        FrameLayout.LayoutParams handleParams = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            Gravity.LEFT | Gravity.CENTER_VERTICAL);

        addView(mLeftHandle, handleParams);

        mRightHandle = new ImageView(context);
        mRightHandle.setImageResource(R.drawable.widget_resize_handle_right);
        handleParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        addView(mRightHandle, handleParams);

        mTopHandle = new ImageView(context);
        mTopHandle.setImageResource(R.drawable.widget_resize_handle_top);
        handleParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        addView(mTopHandle, handleParams);

        mBottomHandle = new ImageView(context);
        mBottomHandle.setImageResource(R.drawable.widget_resize_handle_bottom);
        handleParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);

        addView(mBottomHandle, handleParams);

        // Default padding the platform adds for this provider. placeOnCell subtracts it so the
        // frame fits the widget's content rather than its padded bounds.
        Rect p = AppWidgetHostView.getDefaultPaddingForWidget(context, widgetInfo.provider, null);

        mWidgetPaddingLeft = p.left;
        mWidgetPaddingTop = p.top;
        mWidgetPaddingRight = p.right;
        mWidgetPaddingBottom = p.bottom;

        DisplayMetrics dm = mLauncher.getResources().getDisplayMetrics();
        // Handle margin in pixels. At density 2 it is ceil(48.0) = 48, which makes the touch
        // target 96.
        mWidgetHandleMargin = (int)Math.ceil(dm.density * HANDLE_SIZE_DP);

        mTouchTargetWidth = 2 * mWidgetHandleMargin;

        cellLayout.setHostView(mWidgetView);
    }

    /**
     * Marks each border whose touch band contains (x, y) in frame coordinates, snapshots the
     * frame, shows only the active handles and returns whether any border was hit. For example,
     * with width 500 and a touch target of 96, x = 50 is left, x = 420 is right (above 404), and x
     * = 250 is neither. When nothing is hit, the handle alphas are left unchanged.
     */
    public boolean updateHitState(int x, int y) {
        mLeftBorderActive = (x < mTouchTargetWidth);
        mRightBorderActive = (x > getWidth() - mTouchTargetWidth);
        mTopBorderActive = (y < mTouchTargetWidth + mTopTouchRegionAdjustment);
        mBottomBorderActive = (y > getHeight() - mTouchTargetWidth + mBottomTouchRegionAdjustment);

        boolean horizontalBorderActive = (mLeftBorderActive || mRightBorderActive);
        boolean verticalBorderActive = (mTopBorderActive || mBottomBorderActive);
        boolean anyBorderActive = (horizontalBorderActive || verticalBorderActive);

        mBaselineWidth = getMeasuredWidth();
        mBaselineHeight = getMeasuredHeight();
        mBaselineX = getLeft();
        mBaselineY = getTop();

        if (anyBorderActive) {
            mLeftHandle.setAlpha(mLeftBorderActive ? 1.0F : 0.0F);
            mRightHandle.setAlpha(mRightBorderActive ? 1.0F : 0.0F);
            mTopHandle.setAlpha(mTopBorderActive ? 1.0F : 0.0F);
            mBottomHandle.setAlpha(mBottomBorderActive ? 1.0F : 0.0F);
        }

        return anyBorderActive;
    }

    /**
     * Limits the raw drag so the moving edge stays inside the drag layer and the frame keeps at
     * least 2 * mTouchTargetWidth. For example, on the left edge with baseline x 50, width 400 and
     * a touch target of 96, a drag of -100 becomes -50 (the edge stops at 0) and a drag of 300
     * becomes 208. An axis with no active border keeps its previous value.
     */
    public void clampDelta(int deltaX, int deltaY) {
        if (mLeftBorderActive) {
            mDragDeltaX = Math.max(-mBaselineX, deltaX);
            mDragDeltaX = Math.min(mBaselineWidth - 2 * mTouchTargetWidth, mDragDeltaX);
        } else if (mRightBorderActive) {
            mDragDeltaX = Math.min(mDragLayer.getWidth() - (mBaselineX + mBaselineWidth), deltaX);
            mDragDeltaX = Math.max(-mBaselineWidth + 2 * mTouchTargetWidth, mDragDeltaX);
        }

        if (mTopBorderActive) {
            mDragDeltaY = Math.max(-mBaselineY, deltaY);
            mDragDeltaY = Math.min(mBaselineHeight - 2 * mTouchTargetWidth, mDragDeltaY);
        } else if (mBottomBorderActive) {
            mDragDeltaY = Math.min(mDragLayer.getHeight() - (mBaselineY + mBaselineHeight), deltaY);
            mDragDeltaY = Math.max(-mBaselineHeight + 2 * mTouchTargetWidth, mDragDeltaY);
        }
    }

    /**
     * Left and top drags move the origin and shrink the size by the same amount, so the opposite
     * edge stays in place. Right and bottom drags only change the size.
     */
    public void applyResize(int deltaX, int deltaY) {
        clampDelta(deltaX, deltaY);

        DragLayer.LayoutParams dlp = (DragLayer.LayoutParams)getLayoutParams();

        if (mLeftBorderActive) {
            dlp.x = (mBaselineX + mDragDeltaX);
            dlp.width = (mBaselineWidth - mDragDeltaX);
        } else if (mRightBorderActive) {
            dlp.width = (mBaselineWidth + mDragDeltaX);
        }

        if (mTopBorderActive) {
            dlp.y = (mBaselineY + mDragDeltaY);
            dlp.height = (mBaselineHeight - mDragDeltaY);
        } else if (mBottomBorderActive) {
            dlp.height = (mBaselineHeight + mDragDeltaY);
        }

        // After the pixel move, checks whether the drag now crosses a cell threshold.
        updateCellSpan(false);
        requestLayout();
    }

    /**
     * Turns the pixel drag into whole-cell changes. The drag plus the settle offset is divided by
     * the cell pitch (cell size plus gap), the cells already applied are subtracted, and only a
     * remainder beyond 0.66 of a cell is rounded. For example, with pitch 200 and nothing applied,
     * a drag of 140 gives 0.7 and rounds to 1, while 120 gives 0.6 and no change. With onDrop set,
     * it goes on even without a change.
     */
    private void updateCellSpan(boolean onDrop) {
        int cellSpanH = mCellLayout.getCellWidth() + mCellLayout.getWidthGap();
        int cellSpanV = mCellLayout.getCellHeight() + mCellLayout.getHeightGap();

        int deltaX = mDragDeltaX + mDeltaXAddOffset;
        int deltaY = mDragDeltaY + mDeltaYAddOffset;

        float hSpanInc = 1.0F * deltaX / cellSpanH - mDeltaX;
        float vSpanInc = 1.0F * deltaY / cellSpanV - mDeltaY;

        int hSpanDelta = 0;
        int vSpanDelta = 0;

        int countX = mCellLayout.getCountX();
        int countY = mCellLayout.getCountY();

        if (Math.abs(hSpanInc) > 0.66F) {
            hSpanDelta = Math.round(hSpanInc);
        }

        if (Math.abs(vSpanInc) > 0.66F) {
            vSpanDelta = Math.round(vSpanInc);
        }

        if ((onDrop) || ((hSpanDelta != 0) || (vSpanDelta != 0))) {
            CellLayout.LayoutParams lp = (CellLayout.LayoutParams)mWidgetView.getLayoutParams();

            int spanX = lp.cellHSpan;
            int spanY = lp.cellVSpan;
            // During a reorder the tmp coordinates hold the widget's current cell, so they take
            // priority when set.
            int cellX = lp.useTmpCoords ? lp.tmpCellX : lp.cellX;
            int cellY = lp.useTmpCoords ? lp.tmpCellY : lp.cellY;

            int cellXInc = 0;
            int cellYInc = 0;
            int hSpanChange = 0;
            int vSpanChange = 0;

            // For the left edge, cellXInc moves the origin, limited by the grid's left edge and
            // the minimum span, and the span grows by the negated delta. For example, with cellX
            // 2, span 2 and minimum 1, one cell leftward (delta -1) gives cellXInc -1 and
            // hSpanDelta 1, so the widget becomes span 3 at cellX 1 with hSpanChange -1.
            if (mLeftBorderActive) {
                cellXInc = Math.max(-cellX, hSpanDelta);
                cellXInc = Math.min(lp.cellHSpan - mMinWidgetWidth, cellXInc);

                hSpanDelta = Math.min(cellX, hSpanDelta * -1);
                hSpanDelta = Math.max(-(lp.cellHSpan - mMinWidgetWidth), hSpanDelta);

                hSpanChange = -hSpanDelta;
            } else if (mRightBorderActive) {
                // For the right edge, growth is capped by the free columns to the right. For
                // example, countX 4, cellX 1 and span 2 leave one column.
                hSpanDelta = Math.min(countX - (cellX + spanX), hSpanDelta);
                hSpanDelta = Math.max(-(lp.cellHSpan - mMinWidgetWidth), hSpanDelta);

                hSpanChange = hSpanDelta;
            }

            // Top and bottom mirror the left and right cases, using rows and cellVSpan.
            if (mTopBorderActive) {
                cellYInc = Math.max(-cellY, vSpanDelta);
                cellYInc = Math.min(lp.cellVSpan - mMinWidgetHeight, cellYInc);

                vSpanDelta = Math.min(cellY, vSpanDelta * -1);
                vSpanDelta = Math.max(-(lp.cellVSpan - mMinWidgetHeight), vSpanDelta);

                vSpanChange = -vSpanDelta;
            } else if (mBottomBorderActive) {
                vSpanDelta = Math.min(countY - (cellY + spanY), vSpanDelta);
                vSpanDelta = Math.max(-(lp.cellVSpan - mMinWidgetHeight), vSpanDelta);

                vSpanChange = vSpanDelta;
            }

            mDirectionVector[0] = 0;
            mDirectionVector[1] = 0;

            if ((mLeftBorderActive) || (mRightBorderActive)) {
                spanX = hSpanDelta + spanX;
                cellX = cellXInc + cellX;

                // A direction is set only when the span actually changes, so a delta clamped to
                // zero sends 0 on that axis.
                if (hSpanChange != 0) {
                    mDirectionVector[0] = (mLeftBorderActive ? -1 : 1);
                }
            }

            if ((mTopBorderActive) || (mBottomBorderActive)) {
                spanY = vSpanDelta + spanY;
                cellY += cellYInc;

                if (vSpanChange != 0) {
                    mDirectionVector[1] = (mTopBorderActive ? -1 : 1);
                }
            }

            if ((onDrop) || ((vSpanChange != 0) || (hSpanChange != 0))) {
                // The drop call can compute no change and would then send 0, 0, so it reuses the
                // direction of the last move. Move calls store theirs for that drop.
                if (onDrop) {
                    mDirectionVector[0] = mLastDirectionVector[0];
                    mDirectionVector[1] = mLastDirectionVector[1];
                } else {
                    mLastDirectionVector[0] = mDirectionVector[0];
                    mLastDirectionVector[1] = mDirectionVector[1];
                }

                // Only an accepted resize updates the cell, the spans and mDeltaX or mDeltaY,
                // which stops the next call from counting the same cells again. After a refusal
                // the params stay as they were.
                if (mCellLayout.tryResize(cellX, cellY, spanX, spanY, mWidgetView, mDirectionVector, onDrop)) {
                    lp.tmpCellX = cellX;
                    lp.tmpCellY = cellY;
                    lp.cellHSpan = spanX;
                    lp.cellVSpan = spanY;

                    mDeltaY += vSpanChange;
                    mDeltaX += hSpanChange;

                    // Padding and the reported size are refreshed only on moves, not on the drop
                    // call.
                    if (!onDrop) {
                        updateWidgetPadding(mWidgetView, mLauncher, spanX, spanY);
                    }
                }

                mWidgetView.requestLayout();
            }
        }
    }

    /**
     * Applies the widget padding preference, then reports the size range for spanX by spanY to the
     * widget. Setting 1 clears left and right padding, 2 clears top and bottom, 3 clears all, and
     * any other value leaves the padding unchanged.
     */
    static void updateWidgetPadding(AppWidgetHostView hostview, Launcher launcher, int spanX, int spanY)
    {
        switch (SettingsPreferences.getWidgetPadding(launcher)) {
        case 1: 
            hostview.setPadding(0, hostview.getPaddingTop(), 0, hostview.getPaddingBottom());
            break;
        case 2: 
            hostview.setPadding(hostview.getPaddingLeft(), 0, hostview.getPaddingRight(), 0);
            break;
        case 3: 
            hostview.setPadding(0, 0, 0, 0);
        }

        Rect r = computeWidgetRect(launcher, spanX, spanY, mTempRect);

        // updateAppWidgetSize exists from API 16 onward. Anything it throws is caught and dropped.
        if (Build.VERSION.SDK_INT >= 16) {
            try {
                hostview.updateAppWidgetSize(null, r.left, r.top, r.right, r.bottom);
            } catch (Exception e) {}
        }
    }

    // Size range in dp as (min width, min height, max width, max height)
    public static Rect computeWidgetRect(Launcher launcher, int spanX, int spanY, Rect r)
    {
        // A null r gets a new Rect. Otherwise the caller's rect is overwritten and returned.
        if (r == null) {
            r = new Rect();
        }

        // Both bounds rects are read field by field into the locals named below; index 1 returns
        // the set read into the padding locals.
        Rect mWorkspaceDragBounds = Workspace.getDragBounds(launcher, 0);
        Rect mWorkspaceDragBoundsWithPadding = Workspace.getDragBounds(launcher, 1);
        DisplayMetrics dm = launcher.getResources().getDisplayMetrics();

        int icon_width = mWorkspaceDragBounds.left;
        int icon_height = mWorkspaceDragBounds.top;
        int icon_gapw = mWorkspaceDragBounds.right;
        int icon_gaph = mWorkspaceDragBounds.bottom;

        int icon_paddingw = mWorkspaceDragBoundsWithPadding.left;
        int icon_paddingh = mWorkspaceDragBoundsWithPadding.top;
        int icon_paddingw_gap = mWorkspaceDragBoundsWithPadding.right;
        int icon_paddingh_gap = mWorkspaceDragBoundsWithPadding.bottom;

        // Each size is span cells plus span - 1 gaps, converted from pixels to dp and truncated.
        // For example, spanX 2, padded width 150, padded gap 10 and density 2 give (300 + 10) / 2
        // = 155. Spans below 1 would give negative sizes.
        int width = (int)((spanX * icon_paddingw + icon_paddingw_gap * (spanX - 1)) / dm.density);
        int height = (int)(((spanY - 1) * icon_gaph + spanY * icon_height) / dm.density);
        int extra_width = (int)((spanX * icon_width + icon_gapw * (spanX - 1)) / dm.density);
        int extra_height = (int)(((spanY - 1) * icon_paddingh_gap + spanY * icon_paddingh) / dm.density);
        r.set(width, height, extra_width, extra_height);
        return r;
    }

    /**
     * Runs updateCellSpan in drop mode, so tryResize is called with the last direction even when
     * no threshold was crossed, then lays out the frame again.
     */
    public void finishResize()
    {
        updateCellSpan(true);
        requestLayout();
    }

    /**
     * Converts the applied cells into a pixel offset and clears the drag. For example, mDeltaX 2
     * with pitch 200 gives an offset of 400, so a later zero drag yields 400 / 200 - 2 = 0 and no
     * change. SettleRunnable is posted to run on the view's message queue.
     */
    public void startSettleAnimation()
    {
        int cellSpanH = mCellLayout.getCellWidth() + mCellLayout.getWidthGap();
        int cellSpanV = mCellLayout.getCellHeight() + mCellLayout.getHeightGap();

        mDeltaXAddOffset = (cellSpanH * mDeltaX);
        mDeltaYAddOffset = (cellSpanV * mDeltaY);

        mDragDeltaX = 0;
        mDragDeltaY = 0;

        post(new SettleRunnable(this));
    }

    /**
     * Fits the frame around the widget's bounds, mapped into drag layer coordinates, adding one
     * handle margin on each side and removing the widget's default padding.
     */
    public void placeOnCell(boolean isReorderPreview)
    {
        DragLayer.LayoutParams dlp = (DragLayer.LayoutParams)getLayoutParams();

        // For example, a widget 300 wide with margin 48 and padding 8 on each side gives 300 + 96
        // - 16 = 380.
        int targetWidth = mWidgetView.getWidth() + 2 * mWidgetHandleMargin - mWidgetPaddingLeft - mWidgetPaddingRight;

        int targetHeight = mWidgetView.getHeight() + 2 * mWidgetHandleMargin - mWidgetPaddingTop - mWidgetPaddingBottom;

        location[0] = mWidgetView.getLeft();
        location[1] = mWidgetView.getTop();

        mDragLayer.mapToDragLayer(mCellLayout.asView(), location);

        int left = location[0] - mWidgetHandleMargin + mWidgetPaddingLeft;
        int top = location[1] - mWidgetHandleMargin + mWidgetPaddingTop;

        // If the frame starts above the drag layer, the top hit band grows by the overflow; a top
        // of -20 adds 20 px.
        if (top < 0) {
            mTopTouchRegionAdjustment = (-top);
        } else {
            mTopTouchRegionAdjustment = 0;
        }

        // Overflow past the bottom is stored as a negative value. For example, 30 px over gives
        // -30, which lowers the bottom threshold in updateHitState and widens that band.
        if (top + targetHeight > mDragLayer.getHeight()) {
            mBottomTouchRegionAdjustment = (-(top + targetHeight - mDragLayer.getHeight()));
        } else {
            mBottomTouchRegionAdjustment = 0;
        }

        // Without a reorder preview the frame jumps into place with all handles shown. With one,
        // it animates there over 150 ms together with the handle fades.
        if (!isReorderPreview) {
            dlp.width = targetWidth;
            dlp.height = targetHeight;
            dlp.x = left;
            dlp.y = top;

            mLeftHandle.setAlpha(1.0F);
            mRightHandle.setAlpha(1.0F);
            mTopHandle.setAlpha(1.0F);
            mBottomHandle.setAlpha(1.0F);
            requestLayout();
        }
        else {
            ObjectAnimator oa = AnimationFactory.createAnimator(dlp, this, new PropertyValuesHolder[] {
                    PropertyValuesHolder.ofInt("width", dlp.width, targetWidth), 
                    PropertyValuesHolder.ofInt("height", dlp.height, targetHeight), 
                    PropertyValuesHolder.ofInt("x", dlp.x, left), 
                    PropertyValuesHolder.ofInt("y", dlp.y, top) });
            ObjectAnimator leftAnim = AnimationFactory.createAnimator(mLeftHandle, "alpha", new float[] { 1.0F });

            ObjectAnimator rightAnim = AnimationFactory.createAnimator(mRightHandle, "alpha", new float[] { 1.0F });

            ObjectAnimator topAnim = AnimationFactory.createAnimator(mTopHandle, "alpha", new float[] { 1.0F });

            ObjectAnimator bottomAnim = AnimationFactory.createAnimator(mBottomHandle, "alpha", new float[] { 1.0F });

            // Animating dlp only changes its fields, which take effect on the next layout pass.
            // This listener runs on every animation frame.
            oa.addUpdateListener(new RequestLayoutUpdateListener(this));
            AnimatorSet set = AnimationFactory.createAnimatorSet();

            int sdkInt = Build.VERSION.SDK_INT;
            set.playTogether(new Animator[] { oa, leftAnim, rightAnim, topAnim, bottomAnim });
            set.setDuration(150L);
            set.start();
        }
    }
    /**
     * Scratch buffer for the widget's position, converted in place by mapToDragLayer.
     */
    int[] location = new int[2];

    static
    {
        mTempRect = new Rect();
    }
}
