/*
 * Lets the user edit a personal signature and save it through the account service. onCreate picks
 * the starting text: the account's pending audit data when its status is non-zero, otherwise the
 * account's signature, or the launching intent's extra when no account is available. The save
 * button hides the keyboard and calls saveModification. That method finishes at once when nothing
 * changed or the user is not logged in; otherwise it sends the new text with modifyUserInfo and
 * lets the listener set the result and finish. Back presses call setBackResult(false), which sets
 * no result.
 */
package com.baidu.searchbox.account.userinfo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.baidu.android.app.account.utils.LogUtils;
import com.baidu.android.common.logging.Log;
import com.baidu.android.ext.widget.toast.UniversalToast;
import com.baidu.pyramid.runtime.service.ServiceManager;
import com.baidu.searchbox.account.BoxAccountManager;
import com.baidu.searchbox.account.IAccountRequestListener;
import com.baidu.searchbox.account.R;
import com.baidu.searchbox.account.data.BoxAccount;
import com.baidu.searchbox.account.widget.CountDownEditText;
import com.baidu.searchbox.common.runtime.AppRuntime;
import com.baidu.searchbox.config.AppConfig;
import com.baidu.searchbox.ui.BdActionBar;

/**
 * 个性签名
 */
public class AccountUserSignatureActivity extends BoxAccountBaseActivity {
    public static final String ACCOUNT_USER_SIGNATURE_EDIT_OPEN = "018307";
    public static final String ACCOUNT_USER_SIGNATURE_EDIT_SUCCESS = "018310";

    public BdActionBar mActionBar;
    public CountDownEditText mSignatureInput;
    /**
     * After onCreate this is never null, because an empty or missing value is replaced with "". It
     * becomes the edited text only after a save is accepted.
     */
    public String mSavedSignature;
    public String mModifiedSignature;
    public BoxAccountManager mAccountManager;
    /**
     * True when the starting signature was null or empty. It is returned to the caller under
     * "extra_need_growth_event_key".
     */
    public boolean mIsEmpty;
    public RelativeLayout mRootView;

    /**
     * 1 << 8 is 256, the type value passed to modifyUserInfo so the request updates the signature.
     */
    public static final int TYPE_MODIFY_SIGN = 1 << 8;

    public static final String TAG = "PersonalSignatureActivity";
    public static final boolean DEBUG = AppConfig.isDebug();

    public static final String EXTRA_DATA_SIGNATURE_KEY = "extra_data_signature_key";
    public static final String EXTRA_RESULT_DATA_SIGNATURE_KEY = "extra_result_data_signature_key";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_user_signature_layout);
        setPendingTransition(R.anim.slide_in_from_bottom,
                R.anim.account_hold,
                R.anim.account_hold,
                R.anim.slide_out_to_bottom);
        initTitleBar();

        mAccountManager =
                ServiceManager.getService(BoxAccountManager.SERVICE_REFERENCE);

        Intent intent = getIntent();
        if (mAccountManager != null && mAccountManager.getBoxAccount() != null) {
            BoxAccount account = mAccountManager.getBoxAccount();
            // Audit data with a non-zero status takes priority over the stored signature, so the
            // user edits the text that was last submitted.
            if(account.getSignatureAudit() != null && account.getSignatureAudit().getStatus() != 0) {
                mSavedSignature = account.getSignatureAudit().getData();
            } else {
                mSavedSignature = account.getSignature();
            }
        }
        else {
            // Used only when the account service or its account is missing.
            mSavedSignature = intent.getStringExtra(EXTRA_DATA_SIGNATURE_KEY);
        }

        if (DEBUG) {
            Log.d(TAG, "get signature from intent: " + mSavedSignature);
        }

        // Turning null into "" keeps the later TextUtils.equals check simple. For example, if a
        // missing signature is left untouched, "" equals "" and the screen closes without sending
        // a request.
        if (TextUtils.isEmpty(mSavedSignature)) {
            mSavedSignature = "";
            mIsEmpty = true;
        }

        mRootView = (RelativeLayout) findViewById(R.id.account_personnal_signature_root);
        mSignatureInput = (CountDownEditText) findViewById(R.id.account_personnal_signature);
        //初始化主题
        initTheme();

        mSignatureInput.setText(mSavedSignature);
        // Puts the cursor after the existing text so typing appends to it.
        if (!TextUtils.isEmpty(mSignatureInput.getText())) {
            mSignatureInput.setSelection(mSignatureInput.getText().length());
        }
        mSignatureInput.setCursorVisible(true);
        showInputMethod(this, mSignatureInput);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void initTheme() {
        // Colours are read from resources on every call, so calling this again after a night-mode
        // switch picks up the new palette.
        mRootView.setBackgroundColor(getResources().getColor(R.color.account_user_info_background));
        mSignatureInput.setTextColor(getResources().getColor(R.color.account_user_info_item_label_text_color));
        mSignatureInput.setBackgroundColor(getResources().getColor(R.color.account_user_item_backgroud));
        mSignatureInput.setCurTextColor(getResources().getColor(R.color.account_signature_cur_color));
        mSignatureInput.setMaxTextColor(getResources().getColor(R.color.account_signature_max_color));
    }

    private void initTitleBar() {
        mActionBar = getBdActionBar();
        // Without an action bar there is no save button, so the rest of the setup is skipped.
        if (mActionBar == null) {
            return;
        }

        updateToolBarAndActionBar();
        mActionBar.setTitle(R.string.account_user_signature_title);
        mActionBar.setLeftZonesVisibility(View.VISIBLE);
        mActionBar.setLeftFirstViewVisibility(true);
        mActionBar.setLeftZoneImageSrc(0);
        mActionBar.setLeftTitle(getResources().getString(R.string.dialog_negative_title_cancel));

        mActionBar.setRightTxtZone1Visibility(View.VISIBLE);
        mActionBar.setRightTxtZone1Text(R.string.save);
        mActionBar.setRightTxtZone1OnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideInputMethod(AccountUserSignatureActivity.this, mSignatureInput);
                saveModification();
            }
        });
        mActionBar.setRightTxtZone1TextColorList(getResources().getColorStateList(R.color.sbaccount_action_bar_opetation_txt_color_selector));
    }

    final void saveModification() {
        // The text is stored in a field because setBackResult reads it later to return the saved
        // value.
        mModifiedSignature = mSignatureInput.getText().toString();
        // If nothing changed, the screen closes without a request and without setting a result.
        if (TextUtils.equals(mSavedSignature, mModifiedSignature)) {
            finish();
            return;
        }
        //没有登录，不能保存
        if (!mAccountManager.isLogin()) {
            UniversalToast.makeText(AppRuntime.getAppContext(), R.string.user_info_save_no_login).showToast();
            finish();
            return;
        }
        showLoadingView(R.string.user_info_save_sign_loading_text);

        // Only the signature is filled on a fresh account object, and the type flag tells the
        // service which field to update.
        BoxAccount account = new BoxAccount();
        account.setSignature(mSignatureInput.getText().toString());
        mAccountManager.modifyUserInfo(TYPE_MODIFY_SIGN, account, new IAccountRequestListener() {
            @Override
            public void onSuccess(BoxAccount account) {
                LogUtils.d("request", "save signature success, errCode = " + account.getErrorBean().getErrorCode() + ", msg = " + account.getErrorBean().getErrorMsg());
                hideLoadingView();
                // Error code 0 marks success. The result is set before finish so the caller
                // receives RESULT_OK with the new text.
                if (account.getErrorBean().getErrorCode() == 0) {
                    setBackResult(true);
                    finish();
                    UniversalToast.makeText(AppRuntime.getAppContext(),
                            R.string.account_nickname_dialog_edit_success).showToast();
                } else if (account.getErrorBean().getErrorCode() == 10000206) {
                    // This code is handled like a success, but the toast shows the server's own
                    // message instead of the standard success text.
                    setBackResult(true);
                    finish();
                    UniversalToast.makeText(AppRuntime.getAppContext(), account.getErrorBean().getErrorMsg()).showToast();
                }
            }

            @Override
            public void onFailed(BoxAccount.ErrorBean errorBean) {
                LogUtils.d("request", "save signature fail errno = " + errorBean.getErrorCode() + "msg = " + errorBean.getErrorMsg());
                hideLoadingView();
                // On failure the activity stays open so the user can retry. Code 1 shows the
                // no-network text, code 2 shows the generic failure text, and any other code shows
                // the server message.
                if (errorBean.getErrorCode() == 1) {
                    UniversalToast.makeText(AppRuntime.getAppContext(), R.string.user_info_save_no_network).showToast();
                } else if (errorBean.getErrorCode() == 2) {
                    UniversalToast.makeText(AppRuntime.getAppContext(), R.string.user_info_save_failure).showToast();
                } else {
                    UniversalToast.makeText(AppRuntime.getAppContext(), errorBean.getErrorMsg()).showToast();
                }
            }
        });
    }

    /**
     * Passing false only logs in debug builds. Passing true copies the edited text into
     * mSavedSignature and sets RESULT_OK with that text and the mIsEmpty flag.
     */
    final void setBackResult(boolean modifySucess) {
        if (modifySucess) {
            mSavedSignature = mModifiedSignature;
            //将修改的结果返回给调用方
            Intent resultIntent = new Intent();
            resultIntent.putExtra(EXTRA_RESULT_DATA_SIGNATURE_KEY, mSavedSignature);
            resultIntent.putExtra("extra_need_growth_event_key", mIsEmpty);
            setResult(RESULT_OK, resultIntent);
        }
        if (DEBUG) {
            Log.d(TAG, "modified signature: " + mSavedSignature);
        }
    }

    @Override
    public void onActionBarBackPressed() {
        hideInputMethod(this, mSignatureInput);
        // The back path passes false, so the caller gets a result only if a save succeeded
        // earlier. Otherwise Android's default, RESULT_CANCELED, applies.
        setBackResult(false);
        super.onActionBarBackPressed();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // A hardware back key release is handled the same way as the action-bar back button.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            setBackResult(false);
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public RelativeLayout getRootView() {
        return mRootView;
    }

    @Override
    public void onNightModeChanged(boolean isNightMode) {
        super.onNightModeChanged(isNightMode);
        // Reapplies the colours so the input and background follow the new mode.
        initTheme();
    }
}
