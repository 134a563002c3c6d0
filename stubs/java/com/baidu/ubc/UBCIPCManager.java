/*
 * Stand-in for the statistics SDK's UBCIPCManager: publishes the statistics service to other processes.
 * Statistics are not sent, so there is nothing to publish.
 */
package com.baidu.ubc;

public final class UBCIPCManager {
    private UBCIPCManager() {
    }

    public static void addUBCRemoteService() {
    }
}
