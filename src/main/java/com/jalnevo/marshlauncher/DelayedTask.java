package com.jalnevo.marshlauncher;

import android.view.View;

/**
 * Runs one task on a view's handler once its delay has passed; scheduling another task or
 * cancelling drops the one still pending (the desktop's and the folder's drag hovers).
 */
final class DelayedTask implements Runnable {
    private final View view;
    FolderCallbackListener pending;

    DelayedTask(View view) {
        this.view = view;
    }

    void schedule(FolderCallbackListener task, int delay) {
        // The view's queue holds only this one runnable, so only the newest task and its delay
        // count.
        cancel();
        pending = task;
        view.postDelayed(this, delay);
    }

    void cancel() {
        view.removeCallbacks(this);
        pending = null;
    }

    @Override
    public void run() {
        if (pending != null) {
            // pending is cleared before the task runs, so a task that schedules another from
            // onTrigger keeps it.
            FolderCallbackListener task = pending;
            pending = null;
            task.onTrigger();
        }
    }
}
