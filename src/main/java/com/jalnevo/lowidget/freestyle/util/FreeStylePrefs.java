/*
 * Stores each free style widget's settings in one shared preferences file, prefixing every key
 * with the widget id, so id 7's count lives under "7free_style_apps_count". The app selection is a
 * single string of alternating point index and flattened component, written by setAppSelection and
 * parsed back by getAppSelection, with a separate key for the clone copy. Getters return fixed
 * defaults when nothing is stored, and every setter commits at once.
 */
package com.jalnevo.lowidget.freestyle.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Iterator;

public final class FreeStylePrefs
{
  public static String EXTRA_CREATE_SETTING = "extra_is_create_setting";
  public static String EXTRA_DROP_WIDGET = "extra_is_drop_widget";
  private static String prefsName = "free_style_share_pre";

  public static ArrayList getAppSelection(Context context, int id, boolean isClone)
  {
    ArrayList selectedApp = new ArrayList();
    // Mode 4 is MODE_MULTI_PROCESS, so the file is reloaded when another process may have changed
    // it.
    SharedPreferences pref = context.getSharedPreferences(prefsName, 4);
    String key = "free_style_apps_select";
    if (isClone)
      key = "free_style_apps_select_clone";
    String info = pref.getString(id+key, "");
    if ((info != null) && (!info.isEmpty()))
    {
      // Stored as "index;component;index;component;..."
      String[] parts = info.split(";");
      // "0;com.a/.A;3;com.b/.B;" splits into four parts (the trailing empty piece is dropped) and
      // yields points 0 and 3. An odd part count discards the whole selection, and a non-numeric
      // index throws NumberFormatException.
      if ((parts.length % 2 == 0) && (parts.length >= 2))
      {
        for (int i = 0; i < parts.length; i += 2)
        {
          int index = Integer.parseInt(parts[i]);
          // unflattenFromString returns null for a part without a "/", so such an entry holds a
          // null component.
          ComponentName name = ComponentName.unflattenFromString(parts[(i + 1)]);
          FreeStyleAppInfo fsai = new FreeStyleAppInfo(index, name);
          selectedApp.add(fsai);
        }
      }
    }
    return selectedApp;
  }

  public static int getAppCount(Context context, int id)
  {
    // Defaults are 6 apps here, titles off, a 4 by 4 grid, and 100 for both layout size and switch
    // pattern.
    return context.getSharedPreferences(prefsName, 4).getInt(id+"free_style_apps_count", 6);
  }

  public static boolean isAppTitleEnabled(Context context, int id)
  {
    return context.getSharedPreferences(prefsName, 4).getBoolean(id+"free_style_enable_app_title", false);
  }

  public static int getGridColumnSize(Context context, int id)
  {
    return context.getSharedPreferences(prefsName, 4).getInt(id+"free_style_grid_column_size", 4);
  }

  public static int getGridRowSize(Context context, int id)
  {
    return context.getSharedPreferences(prefsName, 4).getInt(id+"free_style_grid_row_size", 4);
  }

  public static int getLayoutSize(Context context, int id)
  {
    return context.getSharedPreferences(prefsName, 4).getInt(id+"free_style_layout_size", 100);
  }

  public static int getSwitchPattern(Context context, int id)
  {
    return context.getSharedPreferences(prefsName, 4).getInt(id+"free_style_switch_pattern", 100);
  }

  public static void setAppCount(Context context, int id, int count)
  {
    SharedPreferences.Editor edit = context.getSharedPreferences(prefsName, 4).edit();
    edit.putInt(id+"free_style_apps_count", count).commit();
  }

  public static void setAppSelection(Context context, int id, ArrayList appInfos, boolean isClone)
  {
    StringBuffer sb = new StringBuffer();
    Iterator it = appInfos.iterator();
    while (it.hasNext())
    {
      FreeStyleAppInfo fsai = (FreeStyleAppInfo)it.next();
      // Null entries are skipped; an empty or all-null list stores "", which reads back as an
      // empty selection.
      if (fsai == null)
        continue;
      sb.append(fsai.getIndex());
      sb.append(";");
      ComponentName cn = fsai.getComponentName();
      sb.append(cn.flattenToString());
      sb.append(";");
    }
    String key = "free_style_apps_select";
    if (isClone)
      key = "free_style_apps_select_clone";
    SharedPreferences sp = context.getSharedPreferences(prefsName, 4);
    // commit writes synchronously, and its success result is ignored.
    sp.edit().putString(id+key, sb.toString()).commit();
  }

  public static void setAppTitleEnabled(Context context, int id, boolean enabled)
  {
    SharedPreferences.Editor edit = context.getSharedPreferences(prefsName, 4).edit();
    edit.putBoolean(id+"free_style_enable_app_title", enabled).commit();
  }
  
  /**
   * Removes the listed keys of this id in one commit; later reads of them fall back to the
   * getters' defaults.
   */
  public static void clearSettings(Context context, int id){
    SharedPreferences settings=context.getSharedPreferences(prefsName, 4);
    SharedPreferences.Editor editor=settings.edit();
    editor.remove(id+"free_style_apps_count");
    editor.remove(id+"free_style_layout_size");
    editor.remove(id+"free_style_enable_app_title");
    editor.remove(id+"free_style_grid_column_size");
    editor.remove(id+"free_style_switch_pattern");
    editor.remove(id+"free_style_apps_select");
    editor.remove(id+"free_style_apps_select_clone");
    editor.commit();
  }

  public static void setLayoutSize(Context context, int id, int size)
  {
    context.getSharedPreferences(prefsName, 4).edit().putInt(id+"free_style_layout_size", size).commit();
  }

  public static void setSwitchPattern(Context context, int id, int pattern)
  {
    context.getSharedPreferences(prefsName, 4).edit().putInt(id+"free_style_switch_pattern", pattern).commit();
  }
}
