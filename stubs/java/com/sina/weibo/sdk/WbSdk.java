/*
 * Stand-in for WbSdk of the older Weibo SDK, which the served io.github.sinaweibosdk:core 11.x no
 * longer has: keeps the app's AuthInfo and asks the served SDK whether the Weibo app is installed.
 */
package com.sina.weibo.sdk;

import android.content.Context;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.openapi.WBAPIFactory;

public final class WbSdk {
    private static AuthInfo sAuthInfo;

    private WbSdk() {
    }

    public static void install(Context context, AuthInfo authInfo) {
        sAuthInfo = authInfo;
    }

    /**
     * Throws until install has run.
     */
    public static void checkInit() {
        if (sAuthInfo == null) {
            throw new RuntimeException("Weibo SDK is not installed: call WbSdk.install first");
        }
    }

    public static boolean isWbInstall(Context context) {
        return WBAPIFactory.createWBAPI(context).isWBAppInstalled();
    }

    public static AuthInfo getAuthInfo() {
        checkInit();
        return sAuthInfo;
    }
}
