/*
 * Holds a widget list row so the adapter can reach its header and cell list.
 */
package com.jalnevo.marshlauncher.widget;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

public final class WidgetRowHolder extends RecyclerView.ViewHolder {
	ViewGroup rowView;
	public WidgetRowHolder(ViewGroup rowView) {
		super(rowView);
		this.rowView = rowView;
	}
}
