/*
 * Sets up the NDID and GID managers from the application and account config, then on a background
 * task copies the GID cookie into the web cookie store for all baidu.com hosts. The async path
 * calls init itself before reading the cookie.
 */
package com.baidu.android.app.account;

import android.app.Application;
import android.text.TextUtils;

import com.baidu.pass.gid.BaiduGIDConfig;
import com.baidu.pass.gid.BaiduGIDManager;
import com.baidu.pass.ndid.BaiduNDIDConfig;
import com.baidu.pass.ndid.BaiduNDIDManager;
import com.baidu.searchbox.common.runtime.AppRuntime;
import com.baidu.searchbox.elasticthread.ExecutorUtilsExt;
import com.baidu.searchbox.security.WarmTipsManager;

public class GIDHelper {

    private static final String BAIDU_DOMAIN_VALUE = "*.baidu.com";

    public static void init(Application app) {

        BaiduNDIDConfig config = new BaiduNDIDConfig(app);
        // Read once so both configs get the same dialog flag.
        boolean hasConfirmDialog = WarmTipsManager.hasConfirmDialog();
        config.setAgreeDangerousProtocol(hasConfirmDialog);
        BaiduNDIDManager.setConfig(config);

        BaiduGIDConfig gidConfig = new BaiduGIDConfig(app, BoxAccountRuntime.getAccountConfig().getPassTpl(), BoxAccountRuntime.getAccountConfig().getPassAppID());
        gidConfig.setAgreeDangerousProtocol(hasConfirmDialog);
        BaiduGIDManager.setConfig(gidConfig);
    }

    public static void asyncCookieAddGID() {
        ExecutorUtilsExt.postOnElastic(new Runnable() {

            @Override
            public void run() {
                // Init runs first so the GID manager has a config before the cookie is requested,
                // and runs again on every call.
                GIDHelper.init(AppRuntime.getApplication());
                String gidcookie = BaiduGIDManager.getInstance().getGIDCookie();
                // A null or empty cookie is skipped, leaving the web cookies unchanged.
                if (!TextUtils.isEmpty(gidcookie)) {
                    IWebKitAbility.Impl.get().setCookie(BAIDU_DOMAIN_VALUE, gidcookie);
                }
            }
        }, "asyncCookieAddGID", 0);
    }
}
