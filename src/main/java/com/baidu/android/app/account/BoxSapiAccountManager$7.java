/*
 * Forwards the stages of a captcha request (start, success, failure and finish) from the SDK's
 * SapiCallback to an optional OnGetCaptchaListener. On success and failure the GetCaptchaResult is
 * handed over unchanged. When no listener was supplied, each event is dropped without any effect.
 */
package com.baidu.android.app.account;

import com.baidu.sapi2.callback.SapiCallback;
import com.baidu.sapi2.result.GetCaptchaResult;

public class BoxSapiAccountManager$7 implements SapiCallback<GetCaptchaResult> {
    public final BoxSapiAccountManager.OnGetCaptchaListener listener;
    public final /* synthetic */ BoxSapiAccountManager manager;

    public BoxSapiAccountManager$7(BoxSapiAccountManager boxSapiAccountManager, BoxSapiAccountManager.OnGetCaptchaListener onGetCaptchaListener) {
        this.manager = boxSapiAccountManager;
        this.listener = onGetCaptchaListener;
    }

    public void onSuccess(GetCaptchaResult getCaptchaResult) {
        if (this.listener != null) {
            this.listener.onSuccess(getCaptchaResult);
        }
    }

    public void onFailure(GetCaptchaResult getCaptchaResult) {
        if (this.listener != null) {
            this.listener.onFailure(getCaptchaResult);
        }
    }

    /**
     * onStart and onFinish carry no result object; only the listener's matching method is called.
     */
    public void onStart() {
        if (this.listener != null) {
            this.listener.onStart();
        }
    }

    public void onFinish() {
        if (this.listener != null) {
            this.listener.onFinish();
        }
    }
}
