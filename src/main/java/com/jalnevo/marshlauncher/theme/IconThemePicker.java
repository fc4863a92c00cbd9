/*
 * Builds and shows a dialog listing installed icon theme apps, and a separate dialog for when
 * premium access is needed. showThemePicker fills the list only after setMode has switched mode to
 * 1; in mode 0 the dialog opens empty. Packages come from five activity queries in a fixed order,
 * and later duplicates are dropped by package name. IconThemeAdapter draws the rows with this
 * object's inflater, and ThemeItemClickListener hands the clicked ThemeItem to the caller's
 * ThemeCallback.
 */
package com.jalnevo.marshlauncher.theme;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.ListView;

import com.afollestad.materialdialogs.f;
import com.afollestad.materialdialogs.j;
import com.afollestad.materialdialogs.r;
import com.jalnevo.marshlauncher.LauncherApplication;
import com.jalnevo.marshlauncher.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class IconThemePicker {
  public static int defaultFlags = 196609;
  private Context context;
  /**
   * Set by showThemePicker and read by IconThemeAdapter, so it must be set before the adapter
   * draws any row.
   */
  LayoutInflater inflater;
  private int mode = 0;
  private final int maxCount = Integer.MAX_VALUE;

  public final void setMode() {
    this.mode = 1;
  }

  public final void showThemePicker(final Context ctx, final ThemeCallback callback) {
    final IconThemePicker parent = this;
    // Package queries and row inflation use the application context, while the dialog itself is
    // built on ctx.
    parent.context = LauncherApplication.getAppContext();
    parent.inflater = (LayoutInflater) parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    final PackageManager packageManager = parent.context.getPackageManager();

    ArrayList items=new ArrayList(5);
    Resources res = parent.context.getResources();
    if (parent.mode != 0 && parent.mode == 1) {
      // Entries from this first query are added without the duplicate check, so every activity it
      // returns gets a row, even two from one package.
      List<ResolveInfo> gauApps = packageManager.queryIntentActivities(new Intent("com.gau.go.launcherex.theme"), 0);
      for (int i = 0; i < gauApps.size(); i++) {
        ResolveInfo info = gauApps.get(i);
        final ThemeItem item = new ThemeItem(parent, info.loadIcon(packageManager), info.loadLabel(packageManager).toString(), info.activityInfo.packageName);
        items.add(item);
      }
      List<ResolveInfo> adwApps = packageManager.queryIntentActivities(new Intent("org.adw.launcher.THEMES"), 0);
      for (int i = 0; i < adwApps.size(); i++) {
        ResolveInfo info = adwApps.get(i);
        ThemeItem item = new ThemeItem(parent, info.loadIcon(packageManager), info.loadLabel(packageManager).toString(), info.activityInfo.packageName);
        // This query and each later one skip packages already listed, so the first query that
        // returns a package decides its icon and label.
        if (!containsPackage(items, item)) {
          items.add(item);
        }
      }
      List<ResolveInfo> kkApps = packageManager.queryIntentActivities(new Intent("com.kk.launcher.themes"), 0);
      for (int i = 0; i < kkApps.size(); i++) {
        ResolveInfo info = kkApps.get(i);
        ThemeItem item = new ThemeItem(parent, info.loadIcon(packageManager), info.loadLabel(packageManager).toString(), info.activityInfo.packageName);
        if (!containsPackage(items, item)) {
          items.add(item);
        }
      }
      Intent fedeIntent = new Intent("android.intent.action.MAIN");
      fedeIntent.addCategory("com.fede.launcher.THEME_ICONPACK");
      List<ResolveInfo> fedeApps = packageManager.queryIntentActivities(fedeIntent, 0);
      for (int i = 0; i < fedeApps.size(); i++) {
        ResolveInfo info = fedeApps.get(i);
        ThemeItem item = new ThemeItem(parent, info.loadIcon(packageManager), info.loadLabel(packageManager).toString(), info.activityInfo.packageName);
        if (!containsPackage(items, item)) {
          items.add(item);
        }
      }
      Intent anddoesIntent = new Intent("android.intent.action.MAIN");
      anddoesIntent.addCategory("com.anddoes.launcher.THEME");
      List<ResolveInfo> anddoesApps = packageManager.queryIntentActivities(anddoesIntent, 0);
      for (int i = 0; i < anddoesApps.size(); i++) {
        ResolveInfo info = anddoesApps.get(i);
        ThemeItem item = new ThemeItem(parent, info.loadIcon(packageManager), info.loadLabel(packageManager).toString(), info.activityInfo.packageName);
        if (!containsPackage(items, item)) {
          items.add(item);
        }
      }
    }

    IconThemeAdapter adapter = new IconThemeAdapter(parent, parent.context, items);
    f dialog = new j(ctx).a(r.LIGHT)
        .a(R.string.pref_icon_theme_title)
        .a(adapter, null)
        .g();

    // When dialog.f() yields a ListView, row clicks go to ThemeItemClickListener with the same
    // items list the adapter shows, so a click position indexes both.
    ListView listView = dialog.f();
    if (listView != null) {
      listView.setOnItemClickListener(new ThemeItemClickListener(parent, ctx, dialog, callback, items));
    }
  }

  /**
   * Offers premium access; PremiumDialogCallback gets the same context to act on.
   */
  protected final void showPremiumDialog(Context context) {
      new j(context).a(r.LIGHT).a(R.string.pref_icon_theme_title).b(context.getString(R.string.premium_dialog_msg))
              .d(R.string.cancel).c(R.string.confirm).a(new PremiumDialogCallback(this, context)).g();
  }

  @SuppressWarnings("unchecked")
  private static boolean containsPackage(ArrayList items, final ThemeItem item) {
    final Iterator<ThemeItem> iter = items.iterator();
    while (iter.hasNext()) {
      if (TextUtils.equals(iter.next().getPackageName(), item.getPackageName())) {
        return true;
      }
    }
    return false;
  }
}
