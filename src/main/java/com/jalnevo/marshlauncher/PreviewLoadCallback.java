package com.jalnevo.marshlauncher;

/**
 * One step of loading a widget page's previews: the background load (DelayedTaskRunner) or
 * handing the previews to the page (TaskRemovedCallback).
 */
interface PreviewLoadCallback {
    /**
     * Called with the task that ran and the page data it fills or delivers.
     */
    void run(WorkerTask task, AsyncTaskPageData data);
}
