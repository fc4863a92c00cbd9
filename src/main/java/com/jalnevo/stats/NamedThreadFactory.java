/*
 * Names pool threads with a counter that starts at 0 for the first thread.
 */
package com.jalnevo.stats;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

final class NamedThreadFactory implements ThreadFactory {
    private final AtomicInteger threadCount;

    NamedThreadFactory() {
        this.threadCount = new AtomicInteger();
    }

    public final Thread newThread(Runnable runnable) {
        // getAndIncrement keeps the numbers unique even when threads are created concurrently.
        Thread thread = new Thread(runnable, "myThreadPool thread:"
                + threadCount.getAndIncrement());
        return thread;
    }
}
