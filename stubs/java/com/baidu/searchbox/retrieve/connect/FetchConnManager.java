/*
 * Stand-in for the host framework's file-retrieval channel: the server asks the app for log files over
 * the long connection. There is no long connection, so nothing is set up.
 */
package com.baidu.searchbox.retrieve.connect;

public final class FetchConnManager {
    private static final FetchConnManager INSTANCE = new FetchConnManager();

    private FetchConnManager() {
    }

    public static FetchConnManager getInstance() {
        return INSTANCE;
    }

    public void init() {
    }
}
