/*
 * Animates the progress bar of a CleanupMemoryTask in 15 ms steps and then reports the result. It
 * first counts the bar down from the old percent. It then waits, without reposting, until the task
 * sets progressMax. Finally it counts up to the new percent and shows a toast with the megabytes
 * freed.
 */
package com.jalnevo.slidingmenu;

import android.widget.Toast;

import com.jalnevo.marshlauncher.R;

final class CleanupProgressRunnable implements Runnable {
    final CleanupMemoryTask task;

    CleanupProgressRunnable(CleanupMemoryTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        if (task.progressSteps > 0) {
            task.progressSteps--;
            task.toolView.memoryProgress.setProgress(task.progressSteps);
            task.toolView.memoryProgress.postDelayed(this, 15);
        } else {
            // While progressMax is still -1, nothing is reposted here; the task's onPostExecute
            // posts this runnable again.
            if (task.toolView.progressMax != -1) {
                if (task.displayedProgress < Math.round(task.toolView.progressMax * 100)) {
                    task.displayedProgress++;
                    task.toolView.memoryProgress.setProgress(task.displayedProgress);
                    task.toolView.memoryProgress.postDelayed(this, 15);
                } else {
                    // The shift turns bytes into whole mebibytes before widening to float; for
                    // example, 1,610,612,736 bytes becomes 1536.
                    float releaseSize = task.releasedMemory >> 20;
                    float destSize = task.toolView.refreshInterval >> 20;
                    // Previous used size minus current used size: 1536 - 1200 gives a toast for
                    // 336, while zero or less gives the nothing-to-release toast.
                    float released = destSize - releaseSize;
                    if (released <= 0) {
                        Toast.makeText(task.toolView.context, R.string.cleaner_widget_toast_have_nothing_to_release,
                                Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(task.toolView.context, task.toolView.context.getString(R.string.cleaner_widget_toast_have_release,
                                (int) released), Toast.LENGTH_SHORT).show();
                    }
                    // Any other pending post of this runnable is dropped as well, so the animation
                    // ends here.
                    task.toolView.memoryProgress.removeCallbacks(this);
                    // The current used size becomes the baseline that the next clean-up compares
                    // against.
                    task.toolView.refreshInterval = task.releasedMemory;
                }
            }
        }
    }
}
