/*
 * Toggles the temperature unit between Celsius and Fahrenheit, then refetches weather for the
 * view; without a network it only shows a toast and changes nothing.
 */
package com.jalnevo.lowidget.weather;

import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Toast;

import com.jalnevo.marshlauncher.R;

final class SignToggleClickListener implements android.view.View.OnClickListener {
    final MainView mainView;

    SignToggleClickListener(MainView mainview) {
        super();
        mainView = mainview;
    }

    public final void onClick(View view) {
        if (WeatherApi.isNetworkAvailable(mainView.appContext)) {
            // The choice depends on the button's current text. "°C" switches to F: the preference
            // is set to "F", the label to "°F", and the service unit to "f". Any other text
            // switches to C in the same way.
            if (mainView.signButton.getText().equals("\u00B0C")) {
                PreferenceManager.getDefaultSharedPreferences(
                        mainView.getContext()).edit()
                        .putString("key_weather_sign", "F").commit();
                mainView.signButton.setText("°F");
                WeatherService.setTemperatureUnit("F".toLowerCase());
            } else {
                PreferenceManager.getDefaultSharedPreferences(
                        mainView.getContext()).edit()
                        .putString("key_weather_sign", "C").commit();
                mainView.signButton.setText("°C");
                WeatherService.setTemperatureUnit("C".toLowerCase());
            }
            // A new fetch is needed so that the stored and shown values use the new unit.
            new WeatherUpdateTask(mainView.appContext, mainView).executeOnExecutor(
                    AsyncTask.THREAD_POOL_EXECUTOR, new Integer[] { null });
        } else {
            Toast.makeText(
                            mainView.appContext,
                            mainView
                                    .getResources()
                                    .getString(R.string.weather_netwwork_unable),
                            Toast.LENGTH_LONG).show();
        }
    }
}
