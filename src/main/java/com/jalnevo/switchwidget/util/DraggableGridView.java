package com.jalnevo.switchwidget.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalnevo.marshlauncher.R;
import com.jalnevo.switchwidget.SwitchViewImageView;

import java.util.List;

/**
 * A grid of switch tiles, COLUMNS to a row. While dragging is enabled the user can pick a tile up
 * and drop it on another tile's place; the tiles between shift by one and the listener is told the
 * old and new position.
 */
public class DraggableGridView extends ViewGroup {
    /** Five, like the row of switches in the toolbar notification. */
    private static final int COLUMNS = 5;
    /**
     * Gaps between tiles in pixels; the setters lay the grid out again.
     */
    private int horizontalSpacing;
    private int verticalSpacing;
    /**
     * Off by default: touches then go straight to the tiles.
     */
    private boolean dragEnabled;
    private OnGridChangeListener gridChangeListener;
    /**
     * Set only between a down on a tile and the matching up or cancel; dragFrom holds its index
     * for that time.
     */
    private View draggedView;
    private int dragFrom;
    private float downX;
    private float downY;

    public interface OnGridChangeListener {
        /** The tile at from now sits at to. */
        void onGridChanged(int from, int to);
    }

    public DraggableGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public void setHorizontalSpacing(int spacing) {
        horizontalSpacing = spacing;
        requestLayout();
    }

    public void setVerticalSpacing(int spacing) {
        verticalSpacing = spacing;
        requestLayout();
    }

    public void setOnGridChangeListener(OnGridChangeListener listener) {
        gridChangeListener = listener;
    }

    /**
     * Fills the grid with one tile per switch, in the saved order. Each tile holds the switch's
     * SwitchViewImageView (id switchview) and its label.
     */
    public void initLayout() {
        removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // The loader ignores the widget id, so 0 gives the toolbar's list like any other id.
        List<String> switches = WidgetSwitchLoader.loadSwitches(getContext(), 0);
        for (String key : switches) {
            View tile = inflater.inflate(R.layout.lo_switchwidget_item, this, false);
            SwitchViewImageView imageView = (SwitchViewImageView) tile.findViewById(R.id.switchview);
            TextView label = (TextView) tile.findViewById(R.id.switch_title);
            label.setText(imageView.bind(key));
            addView(tile);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Tile width example: width 500, padding 10 and 10, spacing 5 gives (500 - 20 - 20) / 5 =
        // 92. The max keeps it from going negative on narrow widths.
        int tileWidth = Math.max(0, (width - getPaddingLeft() - getPaddingRight()
                - (COLUMNS - 1) * horizontalSpacing) / COLUMNS);
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(MeasureSpec.makeMeasureSpec(tileWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        // Rows round up: 7 tiles make 2 rows, no tiles make 0 and leave only the padding.
        int rows = (getChildCount() + COLUMNS - 1) / COLUMNS;
        int height = getPaddingTop() + getPaddingBottom() + rows * rowHeight
                + Math.max(0, rows - 1) * verticalSpacing;
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Same row height as onMeasure, taken again from the measured heights.
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            rowHeight = Math.max(rowHeight, getChildAt(i).getMeasuredHeight());
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Every tile was measured to the same width, so each column's offset comes from the
            // child's own width.
            int left = getPaddingLeft() + (i % COLUMNS) * (child.getMeasuredWidth() + horizontalSpacing);
            int top = getPaddingTop() + (i / COLUMNS) * (rowHeight + verticalSpacing);
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }

    /**
     * The index of the tile under (x, y) in this view's coordinates, or -1.
     */
    private int tileAt(float x, float y) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Layout bounds leave out translation, so the dragged tile's own slot still maps to
            // dragFrom and a drop there moves nothing.
            if (x >= child.getLeft() && x < child.getRight() && y >= child.getTop() && y < child.getBottom()) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Only a down is taken; returning true sends the rest of the gesture to onTouchEvent, and
        // the tile gets no click.
        if (dragEnabled && ev.getAction() == MotionEvent.ACTION_DOWN) {
            int index = tileAt(ev.getX(), ev.getY());
            if (index >= 0) {
                dragFrom = index;
                draggedView = getChildAt(index);
                downX = ev.getX();
                downY = ev.getY();
                // Keeps the scroll view around the grid from taking the drag over.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Without a drag in progress touches are not consumed.
        if (draggedView == null) {
            return false;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // The tile follows the finger by its offset from the down point.
                draggedView.setTranslationX(ev.getX() - downX);
                draggedView.setTranslationY(ev.getY() - downY);
                break;
            case MotionEvent.ACTION_UP:
                dropAt(tileAt(ev.getX(), ev.getY()));
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancel puts the tile back where it was.
                dropAt(-1);
                break;
        }
        return true;
    }

    /**
     * Puts the dragged tile at index to, or back in its place when to is -1 or its own index.
     */
    private void dropAt(int to) {
        View view = draggedView;
        // Cleared first, so any later event in the gesture is ignored.
        draggedView = null;
        view.setTranslationX(0);
        view.setTranslationY(0);
        if (to >= 0 && to != dragFrom) {
            // Remove, then insert at to: moving from 1 to 3 turns A B C D E into A C D B E.
            removeViewAt(dragFrom);
            addView(view, to);
            if (gridChangeListener != null) {
                // The grid keeps no order itself; the listener gets both indices to save it.
                gridChangeListener.onGridChanged(dragFrom, to);
            }
        }
    }
}
