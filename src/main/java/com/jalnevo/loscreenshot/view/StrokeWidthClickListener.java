/*
 * Handles a tap on a stroke width preview. It highlights the tapped view's background, clears the
 * others, and reports a width of id*3+2. Ids 0, 1 and 2 give 2, 5 and 8, matching the dot each
 * preview was drawn with.
 */
package com.jalnevo.loscreenshot.view;

import android.view.View;

import com.jalnevo.marshlauncher.R;

final class StrokeWidthClickListener implements View.OnClickListener {

    final StrokeWidthLinearLayout layout;

    StrokeWidthClickListener(StrokeWidthLinearLayout self) {
        layout = self;
    }

    @Override
    public final void onClick(View v) {
        for (int i = 0; i < layout.widthViews.length; i++) {
            if (i == v.getId()) {
                layout.widthViews[i].setBackgroundResource(R.drawable.screenshot_pen_color_focus_corner);
            } else {
                layout.widthViews[i].setBackgroundDrawable(null);
            }
        }

        if (layout.strokeListener != null) {
            layout.strokeListener.onStrokeWidthSelected(v.getId() * 3 + 2);
        }
    }
}
