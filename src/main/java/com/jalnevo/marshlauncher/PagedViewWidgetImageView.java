package com.jalnevo.marshlauncher;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The preview image of a widget tile. While its preview and padding are being changed
 * (updating false) it asks for no layout; the tile asks once both are set.
 */
public class PagedViewWidgetImageView extends ImageView {
    /**
     * Starts true, so the view acts as a plain ImageView until the tile clears it; dropped
     * requests are never replayed.
     */
    boolean updating = true;

    public PagedViewWidgetImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void requestLayout() {
        if (updating) {
            super.requestLayout();
        }
    }
}
