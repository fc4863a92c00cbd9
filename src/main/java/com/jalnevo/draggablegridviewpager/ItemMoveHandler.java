/*
 * Applies a drag move: the moved app's row takes the target index, apps in between shift one step
 * toward the gap, changed rows join pendingUpdates, then the app moves in the list. Apps without a
 * row move on screen only.
 */
package com.jalnevo.draggablegridviewpager;

import com.jalnevo.marshlauncher.AppInfo;
import com.jalnevo.marshlauncher.data.DrawerItem;

final class ItemMoveHandler implements OnItemMoveListener {
  final DraggableGridViewPagerTestActivity activity;

  ItemMoveHandler(DraggableGridViewPagerTestActivity a) {
    activity = a;
  }

  @Override
  public final void onItemMoved(int indexFrom, int indexTo) {
    if (activity.adapter != null) {
    	AppInfo item = activity.adapter.getItemAt(indexFrom);
      String component = item.componentName.flattenToString();

      DrawerItem entry = (DrawerItem) activity.itemsByComponent.get(component);
      if (entry != null) {
        entry.index = indexTo;
        activity.pendingUpdates.add(entry);
      }
      // Moving left shifts passed apps right: from 4 to 1, apps at 3, 2 and 1 get indexes 4, 3 and
      // 2.
      if (indexFrom > indexTo) {
        for (int counter = indexFrom - 1; counter > indexTo - 1; counter--) {
          AppInfo other = activity.adapter.getItemAt(counter);
          component = other.componentName.flattenToString();

          DrawerItem otherEntry = (DrawerItem) activity.itemsByComponent.get(component);
          if (otherEntry != null) {
            otherEntry.index = counter + 1;
            activity.pendingUpdates.add(otherEntry);
          }
        }
      } else {
        // Moving right shifts them left: from 1 to 3, apps at 2 and 3 get 1 and 2; if from equals
        // to, nothing runs.
        for (int counter = indexFrom + 1; counter < indexTo + 1; counter++) {
          AppInfo other = activity.adapter.getItemAt(counter);
          component = other.componentName.flattenToString();
          DrawerItem otherEntry = (DrawerItem) activity.itemsByComponent.get(component);
          if (otherEntry != null) {
            otherEntry.index = counter - 1;
            activity.pendingUpdates.add(otherEntry);
          }
        }
      }
      // Positions read above refer to the list before this remove and insert, so the index updates
      // must come first.
      activity.adapter.setNotifyOnChange(false);
      activity.adapter.removeItem(item);
      activity.adapter.insertItem(item, indexTo);
      activity.adapter.notifyDataSetChanged();
    }
  }
}
