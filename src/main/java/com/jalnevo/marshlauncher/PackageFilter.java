/*
 * Matcher that accepts any item whose component belongs to one of a set of package names and
 * records each accepted component in a caller-owned set. Duplicates collapse because that set is a
 * HashSet.
 */
package com.jalnevo.marshlauncher;

import android.content.ComponentName;

import java.util.HashSet;

final class PackageFilter implements ItemMatcher {
   PackageFilter(Workspace workspace, HashSet packageNames, HashSet matches) {
      this.workspace = workspace;
      this.packageNames = packageNames;
      this.matches = matches;
   }

   @Override
   public final boolean matches(AppEntry2 info, AppEntry2 child, ComponentName name) {
      boolean matched;
      if(this.packageNames.contains(name.getPackageName())) {
         this.matches.add(name);
         matched = true;
      } else {
         matched = false;
      }

      return matched;
   }

   final Workspace workspace;
   private final HashSet packageNames;
   private final HashSet matches;
}
