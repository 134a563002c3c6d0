// Stand-in for the passport sign-in SDK (com.baidu.sapi2.views): the SMS login view. The user types
// a phone number (R.id.phone), asks for a code, types the code and logs in; the outcome goes to the
// callback given to PassportSDK.startSmsViewLogin. A wrong or empty entry shows its message in the
// view and is reported through onFailure.
package com.baidu.sapi2.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.sapi2.PassportSDK;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.callback.SmsViewLoginCallback;
import com.baidu.sapi2.shell.result.WebAuthResult;
import com.baidu.voice.assistant.R;

public class SmsLoginView extends LinearLayout {
    private final EditText phoneView;
    private final EditText codeView;
    private final TextView errorView;
    private final View codeStep;

    public SmsLoginView(Context context) {
        this(context, null);
    }

    public SmsLoginView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmsLoginView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.sapi_sms_login_view, this, true);
        phoneView = findViewById(R.id.phone);
        codeView = findViewById(R.id.sapi_sms_code);
        errorView = findViewById(R.id.sapi_sms_error);
        codeStep = findViewById(R.id.sapi_sms_code_step);
        findViewById(R.id.sapi_sms_get_code).setOnClickListener(v -> requestCode());
        findViewById(R.id.sapi_sms_login).setOnClickListener(v -> login());
    }

    /** Whether the host takes over the "send code" action (then no code is sent here). */
    protected boolean interceptSendCode() {
        return false;
    }

    /** Length of the phone number typed so far. */
    public int getEditLength() {
        return phoneView.getText().length();
    }

    /** Dark colours for night mode, light ones otherwise. */
    public void setDarkMode(boolean dark) {
        setBackgroundColor(dark ? 0xFF191919 : 0x00000000);
        int text = dark ? 0xFFCCCCCC : 0xFF1F1F1F;
        phoneView.setTextColor(text);
        codeView.setTextColor(text);
    }

    private void requestCode() {
        if (interceptSendCode()) {
            return;
        }
        String error = PassportSDK.getInstance().sendSmsCode(getContext(), phoneView.getText().toString());
        showError(error);
        if (error == null && codeStep.getVisibility() != VISIBLE) {
            codeStep.setVisibility(VISIBLE);
            SmsViewLoginCallback callback = PassportSDK.getInstance().getSmsViewLoginCallback();
            if (callback != null) {
                callback.onCheckCodeViewShow();
            }
        }
    }

    private void login() {
        WebAuthResult result = PassportSDK.getInstance().smsLogin(phoneView.getText().toString(),
                codeView.getText().toString());
        SmsViewLoginCallback callback = PassportSDK.getInstance().getSmsViewLoginCallback();
        if (result.getResultCode() == 0) {
            showError(null);
            if (callback != null) {
                callback.onSuccess(result);
            }
        } else {
            showError(result.getResultMsg());
            if (callback != null) {
                callback.onFailure(result);
            }
        }
    }

    private void showError(String message) {
        errorView.setText(message);
        errorView.setVisibility(message == null ? GONE : VISIBLE);
    }

    /** Back to the phone number step. */
    public void clean() {
        codeView.setText("");
        showError(null);
        if (codeStep.getVisibility() == VISIBLE) {
            codeStep.setVisibility(GONE);
            SmsViewLoginCallback callback = PassportSDK.getInstance().getSmsViewLoginCallback();
            if (callback != null) {
                callback.onCheckCodeViewHide();
            }
        }
    }

    /** The view is done with: it stops reporting to the callback. */
    public void close() {
        PassportSDK.getInstance().releaseSmsViewLogin();
    }
}
