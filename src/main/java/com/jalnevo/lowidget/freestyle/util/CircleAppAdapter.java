/*
 * Supplies the item views and screen positions for apps placed evenly on a ring. The constructor
 * snapshots the installed launcher apps. The caller then sets the point count with setShapeType
 * and the chosen apps with setAppInfos before asking createView and getPosition for each point
 * index. createView matches a point to the selection with that index, then to an installed app by
 * component, and marks the view with the component as tag and the index as id for the listeners it
 * attaches.
 */
package com.jalnevo.lowidget.freestyle.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnevo.marshlauncher.AppInfo;
import com.jalnevo.marshlauncher.Launcher;
import com.jalnevo.marshlauncher.LauncherApp;
import com.jalnevo.marshlauncher.LauncherModel;
import com.jalnevo.marshlauncher.R;
import com.jalnevo.marshlauncher.setting.prefs.SettingsPreferences;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * It is the adapter for circle app widget type of free style widget.
 */
public final class CircleAppAdapter
  implements ShapeAdapter
{
  Context context;
  List appInfos;
  /**
   * Number of points on the ring; getPosition divides 360 degrees by it, so it must be set to a
   * nonzero value before positions are asked for.
   */
  int shapeType;
  int index;
  private int screenWidth;
  private boolean titleVisible;
  private List installedApps;
  private View.OnTouchListener touchListener;
  private View.OnClickListener clickListener;
  /**
   * Starts at 0 until setShowMode switches it to 1; it picks both the item size and the layout
   * that is inflated.
   */
  int displayMode;
  
  public CircleAppAdapter(Context context)
  {
    titleVisible = false;
    appInfos = new ArrayList();
    displayMode = 0;
    touchListener = new CircleTouchListener(this);
    clickListener = new FreeStyleClickListener(this);
    this.context = context;
    screenWidth = context.getResources().getDisplayMetrics().widthPixels;
    LauncherModel model = LauncherApp.getInstance().getModel();
    // Works on a shallow copy, so that loadInstalledApps can append to it without touching the
    // model's own list.
    installedApps = ((ArrayList)model.appList.apps.clone());
	// When the model's list is empty, the apps are queried from the package manager instead.
	if (installedApps.size() == 0) {
		loadInstalledApps(model, context);
	}
  }

  /**
   * Appends every activity that answers MAIN/LAUNCHER; a null or empty query result adds nothing.
   */
  private void loadInstalledApps(LauncherModel model, Context context){
	  PackageManager packageManager = context.getPackageManager();
	  Intent intent = new Intent("android.intent.action.MAIN", null);
      intent.addCategory("android.intent.category.LAUNCHER");
      List list = packageManager.queryIntentActivities(intent, 0);
      if ((list != null) && (!list.isEmpty())) {
        String guestHiddenApps = null;
        if (Launcher.guestMode) {
          guestHiddenApps = SettingsPreferences.getGuestHiddenApps(context);
        }
        for (int i = 0; i < list.size(); i++)
        {
          ResolveInfo resolveInfo = (ResolveInfo)list.get(i);
          String cnStr=new ComponentName(resolveInfo.activityInfo.applicationInfo.packageName, 
              resolveInfo.activityInfo.name).flattenToString();
          // In guest mode an app is skipped only when its flattened component followed by ";"
          // occurs in the hidden-apps string, e.g. "com.a/com.a.Main;" hides com.a/com.a.Main.
          if ((guestHiddenApps == null)||(!guestHiddenApps.contains(cnStr + ";"))){
            installedApps.add(new AppInfo(packageManager, resolveInfo, model.iconCache, null));
          }
        }
      }
  }

  @Override
  public final ShapePoint getPosition(int position) {
    // Used as both the x and the y of the centre, so the ring sits inside a screen-width square.
    int x = screenWidth / 2;//the centre point
    float density = context.getResources().getDisplayMetrics().density;
    float WITH_RATIO = 2.5F;
    // E.g. on a 1080-pixel-wide screen with 6 points: centre 540, radius (int)(1080/2.5)=432,
    // angle 60; point 0 lands at (540, 108) and point 1, at -30 degrees, at (914, 324).
    int radius = (int)(screenWidth / WITH_RATIO);
    double angle = 360.0D / shapeType;
    // Points start at the top of the circle and go clockwise.
    int x1 = (int)(x + radius * Math.cos((angle * position - 90.0D) * 0.017453292519943295D));
    // Multiplying by pi/180 turns degrees into the radians Math.sin and Math.cos expect; the int
    // cast truncates toward zero.
    int y1 = (int)(x + radius * Math.sin((angle * position - 90.0D) * 0.017453292519943295D));
    return new ShapePoint(x1, y1);
  }

  @Override
  public final View createView(int position) {
    int itemSize = 0;
    switch (displayMode) {
      case 0:
        itemSize = context.getResources().getDimensionPixelSize(R.dimen.lo_freewidget_add_itrm_size);
        break;
      case 1:
        itemSize = context.getResources().getDimensionPixelSize(R.dimen.app_icon_size);
    }

    Iterator iterator = appInfos.iterator();
    while (iterator.hasNext()) {
      FreeStyleAppInfo fsai = (FreeStyleAppInfo)iterator.next();
      if (fsai.getIndex() != position) {
        continue;
      }
      ComponentName fsaiCN = fsai.getComponentName();
      Iterator iterator2 = installedApps.iterator();
      AppInfo appInfo = null;
      while (iterator2.hasNext()) {
        AppInfo tmpAppInfo = (AppInfo)iterator2.next();
        if (!tmpAppInfo.componentName.equals(fsaiCN)) {
          continue;
        }
        appInfo = tmpAppInfo;
        break;
      }
      // A selected component that is not among the installed apps yields null instead of any view.
      if (appInfo == null){
        return null;
      } else {
        TextView tv;
        ImageView iv;
        View appView = null;
        switch (displayMode) {
          case 0:
            appView = View.inflate(context, R.layout.lo_freestyle_widget_shapetemplate_app_item_editmodle, null);
            break;
          case 1:
            appView = View.inflate(context, R.layout.lo_freestyle_widget_shapetemplate_app_item_showmodel, null);
        }
        iv = (ImageView)appView.findViewById(R.id.icon);
        tv = (TextView)appView.findViewById(R.id.title);
        iv.setImageBitmap(appInfo.iconBitmap);
        appView.setOnTouchListener(touchListener);
        if (titleVisible) {
          tv.setText(appInfo.title);
        }
        else {
          tv.setVisibility(8);
        }
        appView.setTag(fsaiCN);
        // Width is the mode's item size; -2 is WRAP_CONTENT, so the height follows the icon and
        // any visible title.
        appView.setLayoutParams(new ViewGroup.LayoutParams(itemSize, -2));
        appView.setOnClickListener(clickListener);
        appView.setId(position);
        return appView;
      }
    }
    // No app selected for this point: show the "add" item.
    View view = View.inflate(context, R.layout.lo_freestyle_widget_additem, null);
    // The add item is a square of the item size and, unlike an app item, carries no tag.
    view.setLayoutParams(new ViewGroup.LayoutParams(itemSize, itemSize));
    view.setOnClickListener(clickListener);
    view.setId(position);
    return view;
  }

  @Override
  public final int getShapeType() {
    return shapeType;
  }

  @Override
  public final void setTitleVisible(boolean visible) {
    this.titleVisible = visible;
  }

  @Override
  public final int getBaseCount() {
    return 6;
  }

  @Override
  public final int getMaxCount() {
    return 20;
  }

  @Override
  public final int getMinCount() {
    return 14;
  }

  @Override
  public final void setAppInfos(List appInfos) {
    this.appInfos = appInfos;
  }

  @Override
  public final void setShapeType(int shapeType) {
    this.shapeType = shapeType;
  }

  @Override
  public final void setShowMode() {
    displayMode = 1;
  }

  @Override
  public final int getTypeId() {
    return 101;
  }

  @Override
  public final void setIndex(int index) {
    this.index = index;
  }
}
