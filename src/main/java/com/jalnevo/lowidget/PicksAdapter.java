/*
 * Feeds the picks ListView from lists held on PicksShowAllActivity. When top items exist, position
 * 0 is a PicksFirstView pager over them, and later positions are rows from allItems. Each row
 * shows an icon decoded from its cached file, or starts an IconLoadTask to download it. It falls
 * back to the default launcher icon on missing data, memory errors or other exceptions. Decoded
 * bitmaps are kept per package name for the adapter's lifetime.
 */
package com.jalnevo.lowidget;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnevo.marshlauncher.R;
import com.jalnevo.marshlauncher.util.AppPaths;
import com.jalnevo.marshlauncher.util.BitmapUtils;

import java.io.File;
import java.util.HashMap;

public final class PicksAdapter extends BaseAdapter {
	private PicksItem currentItem;
	final PicksShowAllActivity activity;
	/**
	 * Maps a package name to a one-element Bitmap array; a null slot is decoded again on the next
	 * request.
	 */
	private HashMap bitmapCache = new HashMap();
	public PicksAdapter(PicksShowAllActivity activity, Context context) {
		this.activity = activity;
		// The inflater is stored on the activity, and getView uses it for every ordinary row.
		this.activity.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public final int getCount() {
		// reloadItems keeps the first top item in allItems, so position 0 exists even though the
		// pager replaces that row.
		return activity.allItems.size();
	}

	@Override
	public final Object getItem(int position) {
		return activity.topItems.size() > 0 && position == 0 ? activity.topItems: activity.allItems.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View view;

		// A new PicksFirstView is built each time position 0 is bound. Its start page is
		// topTagCount modulo the top item count; for example, a count of 7 with 3 top items starts
		// on page 1.
		if (activity.topItems.size() > 0 && position == 0) {
			activity.firstView = new PicksFirstView(activity, parent,
					activity.topItems, activity.topTagCount
							% activity.topItems.size(), activity.displayWidth,
					activity.displayHeight, activity.switchCreate);
			view = activity.firstView;
		} else {
			currentItem = (PicksItem) activity.allItems.get(position);
			view = activity.inflater.inflate(R.layout.pick_listview_row, parent, false);

			ImageView iconView = (ImageView) view.findViewById(R.id.iconId);
			if (iconView != null) {
				PicksItem item = currentItem;
				try {
					if (AppPaths.fileExists(item.iconPath)) {
						try {
							Bitmap bitmap = loadBitmap(item.packageName,
									item.iconPath);
							if (bitmap == null) {
								iconView.setImageResource(R.mipmap.ic_launcher_application);
								// A file that exists but does not decode is removed, so a later
								// bind reaches the iconUrl download branch.
								AppPaths.deleteFile(item.iconPath);
							} else {
								iconView.setImageBitmap(bitmap);
							}
						} catch (OutOfMemoryError e) {
							System.gc();
							iconView.setImageResource(R.mipmap.ic_launcher_application);
						}
					} else if (item.iconUrl != null) {
						IconLoadTask iconTask = new IconLoadTask(this);
						iconTask.setIconView(iconView);
						iconTask.execute(new String[] { item.iconUrl, item.packageName,
								Boolean.toString(item.iconChanged) });
					} else {
						iconView.setImageResource(R.mipmap.ic_launcher_application);
					}
				} catch (OutOfMemoryError e) {
					System.gc();
					iconView.setImageResource(R.mipmap.ic_launcher_application);
				} catch (Exception e) {
					iconView.setImageResource(R.mipmap.ic_launcher_application);
				}
			}

			TextView titleView = (TextView) view.findViewById(R.id.titleId);
			TextView summaryView = (TextView) view.findViewById(R.id.summaryId);
			titleView.setText(currentItem.title);
			summaryView.setText(currentItem.summary);
			view.setTag(currentItem);
			view.setOnClickListener(new ItemClickListener(this));
		}
		return view;
	}

	/**
	 * Returns the cached bitmap for key, decoding the file on first use or after an earlier null
	 * result; a file that fails to decode is deleted.
	 */
	private Bitmap loadBitmap(String key, String file) {
		Bitmap[] value = (Bitmap[]) bitmapCache.get(key);

		if (value == null) {
			value = new Bitmap[1];
			bitmapCache.put(key, value);
		}

		if (value[0] == null) {
			value[0] = BitmapUtils.decodeFile(file);
			if (value[0] == null) {
				try {
					new File(file).delete();
				} catch (Exception e) {
				}
			}
		}

		return value[0];
	}
}
