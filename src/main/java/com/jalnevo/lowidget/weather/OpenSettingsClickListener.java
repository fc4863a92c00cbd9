package com.jalnevo.lowidget.weather;

import android.view.View;

import com.jalnevo.nicewidget.weather.WidgetWeatherActivity;

/**
 * Opens the weather screen, with the view registered for its callback, so that what the screen
 * saves reaches the view when it closes (MainView.stop).
 */
final class OpenSettingsClickListener implements
        android.view.View.OnClickListener {
    final MainView mainView;

    OpenSettingsClickListener(MainView mainview) {
        super();
        mainView = mainview;
    }

    public final void onClick(View v) {
        WidgetWeatherActivity.setCallback(this.mainView);
        WidgetWeatherActivity.launch(this.mainView.appContext);
    }
}
