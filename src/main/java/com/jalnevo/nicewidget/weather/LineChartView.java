/*
 * Draws a two-series line chart with one column per point. Each value gets a dot, consecutive dots
 * of a series are joined by lines, and each value is labelled with its unit: the first series
 * above its dots and the second below. setData builds the value range and the x and y pixel grid
 * from the current content size. onSizeChanged reruns setData once data exists, because data set
 * before layout sees a zero width and height. onDraw maps a value v to grid row maxValue - v, so
 * the highest value sits at the top.
 */
package com.jalnevo.nicewidget.weather;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.jalnevo.R;

public class LineChartView extends View {

    /**
     * Pixel y for each integer value, from maxValue at index 0 down to minValue.
     */
    float[] yCoords;
    /**
     * Pixel x at the centre of each point's column.
     */
    float[] xCoords;
    private int valueRange = 5;
    private int pointCount = 5;
    private int lineColor = -1;
    private float strokeWidth = 2.0F;
    private Paint linePaint;
    private int textColor = -1;
    private Paint textPaint;
    private String unit = "\u00b0C";
    private float textSize = 23.0F;
    private int circleColor = -1;
    private float circleRadius = 6.0F;
    private Paint circlePaint;
    int[] firstSeries;
    int[] secondSeries;
    private Path path;
    private float chartHeight;
    private float chartWidth;
    private float topOffset;
    int maxValue;
    int minValue;
    private boolean ready = false;

    public LineChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attribute indices 0, 1 and 2 override text size, stroke width and circle radius; the
        // finally block recycles the array even if reading throws.
        TypedArray array = context.getTheme().obtainStyledAttributes(attrs, R.styleable.D, 0, 0);
        try {
            this.textSize = array.getDimension(0, this.textSize);
            this.strokeWidth = array.getDimension(1, this.strokeWidth);
            this.circleRadius = array.getDimension(2, this.circleRadius);
        } finally {
            array.recycle();
        }
        // Flag 1 is Paint.ANTI_ALIAS_FLAG. With the default colour -1, text, dots and lines are
        // all opaque white.
        this.textPaint = new Paint(1);
        this.textPaint.setStyle(Paint.Style.FILL);
        this.textPaint.setColor(this.textColor);
        this.textPaint.setTextSize(this.textSize);
        this.textPaint.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/HelveticaNeueLTPro-Th.otf"));
        this.circlePaint = new Paint(1);
        this.circlePaint.setColor(this.circleColor);
        this.circlePaint.setStyle(Paint.Style.FILL);
        this.linePaint = new Paint(1);
        this.linePaint.setStyle(Paint.Style.FILL);
        this.linePaint.setColor(this.lineColor);
        this.linePaint.setStrokeWidth(this.strokeWidth);
        this.path = new Path();
    }

    public final void setUnit(String unit) {
        this.unit = unit;
    }

    public final void setData(int[] first, int[] second) {
        this.firstSeries = first;
        this.secondSeries = second;
        if ((first.length != second.length) || (first == null) || (second == null)) {
            return;
        }
        this.pointCount = first.length;
        int max = first[0];
        int min = second[0];
        int firstCount = first.length;
        for (int index = 0; index < firstCount; index++) {
            int value = first[index];
            if (value <= max) {
                value = max;
            }
            max = value;
        }
        int secondCount = second.length;
        for (int index = 0; index < secondCount; index++) {
            int value = second[index];
            if (value >= min) {
                value = min;
            }
            min = value;
        }
        // max comes only from the first series and min only from the second. With highs of 24 to
        // 30 and lows of 15 to 20, max is 30, min is 15 and the range is 16 rows.
        this.valueRange = (max - min + 1);
        this.maxValue = max;
        this.minValue = min;
        this.xCoords = new float[this.pointCount];
        // Example: a width of 500 and 5 points gives a step of 100 and centres at 50, 150, 250,
        // 350 and 450.
        float xStep = this.chartWidth / this.pointCount;
        for (int col = 0; col < this.xCoords.length; col++) {
            this.xCoords[col] = (col * xStep + xStep / 2.0F);
        }
        // room for the labels above and below the points
        this.topOffset = (2.0F * (this.textSize + 2.0F * this.circleRadius));
        this.yCoords = new float[this.valueRange];
        // Rows span the height left after the label margin, half of which stays above row 0 and
        // half below the last row. With the default sizes 23 and 6 the offset is 70, so a height
        // of 270 and 11 rows gives a step of 20 and rows at 35 through 235.
        float yStep = (this.chartHeight - this.topOffset) / (-1 + this.yCoords.length);
        for (int row = 0; row < this.yCoords.length; row++) {
            this.yCoords[row] = (row * yStep + this.topOffset / 2.0F);
        }
        this.ready = true;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        int i = getPaddingLeft() + getPaddingRight();
        int j = getPaddingTop() + getPaddingBottom();
        this.chartWidth = (width - i);
        this.chartHeight = (height - j);
        if (this.ready) {
            // Recomputes the grid for the new size only after data has been set at least once.
            setData(this.firstSeries, this.secondSeries);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.ready) {
            int i = 0;
            float prevFirstX = 0.0F;
            float prevFirstY = 0.0F;
            float prevSecondX = 0.0F;
            float prevSecondY = 0.0F;
            // Both series are walked together up to the first series' length. Each series keeps
            // its own previous point, so lines join only dots of the same series.
            while (i < this.firstSeries.length) {
                int j = this.maxValue - this.firstSeries[i];
                canvas.drawCircle(this.xCoords[i], this.yCoords[j], this.circleRadius, this.circlePaint);
                if (i != 0) {
                    canvas.drawLine(prevFirstX, prevFirstY, this.xCoords[i], this.yCoords[j], this.linePaint);
                }
                prevFirstX = this.xCoords[i];
                prevFirstY = this.yCoords[j];
                String str1 = this.firstSeries[i] + this.unit;
                // The label is centred horizontally on the dot, and its baseline sits 2.5 radii
                // above the dot's centre.
                canvas.drawText(str1, this.xCoords[i] - this.textPaint.measureText(str1) / 2.0F, this.yCoords[j] - this.circleRadius / 2.0F - 2.0F * this.circleRadius, this.textPaint);
                int k = this.maxValue - this.secondSeries[i];
                canvas.drawCircle(this.xCoords[i], this.yCoords[k], this.circleRadius, this.circlePaint);
                if (i != 0) {
                    canvas.drawLine(prevSecondX, prevSecondY, this.xCoords[i], this.yCoords[k], this.linePaint);
                }
                prevSecondX = this.xCoords[i];
                prevSecondY = this.yCoords[k];
                String str2 = this.secondSeries[i] + this.unit;
                // The baseline sits one text size plus two radii below the dot's centre, so the
                // text clears the dot.
                canvas.drawText(str2, this.xCoords[i] - this.textPaint.measureText(str2) / 2.0F, this.yCoords[k] + this.textSize + 2.0F * this.circleRadius, this.textPaint);
                i++;
            }
        }
    }
}
