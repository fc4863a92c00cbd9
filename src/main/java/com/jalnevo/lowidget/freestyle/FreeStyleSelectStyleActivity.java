package com.jalnevo.lowidget.freestyle;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.jalnevo.lowidget.freestyle.util.FreeStylePrefs;
import com.jalnevo.marshlauncher.R;

/**
 * Lets the user choose the shape of a new free-style widget, stores it as the widget's pattern
 * and then has the widget created.
 */
public class FreeStyleSelectStyleActivity extends ListActivity {
    /** The key WidgetUpdateReceiver reads the widget id from. */
    static final String EXTRA_WIDGET_ID = "appWidgetId";
    /** The patterns in list order: the type ids of CircleAppAdapter (101) and ShapeAppAdapter (102). */
    static final int[] PATTERNS = {101, 102};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The row order must match PATTERNS: circle at position 0, shape at 1.
        setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, new String[] {
                getString(R.string.lo_freestyle_style_circle), getString(R.string.lo_freestyle_style_shape)}));
    }

    @Override
    protected void onListItemClick(ListView list, View view, int position, long id) {
        // Without an id in the intent the pattern is stored under -1.
        int widgetId = getIntent().getIntExtra(EXTRA_WIDGET_ID, -1);
        // Stored before the create broadcast, so the widget built from it reads the chosen
        // pattern.
        FreeStylePrefs.setSwitchPattern(this, widgetId, PATTERNS[position]);
        Intent created = new Intent("com.jalnevo.lowidget.ACTION_FREE_STYLE_WIDGET_CREATE");
        created.putExtra(EXTRA_WIDGET_ID, widgetId);
        // Passed on unchanged; false when the caller gave none.
        created.putExtra(FreeStylePrefs.EXTRA_DROP_WIDGET,
                getIntent().getBooleanExtra(FreeStylePrefs.EXTRA_DROP_WIDGET, false));
        sendBroadcast(created);
        finish();
    }

    /**
     * Opens the style list for the widget with the given id; dropWidget tells the launcher the
     * widget was dropped on a cell of the desktop.
     */
    public static void start(Context context, int widgetId, boolean dropWidget) {
        Intent intent = new Intent(context, FreeStyleSelectStyleActivity.class);
        // Under "appWidgetId", the key onListItemClick reads back.
        intent.putExtra(EXTRA_WIDGET_ID, widgetId);
        intent.putExtra(FreeStylePrefs.EXTRA_DROP_WIDGET, dropWidget);
        context.startActivity(intent);
    }
}
