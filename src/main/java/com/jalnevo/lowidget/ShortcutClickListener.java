package com.jalnevo.lowidget;

import android.content.Context;
import android.view.View;

import com.jalnevo.marshlauncher.ItemInfo;
import com.jalnevo.marshlauncher.Launcher;

/**
 * Launches the custom widget component at the cell position, span and screen from the view's
 * ItemInfo tag.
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
	// be an ItemInfo.
	ItemInfo info = (ItemInfo) this.view.getTag();
	// Nothing happens when no widget component is set.
	if(this.view.widgetComponent != null)
	    Launcher.launchCustomWidget(context, this.view.widgetComponent, new int[] { info.x, info.y },
		    new int[] { info.spanX, info.spanY }, info.screen);
    }
}
