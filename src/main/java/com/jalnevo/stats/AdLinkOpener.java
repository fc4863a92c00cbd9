/*
 * Entry point for fire-and-forget HTTP GET requests run on the shared pool.
 */
package com.jalnevo.stats;

import android.content.Context;
import android.os.Bundle;

import com.jalnevo.marshlauncher.util.UrlBuilder;

import java.io.IOException;
import java.net.URL;
import java.util.Map;

public final class AdLinkOpener {
  static String TAG = "AsynHttpRequest";

  public static void sendGet(Context context, String url, Bundle params) throws IOException {
    URL localUrl;
    // Parameters are added through UrlBuilder when present; otherwise a malformed url throws
    // MalformedURLException, an IOException, before anything is queued.
    if (params != null) {
      localUrl = UrlBuilder.buildUrl(url, params);
    } else {
        localUrl = new URL(url);
    }
    // Type 2, no callback, retry count 0 and retry on, so a failed request is queued once more.
    enqueue(2, null, context, null, localUrl, false, 0, true);
  }

  public static void enqueue(int requestType, Map params, Context context, RequestCallback callback, URL url, boolean flag, int retryCount, boolean retry) {
    HttpExecutor.execute(new HttpRequestTask(requestType, params, context, callback, url, flag, retryCount, retry));
  }
}
