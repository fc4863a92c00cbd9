package com.jalnevo.marshlauncher;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;


/**
 * The drawer list's section index (Workspace2): a strip along the page's right edge. Touching or
 * dragging on it jumps the list to the section at that height, shows the section's name in a
 * bubble (view) and marks the section's first item; the bubble fades out once the finger lifts.
 */
final class FastScroller extends FrameLayout {
    /** The bubble with the section's name. */
    final TextView view;
    private final Paint trackPaint = new Paint();
    private final int trackWidth;
    private ListView list;
    private boolean dragging;

    FastScroller(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        // The strip is 24 dp wide, so 72 px at density 3.
        trackWidth = (int) (24 * density);
        trackPaint.setColor(0x40FFFFFF);
        setWillNotDraw(false);
        view = new TextView(context);
        view.setTextSize(40);
        view.setTextColor(0xFFFFFFFF);
        view.setBackgroundColor(0xC0333333);
        view.setGravity(Gravity.CENTER);
        view.setVisibility(View.INVISIBLE);
        // The bubble is an 88 dp square, centred in the page.
        int size = (int) (88 * density);
        addView(view, new LayoutParams(size, size, Gravity.CENTER));
    }

    final void attachToList(ListView list) {
        this.list = list;
    }

    /** Touches only the strip at the right edge: the rest of the page goes to the list below. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // While not dragging, only a down inside the strip is taken, and returning false leaves
        // the gesture to the list. Once dragging, every event comes here, even outside the strip.
        // For example, at 1080 px wide with a 72 px strip, a down must be at x 1008 or more.
        if (!dragging && (event.getAction() != MotionEvent.ACTION_DOWN || event.getX() < getWidth() - trackWidth)) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                dragging = true;
                jumpTo(event.getY());
                return true;
            // Any action other than down and move ends the drag and fades the bubble over 300 ms.
            default:
                dragging = false;
                view.animate().alpha(0.0f).setDuration(300).setListener(new FastScrollerFadeListener(this));
                return true;
        }
    }

    /** Jumps to the section at height y of the strip. */
    private void jumpTo(float y) {
        ListAdapter adapter = list == null ? null : list.getAdapter();
        if (!(adapter instanceof SectionIndexer)) {
            return;
        }
        SectionIndexer indexer = (SectionIndexer) adapter;
        Object[] sections = indexer.getSections();
        if (sections == null || sections.length == 0) {
            return;
        }
        // The fraction is clamped to 0..0.999, so the section index stays below sections.length.
        // max(1, height) avoids dividing by zero before layout. For example, y 300 on a 1200 px
        // strip with 26 sections gives 0.25, which is section 6.
        float fraction = Math.max(0, Math.min(0.999f, y / Math.max(1, getHeight())));
        int section = (int) (fraction * sections.length);
        int position = indexer.getPositionForSection(section);
        list.setSelection(position);
        // A fade still running is stopped, so the bubble shows at full alpha.
        view.animate().cancel();
        view.setAlpha(1.0f);
        view.setText(String.valueOf(sections[section]));
        view.setVisibility(View.VISIBLE);
        // Adapters that can mark a section get the position of that section's first item.
        if (adapter instanceof SectionSelector) {
            ((SectionSelector) adapter).selectSection(position);
        }
        invalidate();
    }

    /** The bubble is gone: the strip is drawn at rest again. */
    final void hideScroller() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The track is drawn only while dragging, so the redraw after the drag ends clears it.
        if (dragging) {
            canvas.drawRect(getWidth() - trackWidth, 0, getWidth(), getHeight(), trackPaint);
        }
    }
}
