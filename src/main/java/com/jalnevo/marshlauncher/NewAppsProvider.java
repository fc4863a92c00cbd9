/*
 * Supplies a list of newly installed apps through AppDataProvider. The constructor records the
 * first install time of this app's own package and decodes two half-size icons. setApps sorts a
 * copy of the apps with ItemPositionComparator, reverses it and keeps up to maxCount apps
 * installed after that time. filterApps drops those already in the FavoriteStore recent list, then
 * tops the result up to six from that list, matched by package name through appPackageNames.
 * loadApps returns getDrawerAds from the ad manager class.
 */
package com.jalnevo.marshlauncher;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;

import com.jalnevo.ad.FacebookAdManager;
import com.jalnevo.marshlauncher.data.FavoriteStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class NewAppsProvider implements AppDataProvider {

  /**
   * Cap on apps kept by setApps, and the initial capacity of the name and filter lists.
   */
  private static int maxCount = 4;
  /**
   * Stays 0 if the package lookup fails, so every app with a positive install time then counts as
   * new.
   */
  private long installTime;
  /**
   * New apps kept by setApps, then reduced by filterApps to those not already in the recent list.
   */
  private int count;
  private int size;
  private Bitmap icon;
  private Bitmap defaultIcon;
  private List recentApps;
  /**
   * Package names in the order of the last list given to collectPackageNames, so an index here is
   * an index into that list.
   */
  private List appPackageNames;
  private ArrayList filteredApps;

  public NewAppsProvider(Context context) {
    installTime = 0;
    count = 0;
    size = 0;
    recentApps = new ArrayList();
    appPackageNames = new ArrayList(maxCount);
    filteredApps = new ArrayList(maxCount);
    PackageManager pm = context.getPackageManager();
    try {
      PackageInfo myPackageInfo = pm.getPackageInfo(context.getPackageName(), 0);
      installTime = myPackageInfo.firstInstallTime;
      icon = IconUtils.decodeScaledBitmap(
              context.getResources(), R.drawable.ic_app_new_installed, 
              IconUtils.iconWidth/2, IconUtils.iconHeight/2);
      defaultIcon = IconUtils.decodeScaledBitmap(
              context.getResources(), R.drawable.ic_app_new_installed_ad,
              IconUtils.iconWidth/2, IconUtils.iconHeight/2);
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
  }

  @Override
  public Bitmap getIcon() {
    return icon;
  }

  @Override
  public int getCount() {
    return count;
  }

  @Override
  public void setApps(List appInfos) {
    // A null or empty list leaves the previous recent apps and count unchanged.
    if (appInfos != null && appInfos.size() > 0) {
      List items = (ArrayList)appInfos;
      int limit = maxCount;
      collectPackageNames(items);
      // Sorting a shallow clone leaves the caller's order intact, which the package name list just
      // indexed.
      List sortedItems = (List)((ArrayList)items).clone();
      Collections.sort(sortedItems, new ItemPositionComparator());
      Collections.reverse(sortedItems);

      recentApps.clear();
      // Keep only apps installed after this launcher, up to the limit
      for (AppInfo item : (List<AppInfo>)sortedItems) {
        if (item.firstInstallTime > installTime) {
          recentApps.add(item);
        }
        if (recentApps.size() >= limit) break;
      }
      count = recentApps.size();
    }
  }

  private void collectPackageNames(List items) {
    appPackageNames.clear();
    for (AppInfo app : (List<AppInfo>)items) {
      appPackageNames.add(app.componentName.getPackageName());
    }
  }

  @Override
  public List filterApps(List appInfos, Context context) {
    filteredApps.clear();
    List recentApps = this.recentApps;
    // Rebuilds the names only when the count differs from the cached list's size.
    if (appPackageNames.size() != appInfos.size()) {
      collectPackageNames(appInfos);
    }
    List packageNames = appPackageNames;
    if (Build.VERSION.SDK_INT > 0) {
      List mostRecentApps = (ArrayList) FavoriteStore.getInstance(context)
              .getRecentSince("0");
      // First pass keeps new apps missing from the recent list: new apps A and B, with B already
      // recent, give [A] and count 1.
      for (AppInfo app : (List<AppInfo>)recentApps) {
        String packageName = app.componentName.getPackageName();
        if (!mostRecentApps.contains(packageName)) {
          filteredApps.add(app);
        }
      }
      count = filteredApps.size();
      Iterator i = ((List)mostRecentApps).iterator();
      for (; i.hasNext(); ) {
        // Second pass appends recent packages found in appInfos until six entries: [A] with recent
        // B to G, all installed, adds B through F.
        if (filteredApps.size() >= 6) {
          break;
        }
        String packageName = (String)i.next();
        int j;
        // indexOf returns −1 for recent packages not in appInfos, and those are skipped.
        if ((j = packageNames.indexOf(packageName)) >= 0) {
          AppInfo app = (AppInfo)appInfos.get(j);
          filteredApps.add(app);
        }
      }
    }
    // size counts both passes, while count covers only the first.
    size = filteredApps.size();
    return filteredApps;
  }

  @Override
  public List loadApps(Context context) {
    FacebookAdManager.getInstance(context);
    return FacebookAdManager.getDrawerAds(context);
  }

  @Override
  public Bitmap getDefaultIcon() {
    return defaultIcon;
  }

  @Override
  public int getSize() {
    return size;
  }

}
