package com.jalnevo.lowidget.freestyle;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.jalnevo.lowidget.freestyle.util.FreeStylePrefs;

/**
 * Changes the shape of a free-style widget on the desktop (its popup menu's setting): the same
 * list of shapes; the chosen pattern is stored for the widget, which is told its setting changed.
 */
public class FreeStyleSettingActivity extends FreeStyleSelectStyleActivity {

    /**
     * The list comes from the inherited onCreate, so positions map to the same PATTERNS. No create
     * broadcast: the existing widget only reloads.
     */
    @Override
    protected void onListItemClick(ListView list, View view, int position, long id) {
        int widgetId = getIntent().getIntExtra(EXTRA_WIDGET_ID, -1);
        FreeStylePrefs.setSwitchPattern(this, widgetId, PATTERNS[position]);
        // FreeStyleChangeReceiver reads this id under "appWidgetId" because the broadcast has no
        // "intent_widget_id".
        sendBroadcast(new Intent("com.jalnevo.lowidget.ACTION_FREE_STYLE_SETTING_CHANGE")
                .putExtra(EXTRA_WIDGET_ID, widgetId));
        finish();
    }

    public static void start(Context context, int widgetId) {
        // No drop flag here, because the widget already exists.
        context.startActivity(new Intent(context, FreeStyleSettingActivity.class).putExtra(EXTRA_WIDGET_ID, widgetId));
    }
}
