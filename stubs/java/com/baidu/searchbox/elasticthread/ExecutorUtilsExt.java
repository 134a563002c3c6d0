/*
 * Stand-in for the host framework's elastic thread pool: runs work on a background thread (the priority
 * is only a hint).
 */
package com.baidu.searchbox.elasticthread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public final class ExecutorUtilsExt {
    private static final ExecutorService POOL = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "elastic");
            thread.setDaemon(true);
            return thread;
        }
    });

    private ExecutorUtilsExt() {
    }

    public static void postOnElastic(Runnable runnable, String name, int priority) {
        POOL.execute(runnable);
    }
}
