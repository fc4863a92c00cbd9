/*
 * Sorts workspace items whose component is in a given set into collections owned by the caller.
 * Items inside a folder are grouped per folder in a map, and top-level items have their views
 * gathered into a list; the caller reads these after matching.
 */
package com.jalnevo.marshlauncher;

import android.content.ComponentName;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

final class FolderItemFilter implements ItemMatcher {
   FolderItemFilter(Workspace workspace, HashSet componentNames, HashMap folderContents, ArrayList views, HashMap viewMap) {
      this.workspace = workspace;
      this.componentNames = componentNames;
      this.folderContents = folderContents;
      this.views = views;
      this.viewMap = viewMap;
   }

   @Override
   public final boolean matches(AppEntry2 info, AppEntry2 child, ComponentName name) {
      boolean matched = false;
      if(info instanceof AppEntry) {
         // Matching items inside a folder are collected per folder
         if(this.componentNames.contains(name)) {
            AppEntry folder = (AppEntry)info;
            Object items;
            if(this.folderContents.containsKey(folder)) {
               items = (ArrayList)this.folderContents.get(folder);
            } else {
               items = new ArrayList();
               this.folderContents.put(folder, items);
            }

            // The cast assumes every child of a folder is an AppInfo2; any other type throws
            // ClassCastException.
            AppInfo2 appInfo = (AppInfo2)child;
            ((ArrayList)items).add(appInfo);
            matched = true;
         }
      } else if(this.componentNames.contains(name)) {
         // If the child has no entry in viewMap, get returns null and null is added to the list.
         this.views.add(this.viewMap.get(child));
         matched = true;
      }

      return matched;
   }

   final Workspace workspace;
   private final HashSet componentNames;
   private final HashMap folderContents;
   private final ArrayList views;
   private final HashMap viewMap;
}
