/*
 * Stand-in for the host framework's start counter: counts the app's starts for statistics. Statistics
 * are not sent, so nothing is counted.
 */
package com.baidu.searchbox;

public final class StartupCountStatsController {
    private StartupCountStatsController() {
    }

    public static void init() {
    }
}
