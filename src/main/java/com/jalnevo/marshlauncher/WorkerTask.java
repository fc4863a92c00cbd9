/*
 * Runs one page-load request on an AsyncTask. The background step hands the single
 * AsyncTaskPageData argument to its doInBackgroundCallback, and the result step passes the same
 * object to its postExecuteCallback on the UI thread. The page, priority and callback values are
 * stored on the task itself.
 */
package com.jalnevo.marshlauncher;

import android.os.AsyncTask;

final class WorkerTask extends AsyncTask {
	int page;
    int priority;
    PageLoadType callback;


    @Override
    protected final Object doInBackground(Object... requests) {
        // Any argument count other than one returns null without running the callback.
        if (requests.length != 1) {
            return null;
        }
        AsyncTaskPageData request = (AsyncTaskPageData)(requests[0]);
        request.doInBackgroundCallback.run(this, request);
        return request;
    }

    @Override
    protected final void onPostExecute(Object result) {
        AsyncTaskPageData request = (AsyncTaskPageData)(result);
        request.postExecuteCallback.run(this, request);
    }

    WorkerTask(int page, PageLoadType pageLoadType) {
        this.page = page;
        priority = 0;
        callback = pageLoadType;
    }

    final void setThreadPriority(int priority) {
        this.priority = priority;
    }

    /**
     * Applies the stored priority to whichever thread calls this method, so it affects the worker
     * thread only when called from the background callback.
     */
    final void syncThreadPriority() {
        android.os.Process.setThreadPriority(priority);
    }
}
