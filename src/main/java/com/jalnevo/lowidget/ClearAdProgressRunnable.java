/*
 * Steps the widget's progress bar one point every 15 ms, first down from the old level to zero and
 * then up to the new level once ClearAdCleanTask sets progressTarget. It ends with a toast about
 * how much memory was released.
 */
package com.jalnevo.lowidget;

import android.widget.Toast;

import com.jalnevo.marshlauncher.R;

final class ClearAdProgressRunnable implements Runnable {

    final ClearAdCleanTask task;

    ClearAdProgressRunnable(ClearAdCleanTask task) {
        this.task = task;
    }

    public final void run() {
        // Count down from the previous level, then up to the new one once it is known.
        if (task.progressStart > 0) {
            task.progressStart--;
            task.widget.progressBar.setProgress(task.progressStart);
            task.widget.progressBar.postDelayed(this, 15);
        } else {
            if (task.progressTarget == -1f) {
                // Returning without reposting parks the runnable, and onPostExecute posts it again
                // once the target is known.
                return;
            }
            if (task.progressCurrent < Math.round((float) task.progressTarget * 100)) {
                task.progressCurrent++;
                task.widget.progressBar.setProgress(task.progressCurrent);
                task.widget.progressBar.postDelayed(this, 15);
            } else {
                float l1 = task.freeMemory >> 20;
                float l2 = task.remainMemory >> 20;
                // Shifting by 20 divides by 1,048,576, so a stored 1,610,612,736 and a new
                // 1,288,490,188 give 1536 minus 1228, that is 308. Zero or less shows the
                // nothing-released toast.
                int runCount = (int) (l2 - l1);
                if (runCount > 0) {
                    Toast.makeText(task.widget.context, task.widget.context.getString
                            (R.string.cleaner_widget_toast_have_release, Integer.valueOf(runCount)),
                            Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(task.widget.context,
                            R.string.cleaner_widget_toast_have_nothing_to_release,
                            Toast.LENGTH_SHORT).show();
                }
                task.widget.progressBar.removeCallbacks(this);
            }
        }
    }

}
