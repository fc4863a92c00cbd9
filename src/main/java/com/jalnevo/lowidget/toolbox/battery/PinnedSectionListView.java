package com.jalnevo.lowidget.toolbox.battery;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A list whose current section header stays pinned at the top while the section's rows scroll
 * under it, until the next header pushes it up (PinnedSectionScrollListener decides what to pin).
 * A scroll listener set on the list is called as well (delegateOnScrollListener).
 */
public class PinnedSectionListView extends ListView {
    OnScrollListener delegateOnScrollListener;
    /** A copy of the pinned header, drawn over the rows, and its position in the list. */
    private View pinnedView;
    private int pinnedPosition = -1;
    /** How far the next header has pushed the pinned one up (0 or less). */
    private int pinnedOffset;

    public PinnedSectionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Set on super, since this class's setOnScrollListener only stores the delegate; the
        // pinning listener stays installed.
        super.setOnScrollListener(new PinnedSectionScrollListener(this));
    }

    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        // Stored for the pinning listener to call on; it never replaces that listener.
        delegateOnScrollListener = listener;
    }

    static boolean isItemViewTypePinned(ListAdapter adapter, int viewType) {
        // ListView wraps the adapter when header or footer views are added; unwrapping keeps the
        // header types visible.
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        return adapter instanceof PinnedSectionAdapter && ((PinnedSectionAdapter) adapter).isItemViewTypePinned(viewType);
    }

    /** The position of the header of the section that holds position, or -1 when there is none. */
    final int findCurrentSectionPosition(int position) {
        ListAdapter adapter = getAdapter();
        // Walks up to the nearest header; a header row is its own section's position.
        for (int i = position; i >= 0; i--) {
            if (isItemViewTypePinned(adapter, adapter.getItemViewType(i))) {
                return i;
            }
        }
        return -1;
    }

    final void pinSection(int sectionPosition, int firstVisibleItem, int visibleItemCount) {
        // The header view is rebuilt only when the section changes, not on each scroll.
        if (pinnedView == null || pinnedPosition != sectionPosition) {
            pinnedView = getAdapter().getView(sectionPosition, null, this);
            // Measured to the list's inner width and its own height, since it is never added to
            // the list as a child.
            pinnedView.measure(MeasureSpec.makeMeasureSpec(getWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            pinnedView.layout(0, 0, pinnedView.getMeasuredWidth(), pinnedView.getMeasuredHeight());
            pinnedPosition = sectionPosition;
        }
        pinnedOffset = 0;
        // Starts at 1 because the first visible row lies under the pinned header. The first header
        // below pushes it up by the overlap: header height 40 and next top 25 give -15.
        for (int i = 1; i < visibleItemCount; i++) {
            if (isItemViewTypePinned(getAdapter(), getAdapter().getItemViewType(firstVisibleItem + i))) {
                // Child i is the row at firstVisibleItem + i.
                int top = getChildAt(i).getTop() - getPaddingTop();
                pinnedOffset = Math.min(0, top - pinnedView.getHeight());
                break;
            }
        }
        invalidate();
    }

    final void clearPinnedSection() {
        pinnedView = null;
        pinnedPosition = -1;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (pinnedView != null) {
            canvas.save();
            // Drawn after the rows so it covers them, at the top padding and moved up by
            // pinnedOffset.
            canvas.translate(getPaddingLeft(), getPaddingTop() + pinnedOffset);
            drawChild(canvas, pinnedView, getDrawingTime());
            canvas.restore();
        }
    }
}
