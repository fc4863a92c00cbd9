package com.jalnevo.marshlauncher;

import android.view.ViewGroup;

/**
 * Layout params of one page inside a PagedView or PagedView2. MATCH_PARENT fills the page area,
 * WRAP_CONTENT lets the page size itself (it is then centred horizontally).
 */
public class PagedLayoutParams extends ViewGroup.LayoutParams {
    public PagedLayoutParams(int width, int height) {
        // Only WRAP_CONTENT is checked. Any other value, including a fixed size, measures the page
        // exactly to the content area.
        super(width, height);
    }
}
