/*
 * Long-press listener for the grid that returns true, marking each long press as consumed without
 * any other action.
 */
package com.jalnevo.draggablegridviewpager;

import android.view.View;
import android.widget.AdapterView;

final class ItemLongClickHandler implements AdapterView.OnItemLongClickListener {
	final DraggableGridViewPagerTestActivity activity;
	
	ItemLongClickHandler(DraggableGridViewPagerTestActivity a) {
		activity = a;
	}

	@Override
	public final boolean onItemLongClick(AdapterView parent, View view, int position,
			long id) {
		return true;
	}
}
