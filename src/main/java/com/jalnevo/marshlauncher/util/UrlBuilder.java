package com.jalnevo.marshlauncher.util;

import android.net.Uri;
import android.os.Bundle;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * Request URLs with parameters in the query string. Only builds the URL; sends nothing.
 */
public final class UrlBuilder {
    private UrlBuilder() {
    }

    /** url with each entry of params appended as a query parameter (values as strings). */
    public static URL buildUrl(String url, Bundle params) throws MalformedURLException {
        Uri.Builder builder = Uri.parse(url).buildUpon();
        // params must not be null; an empty Bundle leaves url as parsed.
        for (String key : params.keySet()) {
            Object value = params.get(key);
            // A null value becomes an empty parameter ("key=") rather than "key=null"; the key and
            // the value are both encoded.
            builder.appendQueryParameter(key, value == null ? "" : String.valueOf(value));
        }
        return new URL(builder.build().toString());
    }
}
