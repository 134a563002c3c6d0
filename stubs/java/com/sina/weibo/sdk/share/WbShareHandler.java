/*
 * Stand-in for WbShareHandler of the older Weibo SDK, which the served io.github.sinaweibosdk:core
 * 11.x no longer has: hands registration, the share and its result to the served IWBAPI.
 */
package com.sina.weibo.sdk.share;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.openapi.IWBAPI;
import com.sina.weibo.sdk.openapi.WBAPIFactory;

public class WbShareHandler {
    private final Activity mActivity;
    private final IWBAPI mApi;

    public WbShareHandler(Activity activity) {
        mActivity = activity;
        mApi = WBAPIFactory.createWBAPI(activity);
    }

    /**
     * Registers the AuthInfo given to WbSdk.install.
     */
    public void registerApp() {
        mApi.registerApp(mActivity, WbSdk.getAuthInfo());
    }

    public void shareMessage(WeiboMultiMessage message, boolean clientOnly) {
        mApi.shareMessage(mActivity, message, clientOnly);
    }

    public void doResultIntent(Intent data, WbShareCallback callback) {
        mApi.doResultIntent(data, callback);
    }
}
