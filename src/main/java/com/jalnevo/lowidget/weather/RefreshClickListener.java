/*
 * Refresh button handler: when the network is up, it starts a WeatherUpdateTask bound to this view
 * on the thread pool; otherwise it shows a long toast.
 */
package com.jalnevo.lowidget.weather;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.jalnevo.marshlauncher.R;

final class RefreshClickListener implements android.view.View.OnClickListener {
    final MainView mainView;

    RefreshClickListener(MainView mainview) {
        super();
        mainView = mainview;
    }

    public final void onClick(View view) {
        // The single null Integer is an ignored parameter; doInBackground does not read its
        // arguments.
        if (WeatherApi.isNetworkAvailable(mainView.appContext))
            (new WeatherUpdateTask(mainView.appContext, mainView)).executeOnExecutor(
                    AsyncTask.THREAD_POOL_EXECUTOR, new Integer[] { null });
        else
            Toast.makeText(
                            mainView.appContext,
                            mainView
                                    .getResources()
                                    .getString(R.string.weather_netwwork_unable),
                            Toast.LENGTH_LONG).show();
    }
}
