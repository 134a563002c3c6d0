/*
 * Builds an SMS login view and starts the passport SDK's SMS view login flow on it, routing the
 * SDK's callbacks to two listeners supplied at construction. Check-code view show and hide events
 * and register clicks go to the SMS view listener, while success and failure go to the dialog
 * login listener. When the SDK asks to go back, a dialog can switch to phone login with whatever
 * number was typed. The view is created once, inside the constructor, and getView returns it.
 */
package com.baidu.searchbox.account.manager;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.baidu.android.app.account.BoxLoginBridge;
import com.baidu.android.ext.widget.dialog.BoxAlertDialog;
import com.baidu.android.util.devices.KeyboardUtils;
import com.baidu.sapi2.PassportSDK;
import com.baidu.sapi2.callback.SmsViewLoginCallback;
import com.baidu.sapi2.shell.result.WebAuthResult;
import com.baidu.searchbox.account.ISmsLoginViewListener;
import com.baidu.searchbox.account.R;
import com.baidu.searchbox.account.view.AccountSmsLoginView;
import com.baidu.searchbox.account.view.IAccountSmsLoginView;

public class BoxSmsLoginViewManager {
    public BoxLoginBridge.DialogLoginListener mListener;
    public ISmsLoginViewListener mSmsViewLoginListener;
    public Context mContext;
    public String mSmsLoginStatExtra;
    /**
     * Assigned by initView during construction, after all listener fields are set.
     */
    public AccountSmsLoginView mSmsLoginView;

    /** A listener that only offers to switch to one-tap login. */
    public interface ISmsLoginViewCallback extends ISmsLoginViewListener {
        /**
         * Implementers must supply this; the four inherited callbacks below default to doing
         * nothing.
         */
        void oneKeyLogin();

        @Override
        default void onCheckCodeViewShow() {
        }

        @Override
        default void onCheckCodeViewHide() {
        }

        @Override
        default void onRegister() {
        }

        @Override
        default void onResult(int result) {
        }
    }

    public IAccountSmsLoginView getView() {
        return this.mSmsLoginView;
    }

    /**
     * Uses secure login, because initView() calls initView(true).
     */
    public BoxSmsLoginViewManager(Context context, ISmsLoginViewListener smsViewLoginListener, BoxLoginBridge.DialogLoginListener listener, String smsLoginStatExtra) {
        this.mContext = context;
        this.mSmsViewLoginListener = smsViewLoginListener;
        this.mListener = listener;
        this.mSmsLoginStatExtra = smsLoginStatExtra;
        initView();
    }

    /**
     * Lets the caller choose the secure flag passed to AccountSmsLoginView.
     */
    public BoxSmsLoginViewManager(Context context, ISmsLoginViewListener smsViewLoginListener, BoxLoginBridge.DialogLoginListener listener, String smsLoginStatExtra, boolean isSecureLogin) {
        this.mContext = context;
        this.mSmsViewLoginListener = smsViewLoginListener;
        this.mListener = listener;
        this.mSmsLoginStatExtra = smsLoginStatExtra;
        initView(isSecureLogin);
    }

    /**
     * The view is created first so its phone field can be looked up for the dialog callback. The
     * SDK flow then starts with mSmsLoginStatExtra. Both listeners must already be assigned, since
     * every callback dereferences one of them.
     */
    private void initView(boolean isSecureLogin) {
        this.mSmsLoginView = new AccountSmsLoginView(this.mContext, isSecureLogin);
        // Captured once, but its text is read only when the dialog button is clicked, so the
        // number reflects what the user typed by then.
        final EditText phoneET = (EditText) this.mSmsLoginView.findViewById(R.id.phone);
        PassportSDK.getInstance().startSmsViewLogin(new SmsViewLoginCallback() {
            public void onCheckCodeViewShow() {
                BoxSmsLoginViewManager.this.mSmsViewLoginListener.onCheckCodeViewShow();
            }

            public void onCheckCodeViewHide() {
                BoxSmsLoginViewManager.this.mSmsViewLoginListener.onCheckCodeViewHide();
            }

            public void onNeedBack(WebAuthResult result) {
                String finalMessage;
                String positive_btn;
                // Casts mContext to FragmentActivity to get a window token; any other context type
                // throws ClassCastException here. Hiding the keyboard first keeps it from covering
                // the dialog.
                KeyboardUtils.forceHiddenSoftInput(BoxSmsLoginViewManager.this.mContext, ((FragmentActivity) BoxSmsLoginViewManager.this.mContext).getWindow().getDecorView().getWindowToken());
                // Code 100073 shows no dialog and is reported as a failure instead. A null result
                // falls through to the generic message.
                if (result != null && result.getResultCode() == 100073) {
                    onFailure(result);
                    return;
                }
                finalMessage = BoxSmsLoginViewManager.this.mContext.getResources().getString(R.string.account_login_dialog_needback_other);
                positive_btn = BoxSmsLoginViewManager.this.mContext.getResources().getString(R.string.account_login_dialog_needback_positive_btn_login);
                // Only code 12 switches to the phone message and the register button label. Any
                // other code, for example 5, or a null result, keeps the generic message and login
                // label.
                if (result != null && result.getResultCode() == 12) {
                    finalMessage = BoxSmsLoginViewManager.this.mContext.getResources().getString(R.string.account_login_dialog_needback_phone);
                    positive_btn = BoxSmsLoginViewManager.this.mContext.getResources().getString(R.string.account_login_dialog_needback_positive_btn_register);
                }
                new BoxAlertDialog.Builder(BoxSmsLoginViewManager.this.mContext).setTitle(BoxSmsLoginViewManager.this.mContext.getResources().getString(R.string.account_login_dialog_needback_title)).setMessage(finalMessage).setPositiveButton(positive_btn, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The listener is notified before the switch, so it sees the register
                        // event first.
                        BoxSmsLoginViewManager.this.mSmsViewLoginListener.onRegister();
                        BoxSmsLoginViewManager.this.gotoBaiduLogin(phoneET.getText().toString());
                    }
                }).setNegativeButton(BoxSmsLoginViewManager.this.mContext.getResources().getString(R.string.bdbox_scheme_version_not_match_cancel), new DialogInterface.OnClickListener() {
                    // Cancel only dismisses the dialog; the SMS view stays as it was.
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).show();
            }

            public void onFailure(WebAuthResult result) {
                BoxSmsLoginViewManager.this.mListener.onFailure(result);
            }

            public void onSuccess(WebAuthResult result) {
                BoxSmsLoginViewManager.this.mListener.onSuccess(result);
            }
        }, this.mSmsLoginStatExtra);
    }

    /**
     * Passes the typed phone number, which may be empty, unchanged to the dialog login listener
     * together with the fixed arguments 0 and false.
     */
    final void gotoBaiduLogin(String phone) {
        this.mListener.switchLoginWithPhone(0, false, phone);
    }

    private void initView() {
        initView(true);
    }
}
