package com.jalnevo.lowidget.toolbox.battery;

/**
 * Moves the CPU monitor's progress bar while the processes are read, a step each 100 ms; the
 * handler stops it once the list is ready.
 */
final class CpuProgressRunnable implements Runnable {
    final CPUMonitorActivity activity;

    CpuProgressRunnable(CPUMonitorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Steps of 10 wrap to 0 after 90, so the bar loops; it reposts itself until the handler
        // removes it.
        activity.loadingProgress.setProgress((activity.loadingProgress.getProgress() + 10) % 100);
        activity.handler.postDelayed(this, 100L);
    }
}
