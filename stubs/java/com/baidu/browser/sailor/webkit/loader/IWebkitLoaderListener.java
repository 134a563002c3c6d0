/*
 * Stand-in for the web wrapper's kernel-loading listener.
 */
package com.baidu.browser.sailor.webkit.loader;

public interface IWebkitLoaderListener {
    void onInstallZeusSDKSuccess(byte type);

    void onInstallZeusSDKFailed(byte type, String reason);

    void onLoadZeusSDKSuccess();

    void onLoadZeusSDKFailed();

    void onLoadSysSDKSuccess();

    void onLoadSysSDKFailed();
}
