/*
 * Builds a row of eight pen colour swatches. After inflation it collects the child image views by
 * resource id into colorViews and gives them all one shared click listener. The order of
 * colorViews must match the colors array. Each view's id is replaced by its index, and the
 * listener uses that index both to pick the highlighted swatch and to choose the colour passed to
 * the ColorPenListener set through setColorListener.
 */
package com.jalnevo.loscreenshot.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jalnevo.marshlauncher.R;

public class ColorPenLinearLayout extends LinearLayout {

    /**
     * Indexed in step with colorViews: colors[i] is the colour reported when colorViews[i] is
     * tapped.
     */
    int[] colors =
        { Color.parseColor("#ffd63410"),
                Color.parseColor("#fffcf121"),
                Color.parseColor("#ff00ffff"),
                Color.parseColor("#ff6ad919"),
                Color.parseColor("#fff64d7d"),
                Color.parseColor("#ffffa800"),
                Color.parseColor("#ff000000"),
                Color.parseColor("#ffffffff") };
    ImageView[] colorViews;

    ColorPenListener colorListener;
    View.OnClickListener clickListener = new ColorPenClickListener(this);

    public ColorPenLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        colorViews = new ImageView[8];
        colorViews[0] = (ImageView) findViewById(R.id.pen_color_red);
        colorViews[1] = (ImageView) findViewById(R.id.pen_color_yellow);
        colorViews[2] = (ImageView) findViewById(R.id.pen_color_blue);
        colorViews[3] = (ImageView) findViewById(R.id.pen_color_green);
        colorViews[4] = (ImageView) findViewById(R.id.pen_color_rose);
        colorViews[5] = (ImageView) findViewById(R.id.pen_color_orange);
        colorViews[6] = (ImageView) findViewById(R.id.pen_color_black);
        colorViews[7] = (ImageView) findViewById(R.id.pen_color_white);

        for (int i = 0; i < colorViews.length; i++) {
            colorViews[i].setOnClickListener(clickListener);
            // This overwrites the resource id with the index, so after this point findViewById
            // with the original ids no longer finds these views.
            colorViews[i].setId(i);
        }

        super.onFinishInflate();
    }

    public final void setColorListener(ColorPenListener listener) {
        colorListener = listener;
    }

}
