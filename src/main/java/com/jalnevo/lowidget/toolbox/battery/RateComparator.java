/*
 * Orders CpuAppItem objects by cpuRate, highest first. For rates 1.5 and 3.0, compare returns 1,
 * so 3.0 sorts ahead. Equal rates give 0, and Collections.sort keeps their existing order.
 */
package com.jalnevo.lowidget.toolbox.battery;

import java.util.Comparator;

final class RateComparator implements Comparator {
    final CpuMonitorHandler handler;

    RateComparator(final CpuMonitorHandler cpuMonitorHandler) {
        super();
        handler = cpuMonitorHandler;
    }

    @Override
    public final int compare(Object first, Object second) {
        float f1 = ((CpuAppItem) first).cpuRate;
        float f2 = ((CpuAppItem) second).cpuRate;
        if (f2 > f1) {
            return 1;
        }
        if (f2 == f1) {
            return 0;
        }
        return -1;
    }
}
