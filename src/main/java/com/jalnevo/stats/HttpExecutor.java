/*
 * Shared static thread pool that runs HTTP tasks.
 */
package com.jalnevo.stats;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class HttpExecutor {
    private static int corePoolSize = 5;
    private static int maxPoolSize = 100;
    private static int keepAliveTime = 10000;
    private static BlockingQueue workQueue = new ArrayBlockingQueue(10);
    private static ThreadFactory threadFactory = new NamedThreadFactory();
    /**
     * Five core threads. When all are busy, up to ten tasks wait in the queue, and after that
     * extra threads are added up to 100. Past that point, execute throws
     * RejectedExecutionException. Idle extra threads end after 10000 seconds, because the unit is
     * SECONDS.
     */
    private static ThreadPoolExecutor executor = new ThreadPoolExecutor(corePoolSize, maxPoolSize,
            keepAliveTime, TimeUnit.SECONDS, workQueue, threadFactory);

    public static void execute(Runnable command) {
        executor.execute(command);
    }
}
