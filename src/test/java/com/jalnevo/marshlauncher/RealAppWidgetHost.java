package com.jalnevo.marshlauncher;

import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;

import java.util.ArrayList;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAppWidgetHost;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Lets an app widget host make its views with its own onCreateView under Robolectric (the
 * built-in shadow makes plain AppWidgetHostViews), and keeps the ids it is asked to delete.
 * Named in robolectric.properties.
 */
@Implements(AppWidgetHost.class)
public class RealAppWidgetHost extends ShadowAppWidgetHost {
    /**
     * Static, so every host shares it; nothing in this class clears it between tests.
     */
    static final ArrayList<Integer> deletedIds = new ArrayList<Integer>();

    @RealObject
    private AppWidgetHost realHost;

    @Implementation
    @Override
    protected AppWidgetHostView createView(Context context, int appWidgetId, AppWidgetProviderInfo appWidget) {
        // onCreateView is protected, so it is reached by reflection; a subclass's override decides
        // the view's type.
        AppWidgetHostView view = ReflectionHelpers.callInstanceMethod(realHost, "onCreateView",
                ClassParameter.from(Context.class, context), ClassParameter.from(int.class, appWidgetId),
                ClassParameter.from(AppWidgetProviderInfo.class, appWidget));
        // Binds the id and provider info to whatever view the host made.
        view.setAppWidget(appWidgetId, appWidget);
        return view;
    }

    @Implementation
    protected void deleteAppWidgetId(int appWidgetId) {
        // Only recorded; the id is not released here.
        deletedIds.add(appWidgetId);
    }
}
