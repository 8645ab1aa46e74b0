// Stand-in for the host IDE's platform API: the application's shared background executors.
package com.intellij.util.concurrency;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public final class AppExecutorUtil {
    private static final ScheduledExecutorService scheduled = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "App scheduled executor");
        thread.setDaemon(true);
        return thread;
    });
    private static final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "App executor");
        thread.setDaemon(true);
        return thread;
    });

    private AppExecutorUtil() {
    }

    public static ScheduledExecutorService getAppScheduledExecutorService() {
        return scheduled;
    }

    public static ExecutorService getAppExecutorService() {
        return pool;
    }
}
