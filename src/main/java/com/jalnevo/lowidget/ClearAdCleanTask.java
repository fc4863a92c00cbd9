/*
 * Cleans memory for CleanerWidgetView and animates its progress bar from the previously saved
 * level to the new one. onPreExecute reads the last fraction and amount from shared preferences,
 * marks the widget busy and schedules a ClearAdProgressRunnable that counts the bar down.
 * doInBackground clears background processes and measures memory off the UI thread. onPostExecute
 * writes the labels, saves the new values, reposts the runnable so it can count up and clears the
 * busy flag.
 */
package com.jalnevo.lowidget;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.jalnevo.cleanupwidget.CleanupMemoryUtil;
import com.jalnevo.cleanupwidget.MemorySizeFormatter;
import com.jalnevo.marshlauncher.R;

final class ClearAdCleanTask extends AsyncTask {
    final CleanerWidgetView widget;
    String memoryFreeText = "";
    String memoryUsedText = "";
    long totalMemory = 0;
    long freeMemory = 0;
    int progressStart;
    int progressCurrent;
    /**
     * Stays -1 until onPostExecute sets it, and while it is -1 the runnable stops at zero instead
     * of counting up.
     */
    float progressTarget;
    float progress;
    Runnable updateRunnable;
    long remainMemory;

    protected final void onPreExecute() {
        SharedPreferences sharedPreferences = widget.context.getSharedPreferences("cleanup_widget_pref", 0);
        progress = sharedPreferences.getFloat("progress", 0f);
        remainMemory = sharedPreferences.getLong("RemainMemorySize", 0);

        widget.busy = true;
        // A saved fraction of 0.62 becomes 62 steps to count down.
        progressStart = Math.round((float) progress * 100);
        progressCurrent = 0;
        progressTarget = -1f;

        if (widget.progressBar != null) {
            updateRunnable = new ClearAdProgressRunnable(this);
            widget.progressBar.postDelayed(updateRunnable, 300);
        }
        super.onPreExecute();
    }


    protected final Integer doInBackground(Object... params) {
        return loadMemoryStats();
    }

    ClearAdCleanTask(CleanerWidgetView widget) {
        this.widget = widget;
    }

    private Integer loadMemoryStats() {
        CleanupMemoryUtil.clearBackgroundProcesses(widget.context);
        totalMemory = CleanupMemoryUtil.getTotalMemory();
        // Holds total minus available, which is the amount in use, and both the stored fraction
        // and RemainMemorySize are built from it.
        freeMemory = totalMemory - CleanupMemoryUtil.getAvailableMemory(widget.context);
        memoryUsedText = MemorySizeFormatter.formatSize(freeMemory);
        memoryFreeText = MemorySizeFormatter.formatSize(CleanupMemoryUtil.getAvailableMemory(widget.context));
        return 0;
    }

    protected final void onPostExecute(Object result) {
        if (widget.usedMemText != null) {
            widget.usedMemText.setText(widget.context.getString
                    (R.string.cleaner_widget_memory_used, memoryUsedText));
        }
        if (widget.lastMemText != null) {
            widget.lastMemText.setText(widget.context.getString
                    (R.string.cleaner_widget_memory_free, memoryFreeText));
        }

        SharedPreferences sharedPreferences = widget.context.getSharedPreferences("cleanup_widget_pref", Context.MODE_PRIVATE);
        // With 3 GiB in use of 4 GiB total this stores 0.75, which the runnable turns into 75
        // steps up.
        progressTarget = (float) ((float) freeMemory / (float) totalMemory);
        sharedPreferences.edit().putFloat("progress", progressTarget).commit();
        // Reposting wakes the runnable if it already reached zero and returned while the target
        // was still unknown.
        if (widget.progressBar != null && updateRunnable != null)
            widget.progressBar.postDelayed(updateRunnable, 15);
        // The runnable compares the amount read in onPreExecute with freeMemory to size its toast,
        // so that earlier value is what must differ from this one.
        sharedPreferences.edit().putLong("RemainMemorySize", freeMemory).commit();
        widget.busy = false;
        super.onPostExecute((Integer) result);
    }
}
