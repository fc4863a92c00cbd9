/*
 * PreviewLoadCallback that waits a fixed number of milliseconds and then loads widget previews for
 * the given worker task and page data.
 */
package com.jalnevo.marshlauncher;

final class DelayedTaskRunner implements PreviewLoadCallback {
    final EditModePagedView owner;
    private final int delay;

    DelayedTaskRunner(EditModePagedView editModeView, int milseconds) {
        owner = editModeView;
        delay = milseconds;
    }

    public final void run(WorkerTask tasTask, AsyncTaskPageData busBus) {
        try {
            // An interrupted sleep is swallowed, so loading starts early rather than being
            // skipped.
            Thread.sleep((long) delay);
        } catch (Exception e) {
        }
        try {
            owner.loadWidgetPreviewsInBackground(tasTask, busBus);
        } finally {
            if (tasTask.isCancelled()) {
                busBus.cleanup(true);
            }
        }
    }
}
