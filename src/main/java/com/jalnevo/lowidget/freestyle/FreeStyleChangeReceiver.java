package com.jalnevo.lowidget.freestyle;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Shows a free-style widget's new apps (AppsSelectActivity sends the widget's id as
 * "intent_widget_id") or new shape (FreeStyleSettingActivity, as "appWidgetId").
 */
final class FreeStyleChangeReceiver extends BroadcastReceiver {
    final FreeStyleWidget widget;

    FreeStyleChangeReceiver(FreeStyleWidget widget) {
        this.widget = widget;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // "intent_widget_id" wins; without it "appWidgetId" is read, then -1. A broadcast with
        // neither id reloads only a widget whose id is -1.
        if (intent.getIntExtra("intent_widget_id", intent.getIntExtra(FreeStyleSelectStyleActivity.EXTRA_WIDGET_ID, -1))
                == widget.widgetId) {
            widget.reload();
        }
    }
}
