package com.jalnevo.marshlauncher;

import android.os.AsyncTask;

/**
 * Runs one PageLoadRequest's background callback on a worker thread and its post-execute callback
 * on the UI thread.
 */
final class WorkerTask extends AsyncTask {
	int basePriority;
    int priority;
    PageLoadType callback;


    @Override
    protected final Object doInBackground(Object... requests) {
        if (requests.length != 1) {
            return null;
        }
        PageLoadRequest request = (PageLoadRequest)(requests[0]);
        request.doInBackgroundCallback.run(this, request);
        // Returned so that onPostExecute receives the same request.
        return request;
    }

    @Override
    protected final void onPostExecute(Object result) {
        PageLoadRequest request = (PageLoadRequest)(result);
        request.postExecuteCallback.run(this, request);
    }

    WorkerTask(int basePriority, PageLoadType pageLoadType) {
        this.basePriority = basePriority;
        priority = 0;
        callback = pageLoadType;
    }

    final void setPriority(int priority) {
        this.priority = priority;
    }

    /**
     * setThreadPriority(int) affects only the calling thread, so this must run on the worker
     * thread.
     */
    final void applyPriority() {
        android.os.Process.setThreadPriority(priority);
    }
}
