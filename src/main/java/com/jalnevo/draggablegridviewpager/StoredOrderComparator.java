/*
 * Sorts the activity's items by each app's DrawerItem index in itemsByComponent, appending a new
 * row to pendingInserts for any app without one. It runs in onCreate's sort after indexEntries,
 * and assignOrder then inserts the queued rows, so each compare can change activity state.
 */
package com.jalnevo.draggablegridviewpager;

import com.jalnevo.marshlauncher.AppInfo;
import com.jalnevo.marshlauncher.data.DrawerItem;

import java.util.Comparator;
import java.util.Iterator;

final class StoredOrderComparator implements Comparator {
  final DraggableGridViewPagerTestActivity activity;

  StoredOrderComparator(DraggableGridViewPagerTestActivity a) {
    activity = a;
  }

  @Override
  public final int compare(Object window1, Object window2) {
    final AppInfo lhs = (AppInfo) window1;
    final AppInfo rhs = (AppInfo) window2;
    return compareStored(lhs, rhs);
  }
  
  private int compareStored(AppInfo lhs, AppInfo rhs) {
    int result = 0;
    try {
      final DrawerItem lhsEntry = (DrawerItem) activity.itemsByComponent.get(lhs.componentName.flattenToString());
      final DrawerItem rhsEntry = (DrawerItem) activity.itemsByComponent.get(rhs.componentName.flattenToString());
      
      // Items missing from the store are queued for insertion and compare as equal
      if (lhsEntry == null) {
        DrawerItem newEntry = new DrawerItem();
        newEntry.appName = lhs.title.toString();
        newEntry.componentName = lhs.componentName.flattenToString();
        // New rows are numbered after stored ones in queue order: with maxPosition 9 and two rows
        // queued the new index is 12.
        newEntry.index = activity.maxPosition + activity.pendingInserts.size() + 1;
        
        // Skips a component already queued, so each missing app is queued once and the built entry
        // is dropped.
        Iterator iterator = activity.pendingInserts.iterator();
        do {
          if (!iterator.hasNext()) {
            break;
          }

          DrawerItem entry = (DrawerItem) iterator.next();
          if (entry.componentName.equals(newEntry.componentName)) {
            return 0;
          }
        } while (true);
        activity.pendingInserts.add(newEntry);
        return 0;
      }
      
      // Reached only when lhs has a row; when both are missing only lhs is queued in this call.
      if (rhsEntry == null) {
        DrawerItem newEntry = new DrawerItem();
        newEntry.appName = rhs.title.toString();
        newEntry.componentName = rhs.componentName.flattenToString();
        newEntry.index = activity.maxPosition + activity.pendingInserts.size() + 1;
        
        Iterator iterator = activity.pendingInserts.iterator();
        do {
          if (!iterator.hasNext()) {
            break;
          }
          
          DrawerItem entry = (DrawerItem) iterator.next();
          if (entry.componentName.equals(newEntry.componentName)) {
            return 0;
          }
        } while (true);
        activity.pendingInserts.add(newEntry);
        
        return 0;
      }
      
      // Equal indexes give 0.
      if (lhsEntry.index > rhsEntry.index) {
        return 1;
      }      
      // Ascending by index: stored index 2 against 5 gives -1.
      result = lhsEntry.index < rhsEntry.index ? -1 : 0;
    } catch (Exception e) {
    }
    // Any exception in the lookups ends with result still 0.
    return result;
  }
}
