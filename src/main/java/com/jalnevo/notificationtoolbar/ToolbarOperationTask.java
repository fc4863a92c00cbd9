/*
 * On the background thread it reads free memory, clears background processes and reads it again.
 * On the main thread it turns the difference into whole megabytes and shows it in the service's
 * clean toast, which is created on first use.
 */
package com.jalnevo.notificationtoolbar;

import android.content.Context;
import android.os.AsyncTask;

import com.jalnevo.cleanupwidget.CleanupMemoryUtil;
import com.jalnevo.marshlauncher.R;

/**
 * The toolbar's boost: ends the background processes, then shows the clean toast with the memory
 * that became free, in MB.
 */
final class ToolbarOperationTask extends AsyncTask<Void, Void, Long> {
    final NotificationToolbarService service;

    ToolbarOperationTask(NotificationToolbarService service) {
        this.service = service;
    }

    @Override
    protected final Long doInBackground(Void... params) {
        Context context = service.getApplicationContext();
        long before = CleanupMemoryUtil.getAvailableMemory(context);
        CleanupMemoryUtil.clearBackgroundProcesses(context);
        // The difference is zero or negative if free memory did not grow meanwhile.
        return CleanupMemoryUtil.getAvailableMemory(context) - before;
    }

    @Override
    protected final void onPostExecute(Long freed) {
        // Shifting by 20 divides by 1,048,576 and truncates. 3,500,000 bytes gives 3 MB, while
        // anything under 1 MB or negative picks the nothing-released text.
        int freedMb = (int) (freed >> 20);
        if (service.cleanToastView == null) {
            service.cleanToastView = new CleanToastView(service.getApplicationContext());
        }
        service.cleanToastView.setMessage(service.getString(freedMb > 0 ? R.string.cleaner_widget_toast_have_release
                : R.string.cleaner_widget_toast_have_nothing_to_release, freedMb));
        service.cleanToastView.display();
    }
}
