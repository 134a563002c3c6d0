/*
 * Routes content scanned from a QR code to account actions: a login schema, a real-name appeal
 * result or a face-auth link. handleQrLoginResult recognises a QR login schema and, for PC logins,
 * goes through gotoQrLogin, which makes sure a non-guest account is signed in before passing the
 * URL to the Passport SDK in gotoQrLoginPage. The other two handlers open
 * LoadExternalWebViewActivity with a title and URL taken from the scanned content. They return
 * true only when they launched it, so a caller can try the handlers in turn.
 */
package com.baidu.android.app.account;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.baidu.pyramid.runtime.service.ServiceManager;
import com.baidu.sapi2.PassportSDK;
import com.baidu.sapi2.activity.LoadExternalWebViewActivity;
import com.baidu.sapi2.callback.QrLoginCallback;
import com.baidu.sapi2.result.QrLoginResult;
import com.baidu.sapi2.shell.result.WebAuthResult;
import com.baidu.sapi2.utils.SapiUtils;
import com.baidu.searchbox.account.BoxAccountManager;
import com.baidu.searchbox.account.ILoginResultListener;
import com.baidu.searchbox.account.data.UserAccountActionItem;
import com.baidu.searchbox.account.params.LoginParams;
import com.baidu.searchbox.config.AppConfig;

import java.util.Map;

public class QrLoginHelper {

    private static final String TAG = "PassSapiHelper";

    public static final int QRLOGIN_REQUEST = 1002;

    private static final boolean DEBUG = AppConfig.isDebug();

    /**
     * Returns true for any content that is a QR login schema, even when lp is not "pc" and nothing
     * is started; false means the content belongs to another handler.
     */
    public static boolean handleQrLoginResult(String url, final Activity activity, String aliasName) {
        if (SapiUtils.isQrLoginSchema(url)) {
            Map<String, String> map = SapiUtils.parseQrLoginSchema(url);
            String loginType = map.get("lp");
            String loginIdentity = map.get("sign");
            // Only an lp value of "pc" starts the login flow; other values are consumed without
            // any action.
            if ("pc".equals(loginType)) {
                gotoQrLogin(url, activity);
            }
            return true;
        }
        return false;
    }

    /**
     * 扫码实名认证申诉结果页
     */
    public static boolean handleShensuResult(String content, Activity activity) {
        // A usable result has exactly two entries, the page title at index 0 and the URL at index
        // 1; an empty URL gives false.
        String[] result = SapiUtils.isQrArtificialAppeal(content);
        if (result != null && result.length == 2) {
            //跳转webview 实名认证申诉&Summary&跳转链接
            if (result != null && !TextUtils.isEmpty(result[1])) {
                Intent intent = new Intent(activity, LoadExternalWebViewActivity.class);
                intent.putExtra("extra_external_title", result[0]);
                intent.putExtra("extra_external_url", result[1]);
                activity.startActivity(intent);
                return true;
            }
        }
        return false;
    }

    public static boolean handleQRResult(String content, Activity activity) {
        // A null or empty result means the content is not a face-auth schema.
        String faceAuthUrl = SapiUtils.parseQrFaceAuthSchema(content);
        if (TextUtils.isEmpty(faceAuthUrl)) {
            return false;
        }
        Intent intent = new Intent(activity, LoadExternalWebViewActivity.class);
        intent.putExtra("extra_external_title", "帐号实名");
        intent.putExtra("extra_external_url", faceAuthUrl);
        activity.startActivity(intent);
        return true;
    }

    /**
     * When no non-guest account is signed in, a combined login is started with source "qrcode",
     * and the QR page opens only if a non-guest login exists once the listener fires. A cancelled
     * or guest login drops the scan.
     */
    private static void gotoQrLogin(final String url, final Activity activity) {
        final BoxAccountManager boxAccountManager = ServiceManager.getService(BoxAccountManager.SERVICE_REFERENCE);
        if (!boxAccountManager.isLogin(BoxAccountManager.LOGIN_FLAG_NOT_GUEST)) {
            ILoginResultListener listener = new ILoginResultListener() {
                @Override
                public void onResult(int resultCode) {
                    // The outcome is judged by the account state after the login flow, not by
                    // resultCode.
                    if (boxAccountManager.isLogin(BoxAccountManager.LOGIN_FLAG_NOT_GUEST)) {
                        gotoQrLoginPage(url, activity);
                    }
                }
            };
            LoginParams params = new LoginParams.Builder().setLoginSrc(
                    new UserAccountActionItem(UserAccountActionItem.UserAccountAction.LOGIN,
                            UserAccountActionItem.UserAccountType.NATIVE, "qrcode")).setNeedUserSettingForLogin(true).setVoiceLogin(true).build();
            boxAccountManager.combineLogin(activity, params, 2, listener);
            return;
        }

        gotoQrLoginPage(url, activity);
    }

    public static void gotoQrLoginPage(String url, final Activity activity) {
        PassportSDK.getInstance().loadQrLogin(new QrLoginCallback() {
            @Override
            public void onFinish(QrLoginResult qrLoginResult) {
                // Only a result reporting a change in login state triggers BoxSapiAccountSync's
                // check for this activity.
                if (qrLoginResult != null && qrLoginResult.loginStatusChange) {
                    BoxSapiAccountSync.getInstance(activity).syncCheck();
                }
            }

            @Override
            public void onLocalLogin(WebAuthResult webAuthResult) {

            }
        }, url);
    }
}
