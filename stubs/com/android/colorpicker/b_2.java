// Stand-in for the color-picker library's dialog (obfuscated there as com.android.colorpicker.b_2):
// a small dialog of coloured swatches; tapping one reports its colour to the d listener.
package com.android.colorpicker;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

public class b_2 extends Dialog implements View.OnClickListener {
    private static final int[] COLORS = {
            0xFFFFFFFF, 0xFF9E9E9E, 0xFF000000, 0xFFF44336,
            0xFFFF9800, 0xFFFFEB3B, 0xFF4CAF50, 0xFF009688,
            0xFF2196F3, 0xFF3F51B5, 0xFF9C27B0, 0xFFE91E63 };
    private static final int COLUMNS = 4;

    private d listener;

    /**
     * The flag and the second colour are options of the library's full picker; the swatch dialog
     * ignores them. The current colour is marked, and offered first when it is not a swatch.
     */
    public b_2(Context context, int color, boolean flag, int otherColor) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        int[] colors = COLORS;
        boolean known = false;
        for (int c : COLORS) {
            if (c == color) {
                known = true;
            }
        }
        if (!known) {
            colors = new int[COLORS.length + 1];
            colors[0] = color;
            System.arraycopy(COLORS, 0, colors, 1, COLORS.length);
        }

        float density = context.getResources().getDisplayMetrics().density;
        int size = (int) (48 * density);
        int margin = (int) (8 * density);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(margin, margin, margin, margin);
        LinearLayout row = null;
        for (int i = 0; i < colors.length; i++) {
            if (i % COLUMNS == 0) {
                row = new LinearLayout(context);
                content.addView(row);
            }
            GradientDrawable swatch = new GradientDrawable();
            swatch.setShape(GradientDrawable.OVAL);
            swatch.setColor(colors[i]);
            if (colors[i] == color) {
                swatch.setStroke((int) (4 * density), 0xFF212121);
            } else {
                swatch.setStroke((int) density, 0xFFBDBDBD);
            }
            View view = new View(context);
            view.setBackground(swatch);
            view.setTag(colors[i]);
            view.setOnClickListener(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(margin, margin, margin, margin);
            row.addView(view, params);
        }
        setContentView(content);
    }

    /** Library option (alpha slider); the swatch dialog has none. */
    public void b() {
    }

    /** Library option (hex value entry); the swatch dialog has none. */
    public void a() {
    }

    public void a(d colorListener) {
        listener = colorListener;
    }

    @Override
    public void onClick(View view) {
        if (listener != null) {
            listener.a((Integer) view.getTag());
        }
        dismiss();
    }
}
