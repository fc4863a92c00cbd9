package com.jalnevo.marshlauncher.util;

import android.content.Context;
import android.os.Bundle;
import android.preference.PreferenceManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

/**
 * Fetches a text file over HTTP (the store config files).
 */
public final class TextFetcher {
    /** Setting: the base URL of the server of the store config files and of the stats. */
    public static final String KEY_SERVER_URL = "server_url";

    private TextFetcher() {
    }

    /** The server's base URL from the settings; this machine unless the setting says otherwise. */
    public static String serverUrl(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(KEY_SERVER_URL, "http://localhost:8080");
    }

    /** GETs url with params as its query and returns the body as UTF-8 text. */
    public static String fetch(String url, Bundle params) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) UrlBuilder.buildUrl(url, params).openConnection();
        // 10 s to connect and 10 s for each read; a stalled server throws SocketTimeoutException
        // instead of hanging the caller.
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        InputStream in = null;
        try {
            in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // The body is decoded once it is all read, so UTF-8 characters split across two reads
            // stay whole.
            return out.toString("UTF-8");
        } finally {
            // The stream is closed before disconnecting; both run even when the read fails.
            StreamCloser.closeQuietly(in);
            connection.disconnect();
        }
    }
}
