package com.jalnevo.lowidget;

import android.content.Context;
import android.view.View;

import com.jalnevo.marshlauncher.AppEntry2;
import com.jalnevo.marshlauncher.Launcher;

/**
 * Launches the custom widget component at the cell position, span and screen from the view's
 * AppEntry2 tag.
 */
final class ShortcutClickListener implements View.OnClickListener {
    private final Context context;

    final AppCustomWidgetView view;

    ShortcutClickListener(AppCustomWidgetView appCustomWidgetView, Context context) {
	this.view = appCustomWidgetView;
	this.context = context;
    }

    @Override
    public final void onClick(View view) {
	// This.view is the widget view holding the tag, not the clicked view passed in. The tag must
	// be an AppEntry2.
	AppEntry2 info = (AppEntry2) this.view.getTag();
	// Nothing happens when no widget component is set.
	if(this.view.widgetComponent != null)
	    Launcher.launchCustomWidget(context, this.view.widgetComponent, new int[] { info.cellX, info.cellY },
		    new int[] { info.spanX, info.spanY }, info.screenId);
    }
}
