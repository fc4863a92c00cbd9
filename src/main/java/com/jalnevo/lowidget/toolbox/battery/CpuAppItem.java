package com.jalnevo.lowidget.toolbox.battery;

import android.graphics.drawable.Drawable;

/**
 * One running process of the CPU monitor: its app, and its CPU use in percent of one core
 * (cpuRate, and as text).
 */
final class CpuAppItem {
    String packageName;
    String appName;
    String processName;
    Drawable icon;
    String rateText;
    /**
     * In percent of one core; rateText holds it with one decimal.
     */
    float cpuRate;
}
