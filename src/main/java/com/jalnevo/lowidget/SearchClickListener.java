/*
 * Gives haptic feedback on a click. When the widget's context is the Launcher and
 * AppsCustomizePagedView.allApps is loaded, it also opens the launcher search over that list;
 * otherwise only the feedback happens.
 */
package com.jalnevo.lowidget;

import android.view.HapticFeedbackConstants;
import android.view.View;

import com.jalnevo.marshlauncher.AppsCustomizePagedView;
import com.jalnevo.marshlauncher.Launcher;

import java.util.List;

final class SearchClickListener implements View.OnClickListener {

	SearchClickListener(SearchBarWidget searchBarWidget) {
		this.widget = searchBarWidget;
	}

	final SearchBarWidget widget;

	@Override
	public final void onClick(View view) {
		view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
		if(widget.context instanceof Launcher){
			if(AppsCustomizePagedView.allApps != null)
				((Launcher)widget.context).openSearch((List) AppsCustomizePagedView.allApps);
		}
	}
}
