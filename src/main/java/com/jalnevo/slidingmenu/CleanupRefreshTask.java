/*
 * Measures memory without clearing anything and shows the figures on the tool view. The background
 * step reads total and available memory and formats both sizes. The result step fills the used and
 * free texts. When a progress bar exists, it also sets the bar straight to the used percent and
 * records the fraction and used bytes on the view.
 */
package com.jalnevo.slidingmenu;

import android.os.AsyncTask;

import com.jalnevo.cleanupwidget.CleanupMemoryUtil;
import com.jalnevo.cleanupwidget.MemorySizeFormatter;
import com.jalnevo.marshlauncher.R;

final class CleanupRefreshTask extends AsyncTask<Object, Integer, Integer> {

    private String usedText;
    private String freeText;
    private long totalBytes;
    /**
     * Holds total minus available, which is the bytes in use rather than the bytes free.
     */
    private long freeBytes;
    final CleanupToolView toolView;

    CleanupRefreshTask(CleanupToolView view) {
        super();
        toolView = view;
    }

    @Override
    protected final Integer doInBackground(Object... params) {
        totalBytes = CleanupMemoryUtil.getTotalMemory();
        freeBytes = totalBytes - CleanupMemoryUtil.getAvailableMemory(toolView.context);
        usedText = MemorySizeFormatter.formatSize(freeBytes);
        freeText = MemorySizeFormatter.formatSize(CleanupMemoryUtil.getAvailableMemory(toolView.context));
        return null;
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

        if (toolView.memoryProgress != null) {
            // Example: 2 GiB in use of 4 GiB gives 0.5, so the bar is set to 50.
            float remainProgress = (float) freeBytes / (float) totalBytes;
            toolView.progressValue = remainProgress;
            // The used bytes become the baseline that CleanupProgressRunnable compares against
            // after the next clean-up.
            toolView.refreshInterval = freeBytes;
            toolView.memoryProgress.setProgress(Math.round(remainProgress * 100));
        }
    }
}
