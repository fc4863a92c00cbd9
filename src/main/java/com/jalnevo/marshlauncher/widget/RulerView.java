package com.jalnevo.marshlauncher.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.jalnevo.marshlauncher.AllAppsPage;
import com.jalnevo.marshlauncher.AppInfo;
import com.jalnevo.marshlauncher.AppsCustomizePagedView;
import com.jalnevo.marshlauncher.LauncherApp;
import com.jalnevo.marshlauncher.util.LocaleIndexer;

import java.util.ArrayList;

/**
 * The drawer's A-Z bar: "#" and the letters A to Z from top to bottom. Touching a letter turns
 * the drawer to the page that holds the first app of that letter (the drawer is sorted by name
 * while the bar shows).
 */
public class RulerView extends View {
    /**
     * "#" is at index 0; the letter checks below count only indexes from 1 up as A to Z.
     */
    private static final String LETTERS = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ";

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private AppsCustomizePagedView pagedView;
    /**
     * -1 means no letter is marked; otherwise it is an index into LETTERS.
     */
    private int selected = -1;

    public RulerView(Context context) {
        this(context, null);
    }

    public RulerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11,
                getResources().getDisplayMetrics()));
    }

    public final void setPagedView(AppsCustomizePagedView pagedView) {
        this.pagedView = pagedView;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float step = letterHeight();
        // The middle of the area inside the padding; the paint centers each letter on it.
        float x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        for (int i = 0; i < LETTERS.length(); i++) {
            paint.setFakeBoldText(i == selected);
            // The vertical middle of slot i: ascent is negative, so subtracting half of descent +
            // ascent centers the glyph on that middle.
            float y = getPaddingTop() + step * i + step / 2f - (paint.descent() + paint.ascent()) / 2f;
            canvas.drawText(LETTERS.substring(i, i + 1), x, y, paint);
        }
    }

    /** Marks the letter of a section ("#" for any other), as the all-apps list scrolls. */
    public final void showSection(String section) {
        // Null clears the mark; a section not in the bar, for example "1", marks "#" at index 0.
        int i = section == null ? -1 : Math.max(0, LETTERS.indexOf(section.toUpperCase()));
        if (i != selected) {
            selected = i;
            invalidate();
        }
    }

    private float letterHeight() {
        // At least 1 px so that a view with no height does not divide by zero; for example, 540 px
        // / 27 letters = 20 px each.
        return Math.max(1, getHeight() - getPaddingTop() - getPaddingBottom()) / (float) LETTERS.length();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // A touch above or below the letters is clamped to "#" or "Z".
                int i = (int) ((event.getY() - getPaddingTop()) / letterHeight());
                i = Math.max(0, Math.min(LETTERS.length() - 1, i));
                // Scrolls only when the finger moves to another letter, not on every move event.
                if (i != selected) {
                    selected = i;
                    scrollToLetter(LETTERS.substring(i, i + 1));
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Lifting or cancelling the touch clears the mark.
                selected = -1;
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Finds the first app whose section is the letter ("#" stands for every title that does not
     * start with a letter A to Z) and turns to its page, or scrolls the all-apps list to it.
     */
    private void scrollToLetter(String letter) {
        ArrayList<AppInfo> apps = AppsCustomizePagedView.allApps;
        if (pagedView == null || apps == null) {
            return;
        }
        LocaleIndexer indexer = LocaleIndexer.getInstance();
        for (int i = 0; i < apps.size(); i++) {
            CharSequence title = apps.get(i).title;
            String section = indexer.getSection(title != null ? title.toString() : null).toUpperCase();
            // indexOf > 0 leaves out "#" itself, so only A to Z count as letters.
            boolean isLetter = section.length() == 1 && LETTERS.indexOf(section) > 0;
            if (isLetter ? section.equals(letter) : letter.equals("#")) {
                // Apps per drawer page, for example 4 columns × 5 rows = 20, so app 45 is on page
                // 45 / 20 = 2.
                int perPage = Math.max(1, LauncherApp.getInstance().getGrid().getDeviceProfile().allAppsColumns)
                        * Math.max(1, LauncherApp.getInstance().getGrid().getDeviceProfile().allAppsRows);
                View page = pagedView.getPageView(pagedView.getCurrentPage());
                if (page instanceof AllAppsPage) {
                    // The all-apps list scrolls to the app's row.
                    ((AllAppsPage) page).scrollToPage(i);
                } else {
                    pagedView.snapToPage(i / perPage);
                }
                // Only the first match is used, which is the first app of the letter because the
                // drawer is sorted by name.
                return;
            }
        }
    }
}
