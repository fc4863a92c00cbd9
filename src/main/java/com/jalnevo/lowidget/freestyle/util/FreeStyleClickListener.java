/*
 * Handles taps on the views of a free-style page. It uses the page's display mode and the tapped
 * view's tag to choose between opening AppsSelectActivity and launching an app. The page supplies
 * the context, index, shape type and app list, and the tapped view's id is passed on with them.
 */
package com.jalnevo.lowidget.freestyle.util;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

import com.jalnevo.marshlauncher.AppsSelectActivity;

import java.util.ArrayList;

final class FreeStyleClickListener implements View.OnClickListener {
    final CircleAppAdapter       page;

    FreeStyleClickListener(CircleAppAdapter page) {
            this.page = page;
    }

    @Override
    public final void onClick(View v) {
            int id = v.getId();

            // 0: app display mode, 1: widget display mode
            switch (this.page.displayMode) {
            // Any display mode other than 0 or 1 falls through both cases, so the tap does
            // nothing.
            case 0:
                    // The app list is cast to ArrayList, so appInfos must hold an ArrayList or
                    // this throws ClassCastException.
                    AppsSelectActivity.start(
                        page.context,
                        page.index,
                        id,
                        "com.jalnevo.lowidget.ACTION_FREE_STYLE_SETTING_CHANGE",
                        (ArrayList)this.page.appInfos,
                        page.shapeType);
                    break;
            case 1:
                    // In widget mode the view's tag holds the component to launch; a null tag
                    // opens the chooser with the widget-change action instead.
                    ComponentName cn = (ComponentName)v.getTag();

                    if (cn == null) {
                       AppsSelectActivity.start(
                                page.context,
                                page.index,
                                id,
                                "com.jalnevo.lowidget.ACTION_FREE_STYLE_WIDGET_CHANGE",
                                (ArrayList)this.page.appInfos,
                                page.shapeType);
                       break;
                    }
                    Intent intent = new Intent();
                    intent.setFlags(268435456);
                    intent.setAction("android.intent.action.MAIN");
                    intent.setComponent(cn);
                    // A failed launch is swallowed, so a component that cannot be started leaves
                    // the tap without effect rather than crashing the page.
                    try {
                            page.context.startActivity(intent);
                    } catch (Exception e) {
                    }
                    break;
            }
    }
}
