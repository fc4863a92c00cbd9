package com.jalnevo.lowidget.weather;

import android.view.View;

import com.jalnevo.nicewidget.weather.WidgetWeatherActivity;

/**
 * Registers the view for weather callbacks before asking for a refresh, so the result reaches
 * onWeatherUpdated.
 */
final class OpenSettingsClickListener implements
        android.view.View.OnClickListener {
    final MainView mainView;

    OpenSettingsClickListener(MainView mainview) {
        super();
        mainView = mainview;
    }

    public final void onClick(View v) {
        WidgetWeatherActivity.addUpdateListener(this.mainView);
        WidgetWeatherActivity.refreshWeather(this.mainView.appContext);
    }
}
