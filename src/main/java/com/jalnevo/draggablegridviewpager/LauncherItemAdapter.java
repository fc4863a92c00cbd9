/*
 * Backs the drag grid with the activity's items list instead of its own: getItem, insert, remove
 * and getCount go to activity.items, so changes through the adapter reorder that list directly.
 * getView fills a cell with the app's title and icon and tags it with its AppInfo.
 */
package com.jalnevo.draggablegridviewpager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnevo.marshlauncher.AppInfo;
import com.jalnevo.marshlauncher.R;

import java.util.List;

final class LauncherItemAdapter extends ArrayAdapter {

	private int layoutRes;
	final DraggableGridViewPagerTestActivity activity;

	@Override
	public final Object getItem(int position) {
		return getItemAt(position);
	}

	@Override
	public final void insert(Object object, int i) {
		insertItem((AppInfo) object, i);
	}

	@Override
	public final void remove(Object object) {
		removeItem((AppInfo) object);
	}

	public LauncherItemAdapter(DraggableGridViewPagerTestActivity a, Context context) {
		// The superclass gets no list, which is why the overridden methods work on activity.items
		// instead.
		super(context, R.layout.draggable_grid_item, (List) null);
		layoutRes = R.layout.draggable_grid_item;
		activity = a;
	}

	public final void insertItem(AppInfo item, int position) {
		activity.items.add(position, item);
	}

	public final void removeItem(AppInfo item) {
		activity.items.remove(item);
	}

	public final AppInfo getItemAt(int position) {
		return (AppInfo) activity.items.get(position);
	}

	@Override
	public final int getCount() {
		// Reports 0 while items is null, so the grid shows no cells.
		return activity.items != null ? activity.items.size() : 0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// Reuses a recycled cell when one is passed and inflates a new one only otherwise.
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(layoutRes,
					parent, false);
		}

		if (activity.items != null) {
			AppInfo item = (AppInfo) activity.items.get(position);

			ImageView image = (ImageView) convertView.findViewById(R.id.drag_image);
			TextView title = (TextView) convertView.findViewById(R.id.drag_text);
			title.setText(item.title);

			// A missing or recycled bitmap cannot be drawn, so the activity's default icon is
			// shown instead.
			if ((item.iconBitmap != null) && (!item.iconBitmap.isRecycled())) {
				image.setImageBitmap(item.iconBitmap);
			} else {
				image.setImageDrawable(activity.defaultIcon);
			}

			convertView.setTag(item);
		}

		return convertView;
	}
}
