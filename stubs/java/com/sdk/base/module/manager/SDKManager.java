// Stand-in for the carrier one-tap login SDK (com.sdk.base): its permission switch. One-tap login
// itself is answered by the sign-in stand-in (com.baidu.sapi2.PassportSDK) from the SIM's number.
package com.sdk.base.module.manager;

public class SDKManager {
    private static boolean sPermissionClosed;

    public static void closePermission(boolean closed) {
        sPermissionClosed = closed;
    }

    public static boolean isPermissionClosed() {
        return sPermissionClosed;
    }
}
