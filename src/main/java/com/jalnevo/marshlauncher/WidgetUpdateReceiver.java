/*
 * Receives broadcasts saying a widget that needed setup has been created, and places the widget
 * waiting in lastWidgetTag. The frame, contact and free-style broadcasts must carry the widget id
 * that the LauncherProvider reports as pending; the clock broadcast needs only a waiting widget.
 * In each matching branch the widget goes to the drag cell when the broadcast marks it as dropped.
 * lastWidgetTag is cleared afterwards whether placement worked or not. A null intent or any other
 * action does nothing.
 */
package com.jalnevo.marshlauncher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.jalnevo.lowidget.freestyle.util.FreeStylePrefs;
import com.jalnevo.lowidget.locontact.ContactWidget;
import com.jalnevo.lowidget.rahmen.FrameWidgetHelper;

final class WidgetUpdateReceiver extends BroadcastReceiver {
    final EditModePagedView view;
    WidgetUpdateReceiver(EditModePagedView editModeView) {
        view = editModeView;
    }

    public final void onReceive(Context cntContext, Intent intent) {
        // Only the frame branch reads this flag.
        boolean notPlaced = true;
        if (intent != null) {
            String action = intent.getAction();
            if (TextUtils.equals(action, FrameWidgetHelper.ACTION_WIDGET_CREATE)) {
                // The provider's pending id, cast to int, must equal this id. DEFAULT_WIDGET_ID is
                // used when the extra is missing.
                int appWidgetId = intent.getIntExtra(FrameWidgetHelper.EXTRA_WIDGET_ID, FrameWidgetHelper.DEFAULT_WIDGET_ID);
                boolean dropWidget = intent.getBooleanExtra(FrameWidgetHelper.EXTRA_DROP_WIDGET, false);
                if (appWidgetId == ((int) LauncherApp.getLauncherProvider().getPendingAppWidgetId()) && view.lastWidgetTag != null) {
                    int[] spanResult;
                    // A dropped widget goes to the cell it was dropped on; otherwise null lets
                    // placeWidget choose.
                    if (dropWidget) {
                        spanResult = view.launcher2.getWorkspace().dragCellCoords;
                    } else {
                        spanResult = null;
                    }
                    if (view.placeWidget(view.lastWidgetTag.widgetInfo, view.lastWidgetTag, spanResult)) {
                        notPlaced = false;
                    }
                    // Only a successful placement is reported to FrameWidgetHelper.onWidgetAdded.
                    if (!notPlaced) {
                        FrameWidgetHelper.onWidgetAdded(view.launcher2, appWidgetId);
                    }
                    // Cleared even after a failed placement, so a repeat broadcast for the same id
                    // does nothing.
                    view.lastWidgetTag = null;
                }
            } else if (TextUtils.equals(action, ContactWidget.SELECT_CREATE_ACTION)) {
                int appWidgetId = intent.getIntExtra(ContactWidget.EXTRA_WIDGET_ID, ContactWidget.INVALID_ID);
                boolean dropWidget = intent.getBooleanExtra(ContactWidget.EXTRA_IS_DROP_WIDGET, false);
                if (appWidgetId == ((int) LauncherApp.getLauncherProvider().getPendingAppWidgetId()) && view.lastWidgetTag != null) {
                    int[] spanResult;
                    if (dropWidget) {
                        spanResult = view.launcher2.getWorkspace().dragCellCoords;
                    } else {
                        spanResult = null;
                    }
                    // The placement result is not checked here, and nothing is reported after
                    // placement.
                    view.placeWidget(view.lastWidgetTag.widgetInfo, view.lastWidgetTag, spanResult);
                    view.lastWidgetTag = null;
                }
            } else if (TextUtils.equals(action, "com.jalnevo.lowidget.ACTION_FREE_STYLE_WIDGET_CREATE")) {
                // A missing id defaults to -1.
                int appWidgetId = intent.getIntExtra("appWidgetId", -1);
                boolean dropWidget = intent.getBooleanExtra(FreeStylePrefs.EXTRA_DROP_WIDGET, false);
                if (appWidgetId == ((int) LauncherApp.getLauncherProvider().getPendingAppWidgetId()) && view.lastWidgetTag != null) {
                    int[] spanResult;
                    if (dropWidget) {
                        spanResult = view.launcher2.getWorkspace().dragCellCoords;
                    } else {
                        spanResult = null;
                    }
                    view.placeWidget(view.lastWidgetTag.widgetInfo, view.lastWidgetTag, spanResult);
                    view.lastWidgetTag = null;
                }
            } else if (TextUtils.equals(action, "action_clock_view_update")) {
                // There is no id check, so any clock update broadcast places whatever widget is
                // waiting.
                boolean dropWidget = intent.getBooleanExtra("extra_is_drop_widget", false);
                if (view.lastWidgetTag != null) {
                    int[] spanResult;
                    if (dropWidget) {
                        spanResult = view.launcher2.getWorkspace().dragCellCoords;
                    } else {
                        spanResult = null;
                    }
                    view.placeWidget(view.lastWidgetTag.widgetInfo, view.lastWidgetTag, spanResult);
                    view.lastWidgetTag = null;
                }
            }
        }
    }
}
