/*
 * Lays the chosen apps on the points of fixed 14-, 12- or 10-point shapes rather than a ring.
 * getPosition looks up each point's cell in a table and scales it by the screen width, while
 * createView resolves the point's saved selection to an installed app and builds its item or an
 * add item. setShapeType and setAppInfos must come before views or positions are requested. The
 * touch and click listeners it creates read context, displayMode, appInfos, index and shapeType
 * straight from this object.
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
 * It is the adapter that places the selected applications on the points of a predefined shape.
 */
public final class ShapeAppAdapter
  implements ShapeAdapter
{
  /**
   * ShapeTouchListener casts this to Activity, and ShapeClickListener starts activities from it.
   */
  public Context context;
  /**
   * Saved FreeStyleAppInfo selections, passed as they are to the app picker by the click listener.
   */
  List appInfos;
  private List installedApps;
  
  /**
   * Starts at 0 until setShowMode makes it 1; ShapeClickListener opens the picker in 0 and
   * launches apps in 1.
   */
  int displayMode;
  /**
   * Point count; getPosition handles only 14, 12 and 10.
   */
  public int shapeType;
  /**
   * Widget index that the click listener forwards to AppsSelectActivity.
   */
  int index;
  public int screenWidth;
  private View.OnTouchListener touchListener;
  private View.OnClickListener clickListener;
  
  private boolean titleVisible;
  
  // Grid positions (x, y) of the points for the shapes with 14, 12 and 10 points.
  private int[][][] shapeTable = new int[][][] { { { 6, 2 }, { 8, 1 }, { 10, 0 }, { 12, 1 }, { 12, 4 }, { 10, 6 }, { 8, 8 }, { 6, 10 }, { 4, 8 }, { 2, 6 }, { 0, 4 }, { 0, 1 }, { 2, 0 }, { 4, 1 } }, { { 6, 3 }, { 8, 1 }, { 11, 2 }, { 12, 4 }, { 11, 6 }, { 9, 8 }, { 6, 10 }, { 3, 8 }, { 1, 6 }, { 0, 4 }, { 1, 2 }, { 4, 1 } }, { { 6, 2 }, { 9, 1 }, { 11, 3 }, { 11, 5 }, { 9, 7 }, { 6, 9 }, { 3, 7 }, { 1, 5 }, { 1, 3 }, { 3, 1 } } };
  
  
  public ShapeAppAdapter(Context context)
  {
    titleVisible = false;
    appInfos = new ArrayList();
    displayMode = 0;
    touchListener = new ShapeTouchListener(this);
    clickListener = new ShapeClickListener(this);
    this.context = context;
    screenWidth = context.getResources().getDisplayMetrics().widthPixels;
    LauncherModel model = LauncherApp.getInstance().getModel();
    // The model list is copied shallowly, which leaves it untouched when loadInstalledApps appends
    // entries.
    installedApps = ((ArrayList)model.appList.apps.clone());
    if (installedApps.size() == 0) {
    	loadInstalledApps(model, context);
    }
  }
  
  /**
   * Adds each MAIN/LAUNCHER activity the package manager reports, except in guest mode those whose
   * flattened component plus ";" occurs in the guest hidden-apps string.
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
          if ((guestHiddenApps == null)||(!guestHiddenApps.contains(cnStr + ";"))){
            installedApps.add(new AppInfo(packageManager, resolveInfo, model.iconCache, null));
          }
        }
      }
  }

  @Override
  public final void setShowMode() {
    displayMode = 1;
  }

  @Override
  public final ShapePoint getPosition(int position) { 
    int point_x = 0;
    int point_y = 0;
    // Any other point count leaves the point at (0, 0); position must be below the shape's point
    // count, or the table lookup throws ArrayIndexOutOfBoundsException.
    switch (shapeType) {
      case 14:
        // Table x values 0..12 become 1..13 fourteenths of the screen width and y values 0..10
        // become 1..11 twelfths, keeping a margin. E.g. at width 1080, point 0 of 14 at cell (6,
        // 2) gives (7*1080/14, 3*1080/12) = (540, 270), multiplying before the integer division.
        point_x = (shapeTable[0][position][0] + 1) * screenWidth / 14;
        point_y = (shapeTable[0][position][1] + 1) * screenWidth / 12;
        break;
      case 12:
        point_x = (shapeTable[1][position][0] + 1) * screenWidth / 14;
        point_y = (shapeTable[1][position][1] + 1) * screenWidth / 12;
        break;
      case 10:
        point_x = (shapeTable[2][position][0] + 1) * screenWidth / 14;
        point_y = (shapeTable[2][position][1] + 1) * screenWidth / 12;
    }
    return new ShapePoint(point_x, point_y);
  }

  @Override
  public final View createView(int id) {
    int itemSize = 0;
    switch (displayMode) {
      case 0:
        itemSize = context.getResources().getDimensionPixelSize(R.dimen.lo_freewidget_add_itrm_size);
        break;
      case 1:
        itemSize = context.getResources().getDimensionPixelSize(R.dimen.app_icon_size);
    }

    // Each point shows the first selection with a matching index, or an add item when none
    // matches.
    Iterator iterator = appInfos.iterator();
    while (iterator.hasNext()) {
      FreeStyleAppInfo fsai = (FreeStyleAppInfo)iterator.next();
      if (fsai.getIndex() != id) {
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
      // Returns null when the selected component is missing from the installed apps.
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
        // The touch listener returns false, so the click listener still receives the tap.
        appView.setOnTouchListener(touchListener);
        if (titleVisible) {
          tv.setText(appInfo.title);
        }
        else {
          // 8 is View.GONE, so the hidden title takes no space.
          tv.setVisibility(8);
        }
        // ShapeClickListener launches the app named by this tag and reads the point from the id
        // set below.
        appView.setTag(fsaiCN);
        appView.setLayoutParams(new ViewGroup.LayoutParams(itemSize, -2));
        appView.setOnClickListener(clickListener);
        appView.setId(id);
        return appView;
      }
    }
    // No app selected for this point: show the "add" item.
    View view = View.inflate(context, R.layout.lo_freestyle_widget_additem, null);
    // The add item has no tag, so in show mode a click on it opens the picker rather than
    // launching an app.
    view.setLayoutParams(new ViewGroup.LayoutParams(itemSize, itemSize));
    view.setOnClickListener(clickListener);
    view.setId(id);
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
    return 10;
  }

  @Override
  public final int getMaxCount() {
    return 14;
  }

  @Override
  public final int getMinCount() {
    return 2;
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
  public final int getTypeId() {
    // 102 marks this table-shape adapter, against 101 for the ring adapter.
    return 102;
  }

  @Override
  public final void setIndex(int index) {
    this.index = index;
  }
}
