/*
 * A process-wide singleton that builds an AccountOperationView from an AccountOperationConfig and
 * stands between that view and a caller-supplied callback. initOperationView must be called first:
 * it stores the callback, creates the view with the manager itself as the view's callback, and
 * hands it a component config mapped from the operation config. Events from the view are relayed
 * to the stored callback. onComponentReady reports the held view instead of its argument, and a
 * result code of 0 drops the view reference.
 */
package com.baidu.searchbox.account.component;

import android.content.Context;
import android.view.View;

public class AccountOperationManager implements IAccountComponentCallback {
    public static AccountOperationManager sInstance;

    public AccountOperationView mOperationView;
    public IAccountComponentCallback mCallback;

    /**
     * Lazily creates the instance with a null check inside and outside the class lock, so
     * concurrent first calls create at most one manager.
     */
    public static AccountOperationManager getInstance() {
        if (sInstance == null) {
            synchronized (AccountOperationManager.class) {
                if (sInstance == null) {
                    sInstance = new AccountOperationManager();
                }
            }
        }
        return sInstance;
    }

    public AccountOperationManager() {}

    public void initOperationView(Context context, AccountOperationConfig config, IAccountComponentCallback callback) {
        mCallback = callback;
        // Passing this routes every event from the view through the three callback methods below
        // before it reaches mCallback.
        mOperationView = new AccountOperationView(context, this);
        // A null config maps to a null component config, which is handed to initData as is.
        mOperationView.initData(transferComponentConfig(context, config), true);
    }

    @Override
    public void onComponentReady(View view, int resultCode) {
        // Nothing is reported after the view reference has been cleared by a result code of 0.
        if (mCallback != null && mOperationView != null) {
            mCallback.onComponentReady(mOperationView, resultCode);
        }
    }

    @Override
    public void onLoginResult(int resultCode) {
        if (mCallback != null) {
            mCallback.onLoginResult(resultCode);
        }
        if (resultCode == 0) {
            mOperationView = null;
        }
    }

    @Override
    public void onButtonClick(int buttonType) {
        if (mCallback != null) {
            mCallback.onButtonClick(buttonType);
        }
    }

    /**
     * Maps the operation config onto the component builder. The info text colors fill six
     * text-color slots, the login button text colors fill three, the one-key text and background
     * are reused for the share button, and bold agreement text and waiting for the view are always
     * set to true.
     */
    public AccountComponentConfig transferComponentConfig(Context context, AccountOperationConfig config) {
        if (config == null) {
            return null;
        }
        return AccountComponentConfig.getDefaulgParamsBuilder()
                .setPhoneTextColor(config.mInfoTextColor, config.mInfoTextNightColor)
                .setAgreeTextColor(config.mInfoTextColor, config.mInfoTextNightColor)
                .setAgreeCheckedIconColor(config.mInfoTextColor, config.mInfoTextNightColor)
                .setUserNameTextColor(config.mInfoTextColor, config.mInfoTextNightColor)
                .setAppNameTextColor(config.mInfoTextColor, config.mInfoTextNightColor)
                .setThirdTitleTextColor(config.mInfoTextColor, config.mInfoTextNightColor)
                .setOneKeyLoginTextColor(config.mLoginBtnTextColor, config.mLoginBtnTextNightColor)
                .setShareLoginTextColor(config.mLoginBtnTextColor, config.mLoginBtnTextNightColor)
                .setCommonLoginTextColor(config.mLoginBtnTextColor, config.mLoginBtnTextNightColor)
                .setOtherLoginColor(config.mOtherBtnTextColor, config.mOtherBtnTextNightColor)
                .setOneKeyLoginText(config.mOneKeyBtnText)
                .setShareLoginText(config.mOneKeyBtnText)
                .setCommonLoginText(config.mCommonBtnText)
                .setCommonBtnDrawable(config.mCommonBtnBackgroud)
                .setOneKeyBtnDrawable(config.mOneKeyBtnBackgroud)
                .setShareBtnDrawable(config.mOneKeyBtnBackgroud)
                .setLoginSrc(config.mLoginSrc)
                .setAgreeTextBold(true)
                .setSupportGuest(config.mIsSupportGuest)
                .setWaitViewReady(true)
                .build();
    }
}
