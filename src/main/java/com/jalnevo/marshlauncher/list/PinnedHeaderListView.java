package com.jalnevo.marshlauncher.list;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A list that keeps the label of the section at its top pinned over its top-left corner: the
 * header view shows the first visible section, and the last one's too when two share the screen
 * ("A - C").
 */
public class PinnedHeaderListView extends ListView {
    private TextView header;

    public PinnedHeaderListView(Context context) {
        super(context);
    }

    public final void setPinnedHeaderView(TextView header) {
        this.header = header;
        requestLayout();
    }

    /** Shows the sections of the first and last visible rows (SectionScrollListener). */
    public final void updateHeader(String start, String end) {
        if (header == null) {
            return;
        }
        String text = start == null ? "" : start;
        if (end != null && start != null && !end.equals(start)) {
            text = start + " - " + end;
        }
        header.setText(text);
        invalidate();
    }

    /** Shows the sections of the rows now visible. */
    public final void refreshPinnedHeader() {
        ListAdapter adapter = getAdapter();
        if (!(adapter instanceof SectionListAdapter)) {
            return;
        }
        SectionListAdapter sections = (SectionListAdapter) adapter;
        int first = getFirstVisiblePosition();
        int last = Math.max(first, getLastVisiblePosition());
        updateHeader(label(sections, sections.getSectionForPosition(first)),
                label(sections, sections.getSectionForPosition(last)));
    }

    private static String label(SectionListAdapter sections, int section) {
        Object label = sections.getSectionLabel(section);
        return label == null ? null : label.toString();
    }

    /** The scroll offset of the rows, in pixels (Workspace2 keeps it as the list scrolls). */
    @Override
    public int computeVerticalScrollOffset() {
        return super.computeVerticalScrollOffset();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (header != null) {
            header.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.AT_MOST));
            header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (header != null && header.getVisibility() == View.VISIBLE && getChildCount() > 0) {
            canvas.save();
            canvas.translate(getPaddingLeft(), getPaddingTop());
            header.draw(canvas);
            canvas.restore();
        }
    }
}
