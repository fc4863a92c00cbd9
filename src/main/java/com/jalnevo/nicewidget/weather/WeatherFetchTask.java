/*
 * Downloads one URL as text on a background thread and reports back on the UI thread.
 * doInBackground yields the page string or the IOException that stopped it. onPostExecute then
 * passes the page and request code to the callback, or reports a fixed error message. The callback
 * is held weakly, so nothing is reported once it has been collected. setCallback and
 * setRequestCode must be called before execute.
 */
package com.jalnevo.nicewidget.weather;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;

public final class WeatherFetchTask extends AsyncTask {
    /**
     * Stays -1 unless setRequestCode is called; the receiving callback switches on this value.
     */
    private int requestCode = -1;
    private int responseCode;
    private WeakReference callback;

    @Override
    protected final Object doInBackground(Object[] params) {
        return doInBackground2((String[]) params);
    }

    public final void setCallback(WeatherCallback weatherCallback) {
        this.callback = new WeakReference(weatherCallback);
    }

    public final void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    private Object doInBackground2(String[] urls) {
        try {
            // Only the first URL passed to execute is fetched.
            return downloadPage(urls[0]);
        } catch (IOException e) {
            return e;
        }
    }

    @Override
    protected final void onPostExecute(Object result) {
        if ((this.callback != null) && (this.callback.get() != null)) {
            // Null results match neither branch, so no callback is made.
            if ((result instanceof String)) {
                ((WeatherCallback) this.callback.get()).onResult((String) result, this.requestCode);
            } else if ((result instanceof IOException)) {
                ((WeatherCallback) this.callback.get()).onError(new IOException("Unable to retrieve web page. URL may be invalid."));
            }
        }
    }

    private String downloadPage(String url) throws IOException {
        InputStream stream = null;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // Connecting and reading each time out after 10 seconds, ending in an IOException.
            connection.setReadTimeout(10000);
            connection.setConnectTimeout(10000);
            connection.setRequestMethod("GET");
            connection.setDoInput(true);
            connection.setRequestProperty("Accept-Language", Locale.getDefault().getLanguage());
            connection.connect();
            this.responseCode = connection.getResponseCode();
            String message = "The response is: " + this.responseCode + Locale.getDefault().getLanguage();
            // For an error status such as 404, getInputStream throws, so the result becomes an
            // IOException instead of a page.
            stream = connection.getInputStream();
            String page = readStream(stream);
            return page;
        } catch (Exception e) {
            // Non-I/O exceptions are wrapped, so callers only deal with IOException.
            throw (e instanceof IOException) ? (IOException) e : new IOException(e);
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (NullPointerException e) {
                }
            }
        }
    }

    private static String readStream(InputStream stream) throws IOException {
        InputStreamReader streamReader = new InputStreamReader(stream, "UTF-8");
        BufferedReader reader = new BufferedReader(streamReader);
        StringBuilder builder = new StringBuilder();
        String line;
        while ((line = reader.readLine()) != null) {
            // Lines are joined without their line breaks, so a multi-line body comes back as a
            // single line.
            builder.append(line);
        }
        return builder.toString();
    }

    public static String getCountryCode() {
        String country = Locale.getDefault().getCountry();
        return country;
    }
}
