/*
 * Opens a new LocationChooserDialog as a fragment when the widget is tapped, but only if the
 * widget's context is a Launcher; exceptions from the fragment transaction are printed and
 * dropped.
 */
package com.jalnevo.lowidget.weather;

import android.view.View;

import com.jalnevo.marshlauncher.Launcher;

/**
 * Widget click listener
 */
final class WidgetClickListener implements android.view.View.OnClickListener {
    final WeatherWidget widget;

    WidgetClickListener(WeatherWidget weatherwidget) {
        widget = weatherwidget;
    }

    @Override
    public final void onClick(View view) {
        LocationChooserDialog dialog = LocationChooserDialog.newInstance(widget.context);
       if( widget.context instanceof Launcher) {
        try {
			((Launcher)widget.context).getFragmentManager().beginTransaction().add(dialog, null).commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
       }
    }
}
