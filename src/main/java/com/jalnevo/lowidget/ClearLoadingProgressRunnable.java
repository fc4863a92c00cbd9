/*
 * Animates ClearLoadingView's clip-drawable ring and percentage text one point every 20 ms, first
 * down from the saved level to zero and then up to the level ClearLoadingTask sets. On the way it
 * swaps between the min, mid and full drawables at 50 and 85. At the end it plays the
 * floating-icon animation, shows a toast with the released amount and broadcasts the update action
 * that ClearLoadingReceiver turns into a fresh updateProgress.
 */
package com.jalnevo.lowidget;

import android.content.Intent;
import android.graphics.drawable.ClipDrawable;
import android.widget.Toast;

import com.jalnevo.marshlauncher.R;

final class ClearLoadingProgressRunnable implements Runnable {

    final ClearLoadingTask task;

    ClearLoadingProgressRunnable(ClearLoadingTask task) {
        this.task = task;
    }

    public final void run() {
        // Count down from the previous level, then up to the new one once it is known.
        if (task.progressStart > 0) {

            // Going down, each swap happens before the decrement, so a start of 90 keeps its
            // current image until 85, then shows mid, and shows min from 50.
            if (task.progressStart == 50) {
                task.view.progressImage.setImageDrawable(task.view.getResources().getDrawable(R.drawable.clip_loading_min));
                task.view.clipDrawable = (ClipDrawable) task.view.progressImage.getDrawable();
            }
            if (task.progressStart == 85) {
                task.view.progressImage.setImageDrawable(task.view.getResources().getDrawable(R.drawable.clip_loading_mid));
                task.view.clipDrawable = (ClipDrawable) task.view.progressImage.getDrawable();
            }
            task.progressStart--;
            task.progress = task.progressStart;
            // ClipDrawable levels run from 0 to 10000, so point 62 becomes level 6200.
            task.view.clipDrawable.setLevel(task.progressStart * 100);
            task.view.progressText.setProgress(task.progressStart);
            task.view.progressImage.postDelayed(this, 20);
        } else {
            if (task.progressTarget == -1f) {
                // Parks until onPostExecute sets the target and reposts this runnable.
                return;
            }
            if (task.progressCurrent < Math.round((float) task.progressTarget * 100)) {
                task.progressCurrent++;
                task.progress = (float) task.progressCurrent;
                // Going up, each swap comes after the increment, turning mid at 50 and full at 85.
                if (task.progressCurrent == 50) {
                    task.view.progressImage.setImageDrawable(task.view.getResources().getDrawable(R.drawable.clip_loading_mid));
                    task.view.clipDrawable = (ClipDrawable) task.view.progressImage.getDrawable();
                }
                if (task.progressCurrent == 85) {
                    task.view.progressImage.setImageDrawable(task.view.getResources().getDrawable(R.drawable.clip_loading_full));
                    task.view.clipDrawable = (ClipDrawable) task.view.progressImage.getDrawable();
                }
                task.view.clipDrawable.setLevel(task.progressCurrent * 100);
                task.view.progressText.setProgress(task.progressCurrent);
                task.view.progressImage.postDelayed(this, 20);
            } else {
                float l1;
                float l2;
                l1 = task.freeMemory >> 20;
                l2 = task.remainMemory >> 20;
                // Both values are shifted right by 20, which divides by 1,048,576, and a positive
                // difference between the old and new in-use amount is the number the toast shows.
                int runCount = (int) (l2 - l1);
                task.view.playFloatAnimation();
                if (runCount > 0) {
                    Toast.makeText(task.view.context, task.view.context.getString
                            (R.string.cleaner_widget_toast_have_release, Integer.valueOf(runCount)),
                            Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(task.view.context,
                            R.string.cleaner_widget_toast_have_nothing_to_release,
                            Toast.LENGTH_SHORT).show();
                }

                // The widget's own receiver picks this up and redraws from live memory figures.
                task.view.context.sendBroadcast(new Intent("com.jalnevo.ACTION_LO_BOOST_CLEAR_UPDATA"));
                task.view.progressImage.removeCallbacks(this);
            }
        }
    }

}
