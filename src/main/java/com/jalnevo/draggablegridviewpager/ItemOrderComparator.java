/*
 * Orders launcher items by the drawer order saved in DrawerStore, read once when the comparator is
 * built, so later writes are not seen. With an empty store it defers to LauncherModel's default
 * comparator; otherwise items with a saved row come first in ascending saved index, and items with
 * no row follow, equal to one another.
 */
package com.jalnevo.draggablegridviewpager;

import android.content.Context;

import com.jalnevo.marshlauncher.LauncherItem;
import com.jalnevo.marshlauncher.LauncherModel;
import com.jalnevo.marshlauncher.data.DrawerItem;
import com.jalnevo.marshlauncher.data.DrawerStore;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class ItemOrderComparator implements Comparator {
	HashMap orderByComponent;
	private boolean useDefaultSort;

	public ItemOrderComparator(Context context) {
		final DrawerStore database = DrawerStore.getInstance(context);
		orderByComponent = new HashMap();
		final List items = database.getAllItems();

		if (items.size() == 0) {
			useDefaultSort = true;
		} else {
			useDefaultSort = false;
		}

		Iterator iterator = items.iterator();
		do {
			if (!iterator.hasNext()) {
				break;
			}

			DrawerItem item = (DrawerItem) iterator.next();
			orderByComponent.put(item.componentName, item);
		} while (true);
	}

	@Override
	public final int compare(Object window1, Object window2) {
		final LauncherItem lhs = (LauncherItem) window1;
		final LauncherItem rhs = (LauncherItem) window2;
		int result = 0;
		if (useDefaultSort) {
			result = (LauncherModel.getDefaultComparator()).compare(lhs, rhs);
		} else {
			// Keys are flattened component strings. With saved indexes 2 and 5 the result is -1,
			// and a saved item against an unsaved one also gives -1, placing unsaved items last.
			if (((DrawerItem) orderByComponent.get(lhs.componentName.flattenToString())) == null
					&& ((DrawerItem) orderByComponent.get(rhs.componentName.flattenToString())) == null) {
				result = 0;
			} else if (((DrawerItem) orderByComponent.get(lhs.componentName.flattenToString())) == null) {
				result = 1;
			} else if (((DrawerItem) orderByComponent.get(rhs.componentName.flattenToString())) == null) {
				result = -1;
			} else {
				final int lhsIndex = ((DrawerItem) orderByComponent.get(lhs.componentName.flattenToString())).index;
				final int rhsIndex = ((DrawerItem) orderByComponent.get(rhs.componentName.flattenToString())).index;
				if (lhsIndex == rhsIndex) {
					result = 0;
				} else if (lhsIndex > rhsIndex) {
					result = 1;
				} else {
					result = -1;
				}
			}
		}
		return result;
	}
}
