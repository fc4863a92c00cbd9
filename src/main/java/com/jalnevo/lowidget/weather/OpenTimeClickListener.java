/*
 * Click handler for the clock text that starts an activity for the action returned by
 * WeatherApi.getSettingsAction; any exception from starting it is ignored.
 */
package com.jalnevo.lowidget.weather;

import android.content.Intent;
import android.view.View;

final class OpenTimeClickListener implements android.view.View.OnClickListener {
    final MainView mainView;

    OpenTimeClickListener(MainView mainview) {
        super();
        mainView = mainview;
    }

    public final void onClick(View view) {
        try {
            mainView.appContext.startActivity(
                    new Intent(WeatherApi.getSettingsAction(mainView.appContext)));
        } catch (Exception exception) {
        }
    }
}
