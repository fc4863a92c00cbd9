/*
 * Builds a row of stroke width previews from every child view after inflation. Each child must be
 * an ImageView and gets a bitmap with a centred black dot whose stroke width is its index times 3
 * plus 2. Its id becomes that index, and all children share one click listener. The listener
 * highlights the choice and passes the width to the StrokeWidthListener set through
 * setStrokeListener.
 */
package com.jalnevo.loscreenshot.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class StrokeWidthLinearLayout extends LinearLayout {

    ImageView[] widthViews;

    StrokeWidthListener strokeListener;
    View.OnClickListener clickListener = new StrokeWidthClickListener(this);

    public StrokeWidthLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        widthViews = new ImageView[getChildCount()];
        for (int i = 0; i < widthViews.length; i++) {
            widthViews[i] = (ImageView) getChildAt(i);
            LinearLayout.LayoutParams params =
                (LinearLayout.LayoutParams) widthViews[i].getLayoutParams();
            // Uses the child's layout width and height directly, so they must be fixed positive
            // sizes. MATCH_PARENT and WRAP_CONTENT are negative, and Bitmap.createBitmap rejects
            // them.
            int width = params.width;
            int height = params.height;
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint();
            paint.setColor(Color.BLACK);
            paint.setStrokeWidth(i * 3 + 2);
            canvas.drawPoint((float) width / 2, (float) height / 2, paint);
            canvas.save(Canvas.ALL_SAVE_FLAG);
            canvas.restore();
            widthViews[i].setImageBitmap(bitmap);
            widthViews[i].setOnClickListener(clickListener);
            widthViews[i].setId(i);
        }

        super.onFinishInflate();
    }

    public final void setStrokeListener(StrokeWidthListener listener) {
        strokeListener = listener;
    }
}
