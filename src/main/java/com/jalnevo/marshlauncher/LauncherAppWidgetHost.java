package com.jalnevo.marshlauncher;

import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;

/**
 * The desktop's app widget host: it allocates, binds and deletes the ids of the system widgets
 * placed on the desktop, and makes their views as DraggableView, the view that the desktop
 * drags and WidgetResizeFrame resizes.
 */
public class LauncherAppWidgetHost extends AppWidgetHost {
    public LauncherAppWidgetHost(Context context, int hostId) {
        super(context, hostId);
    }

    @Override
    protected AppWidgetHostView onCreateView(Context context, int appWidgetId, AppWidgetProviderInfo appWidget) {
        return new DraggableView(context);
    }
}
