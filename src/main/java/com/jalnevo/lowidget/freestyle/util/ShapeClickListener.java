/*
 * Turns a tap on a shape item into an action, taking the view's id as the point and its tag as the
 * app, both set by ShapeAppAdapter.createView. Picker launches carry the adapter's widget index,
 * current selections and point count, with a setting-change action in edit mode and a
 * widget-change action in show mode.
 */
package com.jalnevo.lowidget.freestyle.util;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

import com.jalnevo.marshlauncher.AppsSelectActivity;

import java.util.ArrayList;

/**
 * In edit mode opens the app picker; in show mode launches the app, or opens the picker for an empty point.
 */
final class ShapeClickListener
  implements View.OnClickListener
{
  final ShapeAppAdapter adapter;

  ShapeClickListener(ShapeAppAdapter adapter)
  {
    this.adapter = adapter;
  }

  @Override
  public final void onClick(View view)
  {
    Intent intent;
    int id = view.getId();
    switch (adapter.displayMode)
    {
    // Modes other than 0 and 1 ignore the tap.
    default:
      return;
    case 0:
      AppsSelectActivity.start(adapter.context, adapter.index, id, "com.jalnevo.lowidget.ACTION_FREE_STYLE_SETTING_CHANGE", (ArrayList) adapter.appInfos, adapter.shapeType);
      return;
    case 1:
    }
    ComponentName componentName = (ComponentName)view.getTag();
    if (componentName == null)
    {
      AppsSelectActivity.start(adapter.context, adapter.index, id, "com.jalnevo.lowidget.ACTION_FREE_STYLE_WIDGET_CHANGE", (ArrayList) adapter.appInfos, adapter.shapeType);
      return;
    }
    intent = new Intent();
    // 268435456 is FLAG_ACTIVITY_NEW_TASK, which starts the app in its own task.
    intent.setFlags(268435456);
    intent.setAction("android.intent.action.MAIN");
    intent.setComponent(componentName);
    adapter.context.startActivity(intent);
  }
}
