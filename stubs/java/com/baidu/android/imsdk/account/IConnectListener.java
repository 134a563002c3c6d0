/*
 * Stand-in for the IM SDK's connection listener: told when the IM connection comes up or fails.
 */
package com.baidu.android.imsdk.account;

public interface IConnectListener {
    /** 0: connected. */
    default void onResult(int responseCode) {
    }

    default void connectionstatus(boolean connected) {
    }
}
