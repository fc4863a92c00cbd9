/*
 * Runs a memory clean-up for the tool view and animates its progress bar around the work. Before
 * the work starts, it restores the last used fraction and used size from shared preferences and
 * posts CleanupProgressRunnable, which counts the bar down. The background step clears background
 * processes and measures memory. The result step fills the texts, stores the new fraction and used
 * size, sets the target the runnable counts up to, and posts the runnable again. The runnable
 * reads this task's fields and the view's fields, so both steps talk to it through that shared
 * state.
 */
package com.jalnevo.slidingmenu;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.jalnevo.cleanupwidget.CleanupMemoryUtil;
import com.jalnevo.cleanupwidget.MemorySizeFormatter;
import com.jalnevo.marshlauncher.R;

final class CleanupMemoryTask extends AsyncTask<Object, Integer, Integer> {
    String usedText = "";
    String freeText = "";
    long totalMemory = 0;
    /**
     * Holds total minus available bytes after the clean-up, which is the memory still in use; it
     * is saved as the baseline for the next clean-up.
     */
    long releasedMemory = 0;

    /**
     * Countdown counter for the runnable; it starts at the previous fraction in percent and falls
     * to 0.
     */
    int progressSteps;
    /**
     * Count-up counter for the runnable; it rises from 0 to the new percent once progressMax holds
     * a real fraction.
     */
    int displayedProgress;

    final CleanupToolView toolView;

    CleanupMemoryTask(CleanupToolView view) {
        super();
        toolView = view;
    }

    @Override
    protected final void onPreExecute() {
        SharedPreferences pref = toolView.context.getSharedPreferences("cleanup_widget_pref",
                Context.MODE_PRIVATE);
        // Zero means nothing is held in memory yet, so the values saved by the last clean-up are
        // used instead.
        if (toolView.progressValue == 0) {
            toolView.progressValue = pref.getFloat("progress", 0);
        }

        if (toolView.refreshInterval == 0) {
            toolView.refreshInterval = pref.getLong("RemainMemorySize", 0);
        }
        toolView.running = true;
        // -1 marks the target as unknown; after its countdown the runnable stops reposting until
        // onPostExecute sets a real fraction and posts it again.
        toolView.progressMax = -1;
        // Example: a stored fraction of 0.63 gives 63 countdown steps of 15 ms each.
        progressSteps = Math.round(toolView.progressValue * 100);
        displayedProgress = 0;

        if (toolView.memoryProgress != null) {
            toolView.refreshRunnable = new CleanupProgressRunnable(this);
            toolView.memoryProgress.postDelayed(toolView.refreshRunnable, 15);
        }

        super.onPreExecute();
    }

    @Override
    protected final Integer doInBackground(Object... params) {
        collectMemoryStats();
        return 0;
    }

    private void collectMemoryStats() {
        CleanupMemoryUtil.clearBackgroundProcesses(toolView.context);
        totalMemory = CleanupMemoryUtil.getTotalMemory();
        releasedMemory = totalMemory - CleanupMemoryUtil.getAvailableMemory(toolView.context);
        usedText = MemorySizeFormatter.formatSize(releasedMemory);
        freeText = MemorySizeFormatter.formatSize(CleanupMemoryUtil.getAvailableMemory(toolView.context));
    }

    @Override
    protected final void onPostExecute(Integer result) {
        super.onPostExecute(result);

        if (toolView.usedMemText != null) {
            toolView.usedMemText.setText(toolView.context.getString(R.string.cleaner_widget_memory_used, usedText));
        }

        if (toolView.lastMemText != null) {
            toolView.lastMemText.setText(toolView.context.getString(R.string.cleaner_widget_memory_free, freeText));
        }

        SharedPreferences pref = toolView.context.getSharedPreferences("cleanup_widget_pref", Context.MODE_PRIVATE);

        // Example: 1.5 GiB in use of 3 GiB gives 0.5, which the runnable counts up to as 50.
        float remainProgress = (float) releasedMemory / (float) totalMemory;
        pref.edit().putFloat("progress", remainProgress).commit();
        toolView.progressValue = remainProgress;
        toolView.progressMax = remainProgress;

        if (toolView.memoryProgress != null && toolView.refreshRunnable != null) {
            toolView.memoryProgress.postDelayed(toolView.refreshRunnable, 15);
        }

        // The used size is stored under this key; the runnable compares it with refreshInterval,
        // the size at the last clean-up, to report how much was released.
        pref.edit().putLong("RemainMemorySize", releasedMemory).commit();
        toolView.running = false;
    }
}
