/*
 * Row holder stored as a list row's tag. It caches the child views and the AppPick currently
 * bound, which the click listener reads.
 */
package com.jalnevo.ad;

import android.widget.ImageView;
import android.widget.TextView;

final class ViewHolder {
    TextView title;
    TextView summary;
    ImageView icon;
    AppPick item;
	final AppPicksAdapter adapter;
    
    ViewHolder(AppPicksAdapter adapter) {
        super();
        this.adapter = adapter;
    }
}
