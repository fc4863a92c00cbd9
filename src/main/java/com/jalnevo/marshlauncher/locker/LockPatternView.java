/*
 * Tracks a drag across a 3 x 3 grid, adding each cell whose central hit box the finger enters, in
 * order and at most once, and reports the start, the clearing and the finished list to the
 * OnPatternListener. pattern keeps the drawing order and patternDrawLookup holds the same cells as
 * flags; every path that adds or clears cells updates both. onDraw reads them, together with each
 * cell's CircleState, to draw the connecting line and the dots in a colour chosen from displayMode
 * and from whether a drawing is under way. Patterns are turned into digit strings for storage and
 * for the saved instance state.
 */
package com.jalnevo.marshlauncher.locker;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.jalnevo.marshlauncher.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A 3 x 3 grid of dots; the user draws a pattern by dragging over them. The drawn cells go to the
 * OnPatternListener, and patternToString turns them into the stored form.
 */
public class LockPatternView extends View {

    /** One dot of the grid. */
    public static final class Cell {
        /**
         * Nine shared instances: equal coordinates always give the same object, so cells can be
         * compared by reference.
         */
        private static final Cell[][] CELLS = new Cell[3][3];
        static {
            for (int i = 0; i < 3; i++) {
                for (int j = 0; j < 3; j++) {
                    CELLS[i][j] = new Cell(i, j);
                }
            }
        }

        public final int row;
        public final int column;

        private Cell(int row, int column) {
            this.row = row;
            this.column = column;
        }

        /**
         * There is no range check; a row or column outside 0..2 throws
         * ArrayIndexOutOfBoundsException.
         */
        public static Cell of(int row, int column) {
            return CELLS[row][column];
        }

        @Override
        public String toString() {
            return "(row=" + row + ",clmn=" + column + ")";
        }
    }

    /** The view's state: the drawn pattern, display mode and input flag. */
    public static class SavedState extends BaseSavedState {
        public static final Parcelable.Creator CREATOR = new SavedStateCreator();

        final String serializedPattern;
        final int displayMode;
        final boolean inputEnabled;

        SavedState(Parcelable superState, String serializedPattern, int displayMode, boolean inputEnabled) {
            super(superState);
            this.serializedPattern = serializedPattern;
            this.displayMode = displayMode;
            this.inputEnabled = inputEnabled;
        }

        /**
         * Must read the fields in the order writeToParcel writes them: string, int, then int as
         * the boolean.
         */
        SavedState(Parcel in, byte unused) {
            super(in);
            serializedPattern = in.readString();
            displayMode = in.readInt();
            inputEnabled = in.readInt() != 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeString(serializedPattern);
            dest.writeInt(displayMode);
            dest.writeInt(inputEnabled ? 1 : 0);
        }
    }

    private final int regularColor;
    private final int errorColor;
    private final int successColor;
    private final float dotSize;
    private final float dotSizeActivated;

    private OnPatternListener onPatternListener;
    /**
     * Holds at most nine cells, because detectAndAddHit refuses a cell already flagged in
     * patternDrawLookup.
     */
    private final ArrayList<Cell> pattern = new ArrayList<Cell>(9);
    private final boolean[][] patternDrawLookup = new boolean[3][3];
    private final CircleState[][] cellStates = new CircleState[3][3];
    private DisplayMode displayMode = DisplayMode.Correct;
    private boolean inputEnabled = true;
    /**
     * True from the first hit until up or cancel; while true, onDraw extends the line to the
     * finger and uses the regular colour.
     */
    private boolean patternInProgress;
    private float inProgressX = -1;
    private float inProgressY = -1;
    private float squareWidth;
    private float squareHeight;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path currentPath = new Path();

    /** Where CellAnimationRunnable moves a cell to, and how long it takes. */
    float targetX;
    float targetY;
    long translationDuration = 100;

    public LockPatternView(Context context) {
        this(context, null);
    }

    public LockPatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        Resources res = getResources();
        regularColor = res.getColor(R.color.lock_pattern_view_regular_color);
        errorColor = res.getColor(R.color.lock_pattern_view_error_color);
        successColor = res.getColor(R.color.lock_pattern_view_success_color);
        dotSize = res.getDimension(R.dimen.lock_pattern_dot_size);
        dotSizeActivated = res.getDimension(R.dimen.lock_pattern_dot_size_activated);
        pathPaint.setStyle(Paint.Style.STROKE);
        pathPaint.setStrokeJoin(Paint.Join.ROUND);
        pathPaint.setStrokeCap(Paint.Cap.ROUND);
        pathPaint.setStrokeWidth(res.getDimension(R.dimen.lock_pattern_dot_line_width));
        // One state per cell is created here, because onDraw reads every entry without a null
        // check.
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                cellStates[i][j] = new CircleState();
            }
        }
    }

    public void setOnPatternListener(OnPatternListener listener) {
        onPatternListener = listener;
    }

    /** Wrong shows the drawn cells in the error colour. */
    public void setDisplayMode(DisplayMode mode) {
        displayMode = mode;
        invalidate();
    }

    public void enableInput() {
        inputEnabled = true;
    }

    public void disableInput() {
        inputEnabled = false;
    }

    /**
     * Leaves patternInProgress and inputEnabled as they are; only the cells and the display mode
     * are reset.
     */
    public void clearPattern() {
        pattern.clear();
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                patternDrawLookup[i][j] = false;
            }
        }
        displayMode = DisplayMode.Correct;
        invalidate();
    }

    /** The stored form of a pattern: one digit 1..9 per cell, in drawing order. */
    public static String patternToString(List pattern) {
        if (pattern == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(pattern.size());
        for (int i = 0; i < pattern.size(); i++) {
            Cell cell = (Cell) pattern.get(i);
            sb.append((char) ('1' + cell.row * 3 + cell.column));
        }
        return sb.toString();
    }

    /**
     * Inverse of patternToString: '5' gives index 4, which is row 1, column 1. Characters outside
     * '1'..'9' are skipped, and null gives an empty list.
     */
    static List<Cell> stringToPattern(String string) {
        ArrayList<Cell> result = new ArrayList<Cell>();
        if (string != null) {
            for (int i = 0; i < string.length(); i++) {
                int index = string.charAt(i) - '1';
                if (index >= 0 && index < 9) {
                    result.add(Cell.of(index / 3, index % 3));
                }
            }
        }
        return result;
    }

    /** Moves a cell's dot to (x, y) over the given time. */
    static void animateCellTranslation(LockPatternView view, float x, float y, long duration, CircleState state) {
        // Float.MIN_VALUE marks a cell that has not been moved yet; such a cell starts at the
        // target, so its dot jumps there instead of sliding.
        float startX = state.translationX == Float.MIN_VALUE ? x : state.translationX;
        float startY = state.translationY == Float.MIN_VALUE ? y : state.translationY;
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.addUpdateListener(new PatternPositionUpdater(view, state, startX, x, startY, y));
        animator.setDuration(duration);
        animator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The minimum is 240 dp; at density 2.0 that is 480 px, and resolveSize then applies the
        // parent's limits.
        int minSize = (int) (240 * getResources().getDisplayMetrics().density);
        int width = resolveSize(minSize, widthMeasureSpec);
        int height = resolveSize(minSize, heightMeasureSpec);
        // The grid is square.
        int size = Math.min(width, height);
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Each cell is a third of the space inside the padding; 480 px wide with no padding gives
        // 160 px cells.
        squareWidth = (w - getPaddingLeft() - getPaddingRight()) / 3.0f;
        squareHeight = (h - getPaddingTop() - getPaddingBottom()) / 3.0f;
    }

    private float getCenterXForColumn(int column) {
        return getPaddingLeft() + column * squareWidth + squareWidth / 2f;
    }

    private float getCenterYForRow(int row) {
        return getPaddingTop() + row * squareHeight + squareHeight / 2f;
    }

    private int getRowHit(float y) {
        // The hit box is the middle 60% of a cell. With 160 px rows it is 96 px tall, offset 32
        // px, so row 0 covers y 32..128 and row 1 covers 192..288; y = 150 falls in the gap
        // between them and returns -1, so a drag passing between dots does not pick up cells it
        // only grazes.
        float hitSize = squareHeight * 0.6f;
        float offset = getPaddingTop() + (squareHeight - hitSize) / 2f;
        for (int i = 0; i < 3; i++) {
            float hitTop = offset + squareHeight * i;
            if (y >= hitTop && y <= hitTop + hitSize) {
                return i;
            }
        }
        return -1;
    }

    private int getColumnHit(float x) {
        float hitSize = squareWidth * 0.6f;
        float offset = getPaddingLeft() + (squareWidth - hitSize) / 2f;
        for (int i = 0; i < 3; i++) {
            float hitLeft = offset + squareWidth * i;
            if (x >= hitLeft && x <= hitLeft + hitSize) {
                return i;
            }
        }
        return -1;
    }

    /** Adds the cell under (x, y) if it is not drawn yet; null if none was added. */
    private Cell detectAndAddHit(float x, float y) {
        int row = getRowHit(y);
        int column = getColumnHit(x);
        // Touches outside every hit box, or on a cell already drawn, add nothing.
        if (row < 0 || column < 0 || patternDrawLookup[row][column]) {
            return null;
        }
        Cell cell = Cell.of(row, column);
        patternDrawLookup[row][column] = true;
        pattern.add(cell);
        startCellActivatedAnimation(cellStates[row][column]);
        return cell;
    }

    private void startCellActivatedAnimation(CircleState state) {
        // Cancelling the running animation first means state.animator only ever refers to the
        // newest one.
        if (state.animator != null) {
            state.animator.cancel();
        }
        // The ring around a newly added cell shrinks from 1.5 to 1.0 times its size over
        // translationDuration, 100 ms unless changed.
        state.fromScale = 1.5f;
        state.toScale = 1.0f;
        state.progress = 0f;
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.addUpdateListener(new CircleProgressUpdater(this, state));
        animator.addListener(new CircleAnimationEndListener(this, state));
        animator.setDuration(translationDuration);
        state.animator = animator;
        animator.start();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves the touch unconsumed while input is off.
        if (!inputEnabled || !isEnabled()) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Every new touch starts a fresh pattern, which also clears a Wrong display left
                // from the previous one.
                clearPattern();
                if (detectAndAddHit(x, y) != null) {
                    patternInProgress = true;
                    displayMode = DisplayMode.Correct;
                    if (onPatternListener != null) {
                        onPatternListener.onPatternStart();
                    }
                } else {
                    // A touch that starts between dots reports a clear; drawing can still begin
                    // later, from addMoveHit.
                    patternInProgress = false;
                    if (onPatternListener != null) {
                        onPatternListener.onPatternCleared();
                    }
                }
                inProgressX = x;
                inProgressY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                // The batched historical points are checked too, so a fast drag still hits a cell
                // it crossed between two events.
                for (int i = 0; i < event.getHistorySize(); i++) {
                    addMoveHit(event.getHistoricalX(i), event.getHistoricalY(i));
                }
                addMoveHit(x, y);
                inProgressX = x;
                inProgressY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                // A lift with no cell reports nothing. The listener gets a copy, so a later
                // clearPattern does not empty the list it holds.
                if (!pattern.isEmpty()) {
                    patternInProgress = false;
                    if (onPatternListener != null) {
                        onPatternListener.onPatternDetected(new ArrayList<Cell>(pattern));
                    }
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancel only clears and reports when a drawing is under way.
                if (patternInProgress) {
                    patternInProgress = false;
                    clearPattern();
                    if (onPatternListener != null) {
                        onPatternListener.onPatternCleared();
                    }
                }
                return true;
            default:
                return false;
        }
    }

    private void addMoveHit(float x, float y) {
        // onPatternStart fires once, when a move adds the first cell after a touch that began off
        // every dot.
        boolean wasEmpty = pattern.isEmpty();
        if (detectAndAddHit(x, y) != null && wasEmpty) {
            patternInProgress = true;
            if (onPatternListener != null) {
                onPatternListener.onPatternStart();
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Wrong shows the error colour, a drawing under way shows the regular colour, and a
        // finished drawing not marked Wrong shows the success colour.
        int activeColor = displayMode == DisplayMode.Wrong ? errorColor
                : (patternInProgress ? regularColor : successColor);
        float dotRadius = dotSize / 2f;
        float ringRadius = dotSizeActivated / 2f;

        // The lines between the drawn cells, then to the finger while drawing.
        int count = pattern.size();
        if (count > 0) {
            // rewind empties the path but keeps its storage for the next frame.
            currentPath.rewind();
            for (int i = 0; i < count; i++) {
                Cell cell = pattern.get(i);
                float cx = getCenterXForColumn(cell.column);
                float cy = getCenterYForRow(cell.row);
                if (i == 0) {
                    currentPath.moveTo(cx, cy);
                } else {
                    currentPath.lineTo(cx, cy);
                }
            }
            // While drawing, the line continues from the last cell to the finger.
            if (patternInProgress) {
                currentPath.lineTo(inProgressX, inProgressY);
            }
            pathPaint.setColor(activeColor);
            pathPaint.setAlpha(128);
            canvas.drawPath(currentPath, pathPaint);
        }

        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                CircleState state = cellStates[i][j];
                float cx = getCenterXForColumn(j);
                float cy = getCenterYForRow(i);
                // A moved cell takes both coordinates from its translation.
                if (state.translationX != Float.MIN_VALUE) {
                    cx = state.translationX;
                    cy = state.translationY;
                }
                boolean drawn = patternDrawLookup[i][j];
                if (drawn) {
                    // The ring scale is interpolated by progress: halfway through the animation,
                    // 1.5 + (1.0 - 1.5) * 0.5 = 1.25.
                    float scale = state.fromScale + (state.toScale - state.fromScale) * state.progress;
                    paint.setColor(activeColor);
                    paint.setAlpha(64);
                    canvas.drawCircle(cx, cy, ringRadius * scale, paint);
                }
                paint.setColor(drawn ? activeColor : regularColor);
                paint.setAlpha(255);
                canvas.drawCircle(cx, cy, dotRadius, paint);
            }
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        // The mode is saved as its ordinal, and onRestoreInstanceState looks it up again with
        // DisplayMode.values().
        return new SavedState(superState, patternToString(pattern), displayMode.ordinal(), inputEnabled);
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        // clearPattern resets both structures and the mode; the restored mode replaces it a few
        // lines below.
        clearPattern();
        // pattern and patternDrawLookup are rebuilt together, so a restored cell cannot be added a
        // second time.
        for (Cell cell : stringToPattern(ss.serializedPattern)) {
            pattern.add(cell);
            patternDrawLookup[cell.row][cell.column] = true;
        }
        displayMode = DisplayMode.values()[ss.displayMode];
        inputEnabled = ss.inputEnabled;
        invalidate();
    }
}
