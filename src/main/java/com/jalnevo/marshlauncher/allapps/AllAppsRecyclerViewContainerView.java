package com.jalnevo.marshlauncher.allapps;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The all-apps page's container: it holds the apps list (apps_list_view) at the page's size.
 */
public final class AllAppsRecyclerViewContainerView extends FrameLayout {
    /**
     * This constructor inflates the container from layout XML.
     */
    public AllAppsRecyclerViewContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
