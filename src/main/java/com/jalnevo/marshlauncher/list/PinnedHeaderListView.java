package com.jalnevo.marshlauncher.list;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A list that keeps the label of the section at its top pinned over its top-left corner: the
 * header view shows the first visible section, and the last one's too when two share the screen
 * ("A - C"). The adapter's items are laid out columns to a row, as a grid; positions given to and
 * from the list (setSelection, the visible positions) are the adapter's.
 */
public class PinnedHeaderListView extends ListView {
    private TextView header;
    private ListAdapter items;
    private int columns = 1;

    public PinnedHeaderListView(Context context) {
        super(context);
    }

    /** The items to a row; set before the adapter. */
    public final void setColumns(int columns) {
        // At least 1, because positions are divided by columns (setSelection, RowAdapter).
        this.columns = Math.max(1, columns);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        items = adapter;
        // The ListView itself sees rows; getAdapter still returns the caller's item adapter.
        super.setAdapter(adapter == null ? null : new RowAdapter());
    }

    @Override
    public ListAdapter getAdapter() {
        return items;
    }

    @Override
    public void setSelection(int position) {
        // An item position becomes its row: with 4 columns, item 9 is in row 2.
        super.setSelection(position / columns);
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
        // A null start shows an empty header. The same section at both ends shows just one label.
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
        // Visible rows are turned into item positions. With 4 columns and rows 2 to 5 visible,
        // first is 8 and last is 23, or count - 1 if the last row is partial.
        int first = getFirstVisiblePosition() * columns;
        // The max keeps last at or after first, e.g. with no items, where the min gives -1.
        int last = Math.max(first, Math.min(items.getCount(), (getLastVisiblePosition() + 1) * columns) - 1);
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
            // AT_MOST lets the header wrap its text without exceeding the list. It is laid out at
            // the origin, and dispatchDraw moves it inside the padding.
            header.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.AT_MOST));
            header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Drawn after the children so it stays on top; nothing is drawn while the list shows no
        // rows.
        if (header != null && header.getVisibility() == View.VISIBLE && getChildCount() > 0) {
            canvas.save();
            canvas.translate(getPaddingLeft(), getPaddingTop());
            header.draw(canvas);
            canvas.restore();
        }
    }

    /** The rows of the grid: each holds the items of its columns, in equal widths. */
    private final class RowAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Rounds up: 10 items in 3 columns make 4 rows, the last holding one item.
            return (items.getCount() + columns - 1) / columns;
        }

        @Override
        public Object getItem(int row) {
            // A row stands for the item in its first column.
            return items.getItem(row * columns);
        }

        @Override
        public long getItemId(int row) {
            return row;
        }

        @Override
        public View getView(int row, View convertView, ViewGroup parent) {
            LinearLayout line = new LinearLayout(getContext());
            // The weight sum stays at columns even for a partial last row, so its items keep the
            // same width as full rows' items.
            line.setWeightSum(columns);
            for (int i = row * columns; i < Math.min(items.getCount(), (row + 1) * columns); i++) {
                line.addView(items.getView(i, null, line), new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            }
            return line;
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            // Observers go to the item adapter, so its data-change notifications refresh the rows.
            items.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            items.unregisterDataSetObserver(observer);
        }
    }
}
