/*
 * Stand-in for the mini-program engine (no engine runs in this build): its background executor for
 * I/O work.
 */
package com.baidu.swan.apps.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class SwanAppExecutorUtils {
    private static final ExecutorService IO = Executors.newCachedThreadPool();

    private SwanAppExecutorUtils() {
    }

    public static void postOnIO(final Runnable runnable, final String name) {
        IO.execute(new Runnable() {
            @Override
            public void run() {
                Thread.currentThread().setName(name);
                runnable.run();
            }
        });
    }
}
