/*
 * Handles a tap on a pen colour swatch. The tapped view's id is its array index, so the listener
 * puts the focus drawable on that swatch, clears the others, and sends colors[id] to the layout's
 * listener if one is set.
 */
package com.jalnevo.loscreenshot.view;

import android.view.View;

import com.jalnevo.marshlauncher.R;

final class ColorPenClickListener implements View.OnClickListener {

    final ColorPenLinearLayout layout;

    ColorPenClickListener(ColorPenLinearLayout self) {
        layout = self;
    }

    @Override
    public final void onClick(View v) {
        int id = v.getId();
        for (int i = 0; i < layout.colorViews.length; i++) {
            if (i == id) {
                layout.colorViews[i].setImageResource(R.drawable.screenshot_pen_color_focus_corner);
            } else {
                layout.colorViews[i].setImageDrawable(null);
            }
        }

        if (layout.colorListener != null) {
            layout.colorListener.onColorSelected(layout.colors[id]);
        }
    }
}
