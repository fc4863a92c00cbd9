/*
 * Runnable that performs one GET on the stored URL and reads the whole body as UTF-8. The request
 * counts as successful only when the body contains "success". On failure with retry set, it queues
 * a copy of itself with retry off, so each request runs at most twice.
 */
package com.jalnevo.stats;

import android.content.Context;

import com.jalnevo.marshlauncher.util.StreamCloser;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

final class HttpRequestTask implements Runnable {
    final RequestCallback callback;
    final int retryCount;
    final Context context;
    final int requestType;
    final Map params;
    final URL url;
    final boolean flag;
    final boolean retry;

    public HttpRequestTask(int requestType, Map params, Context context, RequestCallback callback, URL url, boolean flag, int retryCount, boolean retry) {
        this.requestType = requestType;

        this.params = params;
        this.context = context;
        this.callback = callback;
        this.url = url;
        this.flag = flag;
        this.retryCount = retryCount;
        this.retry = retry;
    }

    /**
     * Starts executing the active part of the class' code. This method is
     * called when a thread is started that has been created with a class which
     * implements {@code Runnable}.
     */
    @Override
    public final void run() {
        HttpURLConnection conn = null;
        InputStream inputStream = null;
        BufferedReader reader = null;
        String resultString = null;
        try {
            conn = (HttpURLConnection) this.url.openConnection();

            String logMsg = "请求的Url" + this.url;

            // Ten-second connect and read timeouts, plus no-cache headers so that an intermediate
            // cache does not answer with a stored response.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.addRequestProperty("Cache-Control", "no-cache,max-age=0");
            conn.addRequestProperty("Pragma", "no-cache");
            conn.setRequestMethod("GET");
            conn.connect();
            inputStream = conn.getInputStream();
            StringBuffer buffer = new StringBuffer();
            String line = "";
            reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
            // readLine strips line breaks, so a multi-line body is joined without separators.
            while ((line = reader.readLine()) != null) {
                buffer.append(line);
            }
            resultString = new String(buffer);
        } catch (Exception e) {
        } finally {
            // Runs whether or not the request failed; any exception above leaves resultString
            // null.
            StreamCloser.closeQuietly(inputStream);
            StreamCloser.closeQuietly(reader);
            if (conn != null) {
                conn.disconnect();
            }
        }

        // Any body containing "success" passes. A null body, including an HTTP error where
        // getInputStream throws, takes the retry path.
        if (resultString != null && resultString.contains("success")) {
            String logMsg = "请求成功" + resultString;
        } else {
            String logMsg = "请求失败" + resultString;
            // 在此处添加重试事件
            if (retry) {
                // Resubmitted through the pool with retry false, so the second attempt never
                // queues another.
                AdLinkOpener.enqueue(requestType, params, context, this.callback, this.url, this.flag, this.retryCount,
                        false);
            }
        }
        try {
            if (this.callback != null) {
                RequestCallback requestCallback = this.callback;
                int count = this.retryCount;
            }
        } catch (Exception ex) {
        }
    }
}
