package com.jalnevo.ad;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Follows an ad click link's redirects, as a browser with the given user agent would, to where
 * they end: a market link, or the first page that answers without a redirect.
 */
public final class RedirectResolver {
    private static final int MAX_REDIRECTS = 10;

    private RedirectResolver() {
    }

    /** The last URL of the chain, or null when it has more than ten redirects. */
    public static String resolveFinalUrl(String url, String userAgent) throws IOException {
        // Eleven fetches at most: a chain of ten redirects returns its last URL, an eleventh
        // redirect returns null, even to a market link.
        for (int i = 0; i <= MAX_REDIRECTS; i++) {
            // A market link (or any other non-web link) is not fetched: the store opens it.
            if (!url.startsWith("http://") && !url.startsWith("https://")) {
                return url;
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try {
                // Redirects are followed by hand so that each Location is seen and a non-web one
                // is returned instead of fetched.
                connection.setInstanceFollowRedirects(false);
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                if (userAgent != null) {
                    connection.setRequestProperty("User-Agent", userAgent);
                }
                int code = connection.getResponseCode();
                String location = connection.getHeaderField("Location");
                // Any non-3xx answer, or a 3xx without Location, ends the chain at the current
                // URL.
                if (code < 300 || code >= 400 || location == null) {
                    return url;
                }
                // A relative location is taken against the current URL.
                url = location.contains("://") ? location : new URL(new URL(url), location).toString();
            } finally {
                connection.disconnect();
            }
        }
        return null;
    }
}
