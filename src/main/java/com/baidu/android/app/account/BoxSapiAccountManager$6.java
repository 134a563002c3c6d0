/*
 * Relays every GetDynamicPwdCallback event (start, finish, success, failure and captcha required)
 * to an OnGetDynamicPwdNeedCaptchaListener. Where the event carries a GetDynamicPwdResult, it is
 * passed through unchanged. A null listener turns each method into a no-op. Unlike
 * BoxSapiAccountManager$5, this variant exposes the captcha-required case and the full result
 * objects.
 */
package com.baidu.android.app.account;

import com.baidu.sapi2.callback.GetDynamicPwdCallback;
import com.baidu.sapi2.result.GetDynamicPwdResult;

public class BoxSapiAccountManager$6 extends GetDynamicPwdCallback {
    public final BoxSapiAccountManager.OnGetDynamicPwdNeedCaptchaListener listener;
    public final /* synthetic */ BoxSapiAccountManager manager;

    public BoxSapiAccountManager$6(BoxSapiAccountManager boxSapiAccountManager, BoxSapiAccountManager.OnGetDynamicPwdNeedCaptchaListener onGetDynamicPwdNeedCaptchaListener) {
        this.manager = boxSapiAccountManager;
        this.listener = onGetDynamicPwdNeedCaptchaListener;
    }

    /**
     * The captcha case is forwarded as its own event rather than as a failure, so the listener can
     * tell it apart from an error.
     */
    public void onCaptchaRequired(GetDynamicPwdResult getDynamicPwdResult) {
        if (this.listener != null) {
            this.listener.onCaptchaRequired(getDynamicPwdResult);
        }
    }

    public void onFailure(GetDynamicPwdResult getDynamicPwdResult) {
        if (this.listener != null) {
            this.listener.onFailure(getDynamicPwdResult);
        }
    }

    public void onFinish() {
        if (this.listener != null) {
            this.listener.onFinish();
        }
    }

    public void onStart() {
        if (this.listener != null) {
            this.listener.onStart();
        }
    }

    public void onSuccess(GetDynamicPwdResult getDynamicPwdResult) {
        if (this.listener != null) {
            this.listener.onSuccess(getDynamicPwdResult);
        }
    }
}
