/*
 * Preview load callback that removes the finished task from loadTasks and syncs its page items
 * only when the task was not cancelled.
 */
package com.jalnevo.marshlauncher;

final class TaskRemovedCallback implements PreviewLoadCallback {
    final EditModePagedView owner;
    TaskRemovedCallback(EditModePagedView editModeView) {
        owner = editModeView;
    }

    public final void run(WorkerTask tasTask, AsyncTaskPageData busBus) {
        owner.loadTasks.remove(tasTask);
        if (!tasTask.isCancelled()) {
            owner.onSyncWidgetPageItems(busBus);
        }
    }
}
