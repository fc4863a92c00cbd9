package com.jalnevo.lowidget.freestyle;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;

import com.jalnevo.lowidget.freestyle.util.FreeStylePrefs;
import com.jalnevo.lowidget.freestyle.util.FreeStyleViewFactory;
import com.jalnevo.lowidget.freestyle.util.ShapeAdapter;
import com.jalnevo.lowidget.freestyle.util.ShapeView;
import com.jalnevo.marshlauncher.BaseWidgetView;

/**
 * The free-style widget (8091): the apps chosen for it, laid out in the shape chosen in
 * FreeStyleSelectStyleActivity, a circle (pattern 101) or the shape (102). A tap on an app starts
 * it; an empty point opens the app picker (AppsSelectActivity), whose choice the widget then shows.
 */
public final class FreeStyleWidget extends BaseWidgetView {
    final int widgetId;
    private final ShapeView shapeView;
    private final BroadcastReceiver changeReceiver = new FreeStyleChangeReceiver(this);

    public FreeStyleWidget(Context context, int widgetId) {
        super(context);
        this.widgetId = widgetId;
        shapeView = new ShapeView(context);
        addView(shapeView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Built at once from the stored settings, before any change broadcast.
        reload();
    }

    /** Lays the widget's apps out in its shape, as stored for its id. */
    void reload() {
        Context context = getContext();
        ShapeAdapter adapter = FreeStyleViewFactory.create(context,
                FreeStylePrefs.getSwitchPattern(context, widgetId) == 102 ? 1 : 0);
        adapter.setShapeType(adapter.getBaseCount());
        adapter.setAppInfos(FreeStylePrefs.getAppSelection(context, widgetId, false));
        adapter.setTitleVisible(FreeStylePrefs.isAppTitleEnabled(context, widgetId));
        adapter.setIndex(widgetId);
        adapter.setShowMode();
        // The size is a percentage; the float division maps 85 to a scale of 0.85, not 0.
        shapeView.setScale(FreeStylePrefs.getLayoutSize(context, widgetId) / 100f);
        // Set last, after every adapter setting is in place.
        shapeView.setAdapter(adapter);
    }

    /** The app picker's choice and the shape setting come from the launcher itself. */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Changes are heard only while attached.
        IntentFilter filter = new IntentFilter("com.jalnevo.lowidget.ACTION_FREE_STYLE_WIDGET_CHANGE");
        filter.addAction("com.jalnevo.lowidget.ACTION_FREE_STYLE_SETTING_CHANGE");
        if (Build.VERSION.SDK_INT >= 33) {
            getContext().registerReceiver(changeReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getContext().registerReceiver(changeReceiver, filter);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Paired with the registration in onAttachedToWindow; unregistering without it throws.
        getContext().unregisterReceiver(changeReceiver);
        super.onDetachedFromWindow();
    }
}
