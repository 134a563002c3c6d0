/*
 * Lets the user edit their account nickname on a page that slides in from the bottom, then sends
 * the new name to the account service and returns it to the caller. onCreate fills the input from
 * the intent and shows a member or standard hint, which it refreshes once the server account fetch
 * ends. A TextWatcher enforces the length limits, enables the save button and updates the counter.
 * Saving checks for a change, a login and a valid name, then calls modifyUserInfo. Its callbacks
 * either show errors and keep the page open, or store the result through setBackResult and finish.
 */
package com.baidu.searchbox.account.userinfo.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.android.app.account.BoxSapiAccountManager;
import com.baidu.android.app.account.utils.LogUtils;
import com.baidu.android.common.logging.Log;
import com.baidu.android.common.others.lang.StringUtil;
import com.baidu.android.ext.widget.toast.UniversalToast;
import com.baidu.pyramid.runtime.service.ServiceManager;
import com.baidu.searchbox.account.BoxAccountManager;
import com.baidu.searchbox.account.IAccountRequestListener;
import com.baidu.searchbox.account.IGetBoxAccountListener;
import com.baidu.searchbox.account.R;
import com.baidu.searchbox.account.data.BoxAccount;
import com.baidu.searchbox.account.dialog.NickNameDialogManager;
import com.baidu.searchbox.account.util.NickNameUtils;
import com.baidu.searchbox.account.widget.CountDownEditText;
import com.baidu.searchbox.common.runtime.AppRuntime;
import com.baidu.searchbox.config.AppConfig;
import com.baidu.searchbox.ui.BdActionBar;
import com.baidu.searchbox.ui.BdBaseImageView;

public class AccountNickNameActivity extends BoxAccountBaseActivity {
    public static boolean DEBUG = AppConfig.isDebug();
    /**
     * Passed to modifyUserInfo to mark the request as a nickname change.
     */
    public static final int TYPE_MODIFY_NICKNAME = 0x10000000;
    public static final String EXTRA_DATA_NICKNAME_KEY = "extra_data_nickname_key";
    public static final String EXTRA_RESULT_DATA_NICKNAME_KEY = "extra_result_data_nickname_key";
    public static final String PAGE_SRC = "page_src";
    public static final String TAG = "AccountNickNameActivity";

    public BoxAccountManager mAccountManager;
    public BdActionBar mActionBar;
    public RelativeLayout mRootView;
    public TextView mCount;
    public TextView mBottomHint;
    public CountDownEditText mNicknameInput;
    public BdBaseImageView mClearAll;

    public String mSavedNickname;
    public String mModifiedNickname;
    /**
     * True when the caller passed no nickname or an empty one; returned as
     * "extra_need_growth_event_key" so the caller can tell a first nickname from a changed one.
     */
    public boolean mIsEmpty;
    public int mExpirytime;
    public String mPageSrc;

    public DialogInterface.OnClickListener negativeBtnListener;
    public DialogInterface.OnClickListener positiveBtnListener;

    /**
     * Both limits count Unicode code points, not chars, so an emoji outside the BMP counts as one.
     */
    public int maxTextLength = 20;
    public int minTextLength = 2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_user_nickname_layout);
        setPendingTransition(R.anim.slide_in_from_bottom, R.anim.account_hold,
                R.anim.account_hold,
                R.anim.slide_out_to_bottom);
        initTitleBar();

        // The account service is fetched once here and reused by updateHint, saveModification and
        // the callbacks.
        mAccountManager = ServiceManager.getService(BoxAccountManager.SERVICE_REFERENCE);
        mExpirytime = mAccountManager.getBoxAccount().expiryTime;

        Intent data = getIntent();
        mSavedNickname = data.getStringExtra(EXTRA_DATA_NICKNAME_KEY);
        // A null extra becomes "" so the TextUtils.equals check in saveModification compares two
        // strings rather than null.
        if (TextUtils.isEmpty(mSavedNickname)) {
            mSavedNickname = "";
            mIsEmpty = true;
        }
        mPageSrc = data.getStringExtra(PAGE_SRC);
        AccountUserInfoEditUBC.nickNameEditUBC("show", mPageSrc);
        mRootView = (RelativeLayout) findViewById(R.id.root);
        mNicknameInput = (CountDownEditText) findViewById(R.id.nick_name_input_area);
        // The watcher is added later, so this setText does not run it, and the save button stays
        // disabled from initTitleBar until the user first edits the text.
        mNicknameInput.setText(mSavedNickname);
        if (!TextUtils.isEmpty(mNicknameInput.getText())) {
            mNicknameInput.setSelection(mNicknameInput.getText().length());
        }
        mNicknameInput.setCursorVisible(true);
        showInputMethod(this, mNicknameInput);

        mCount = (TextView) findViewById(R.id.nick_name_count);
        mClearAll = (BdBaseImageView) findViewById(R.id.nick_name_input_clear);
        // With no starting name, the counter and clear button stay hidden until the watcher sees a
        // non-space character.
        if (TextUtils.isEmpty(mSavedNickname)) {
            mCount.setVisibility(View.INVISIBLE);
            mClearAll.setVisibility(View.INVISIBLE);
        }
        mBottomHint = (TextView) findViewById(R.id.bottom_hint);
        // This first call uses the cached account; the server callbacks below call updateHint
        // again.
        updateHint();
        initTheme();

        mNicknameInput.addTextChangedListener(mWatcher);
        mClearAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs the watcher with empty text, which disables save and hides the counter and
                // this button.
                mNicknameInput.setText("");
            }
        });
        // This first value uses StringUtil's length measure, while the watcher later counts
        // non-space code points, so the two can differ for the same text.
        mCount.setText(String.valueOf(maxTextLength - StringUtil.countWordsRealLength(
                mNicknameInput.getText().toString())));

        ((BoxSapiAccountManager) mAccountManager).getAccountInfoFromServer(new IGetBoxAccountListener() {
            @Override
            public void onSuccess(BoxAccount boxAccount) {
                updateHint();
            }

            @Override
            public void onFailed(int i) {
                updateHint();
            }
        });

    }

    /**
     * Shows the member hint only when the account exists and getMemberVip() is exactly "1"; a null
     * account or any other value gets the standard hint.
     */
    final void updateHint() {
        BoxAccount account = mAccountManager.getBoxAccount();

        if (account != null && TextUtils.equals(account.getMemberVip(), "1")) {
            mBottomHint.setText(R.string.account_nickname_dialog_edit_member_hint);
        } else {
            mBottomHint.setText(R.string.account_nickname_dialog_edit_hint);
        }

    }

    /**
     * Called from onCreate and again on each night-mode change, so every color here must come from
     * resources that follow the theme.
     */
    private void initTheme() {
        mRootView.setBackgroundColor(getResources().getColor(R.color.account_user_info_background));
        mNicknameInput.setTextColor(getResources().getColor(
                R.color.account_user_info_item_label_text_color));
        mNicknameInput
                .setBackgroundColor(getResources().getColor(R.color.account_user_item_backgroud));
        mCount.setTextColor(getResources().getColor(
                R.color.account_user_info_text_count_color));
        mBottomHint.setTextColor(getResources().getColor(
                R.color.account_user_info_text_count_color));
    }

    /**
     * If the base activity supplies no action bar, none of the buttons are set up, and the
     * watcher's calls to mActionBar would then fail.
     */
    private void initTitleBar() {
        mActionBar = getBdActionBar();
        if (mActionBar == null) {
            return;
        }
        updateToolBarAndActionBar();
        mActionBar.setTitle(R.string.account_user_nickname_title);
        mActionBar.setLeftZonesVisibility(View.VISIBLE);
        mActionBar.setLeftFirstViewVisibility(true);
        mActionBar.setLeftZoneImageSrc(0);
        mActionBar.setLeftTitle(getResources().getString(R.string.dialog_negative_title_cancel));
        mActionBar.setRightTxtZone1TextColorList(
                getResources().getColorStateList(R.color.sbaccount_action_bar_opetation_txt_color_selector));
        mActionBar.setRightTxtZone1Visibility(View.VISIBLE);
        mActionBar.setRightTxtZone1Text(R.string.save);

        mActionBar.setLeftZoneOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AccountUserInfoEditUBC.nickNameEditUBC("cancel", mPageSrc);

                // Cancel finishes without calling setResult, so the caller receives no new
                // nickname.
                mModifiedNickname = mNicknameInput.getText().toString();
                hideInputMethod(AccountNickNameActivity.this, mNicknameInput);
                AccountNickNameActivity.this.finish();
            }
        });

        mActionBar.setRightTxtZone1OnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AccountUserInfoEditUBC.nickNameEditUBC("save", mPageSrc);
                hideInputMethod(AccountNickNameActivity.this, mNicknameInput);
                saveModification();
            }
        });
        // Save starts disabled; only the watcher enables it, once the text reaches minTextLength
        // code points.
        mActionBar.setRightTxtZone1Clickable(false);
    }

    /**
     * Checks run in this order: an unchanged name just closes; a logged-out user gets a toast and
     * the page closes; a name that NickNameUtils rejects gets its tip shown and the page stays
     * open. Only after all three is the request sent.
     */
    final void saveModification() {
        mModifiedNickname = mNicknameInput.getText().toString();

        if (TextUtils.equals(mSavedNickname, mModifiedNickname)) {
            // No result is set here, so the caller keeps its current nickname.
            this.finish();
            return;
        }

        if (!mAccountManager.isLogin()) {
            UniversalToast.makeText(AppRuntime.getAppContext(),
                    R.string.user_info_save_no_login).show();
            this.finish();
            return;
        }

        String nicknameCheckTips = NickNameUtils.getNickNameCheckTips(mModifiedNickname);
        if (!TextUtils.isEmpty(nicknameCheckTips)) {
            UniversalToast.makeText(AppRuntime.getAppContext(), nicknameCheckTips).show();
            return;
        }
        showLoadingView(R.string.user_info_save_nickname_loading_text);
        // A fresh BoxAccount carries only the nickname, so the request updates nothing else.
        BoxAccount account = new BoxAccount();
        account.nickname = mNicknameInput.getText().toString();

        mAccountManager.modifyUserInfo(TYPE_MODIFY_NICKNAME, account, new IAccountRequestListener() {

            @Override
            public void onFailed(BoxAccount.ErrorBean errorBean) {
                LogUtils.d("request", "save nickname fail, errCode = " + errorBean.getErrorCode()
                        + ", msg =" + errorBean.getErrorMsg());
                // The loading view is hidden first on every failure path, so the page can be
                // edited again.
                hideLoadingView();
                AccountUserInfoEditUBC.nickNameEditUBC("failing", mPageSrc);

                // 1: no network
                if (errorBean.getErrorCode() == 1) {
                    UniversalToast.makeText(AppRuntime.getAppContext(),
                            R.string.user_info_save_no_network).showToast();
                    return;
                }

                // 2: request failed
                if (errorBean.getErrorCode() == 2) {
                    UniversalToast.makeText(AppRuntime.getAppContext(),
                            R.string.user_info_save_failure).showToast();
                    return;
                }

                // The server may suggest another nickname. setText sends it through the watcher,
                // which can truncate it, so the cursor goes to the end of the text it leaves.
                if (!TextUtils.isEmpty(errorBean.getRenickname())) {
                    mNicknameInput.setText(errorBean.getRenickname());
                    int length = mNicknameInput.getText().length();
                    mNicknameInput.setSelection(length);
                }
                UniversalToast.makeText(AppRuntime.getAppContext(),
                        errorBean.getErrorMsg()).showToast();
            }

            @Override
            public void onSuccess(BoxAccount boxAccount) {
                // The server answers in onSuccess with its own error bean, so the code has to be
                // checked here too.
                LogUtils.d("request", "save nickname success, errCode = " + boxAccount.getErrorBean().getErrorCode()
                        + ", msg = " + boxAccount.getErrorBean().getErrorMsg());
                hideLoadingView();
                if (boxAccount.getErrorBean().getErrorCode() == 0) {
                    // The change counts as saved if the input matches either the live nickname or
                    // the one pending review. Example: if the name awaits audit, nickname may
                    // still be the old value while getNickNameAudit().getData() holds the new one.
                    // If neither matches, the page stays open and shows no toast.
                    if (TextUtils.equals(mNicknameInput.getText().toString(), boxAccount.nickname)
                            || TextUtils.equals(mNicknameInput.getText().toString(), boxAccount.getNickNameAudit().getData())) {

                        //update modification times and duration after server respond
                        NickNameDialogManager.updateNickModifyDurationAndTimes();

                        AccountUserInfoEditUBC.nickNameEditUBC("success", mPageSrc);
                        UniversalToast.makeText(AppRuntime.getAppContext(),
                                R.string.user_info_save_nickname_save_success).showToast();
                        setBackResult(true);
                        AccountNickNameActivity.this.finish();
                    }
                } else if (boxAccount.getErrorBean().getErrorCode() == 10000207) {
                    setBackResult(true);
                    AccountNickNameActivity.this.finish();
                    UniversalToast.makeText(AppRuntime.getAppContext(),
                            boxAccount.getErrorBean().getErrorMsg()).showToast();
                }
            }

        });
    }

    /**
     * With true, mModifiedNickname becomes the saved value and is returned with RESULT_OK. With
     * false, no result is set, so unless one was set earlier the caller gets the Activity default
     * of RESULT_CANCELED.
     */
    final void setBackResult(boolean result) {
        if (result) {
            mSavedNickname = mModifiedNickname;
            Intent data = new Intent();
            data.putExtra(EXTRA_RESULT_DATA_NICKNAME_KEY, mSavedNickname);
            data.putExtra("extra_need_growth_event_key", mIsEmpty);
            this.setResult(Activity.RESULT_OK, data);
        }

        if (DEBUG) {
            Log.d(TAG, "modified nickname: " + mSavedNickname);
        }
    }

    public TextWatcher mWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editText) {
            int realLength;
            String editTextStr = editText.toString();

            // Counted in code points so the limits match what the user sees. Example: "a" gives 1,
            // below 2, so save is disabled.
            int length = editTextStr.codePointCount(0, editTextStr.length());
            if (length < minTextLength) {
                mActionBar.setRightTxtZone1Clickable(false);
            } else {
                mActionBar.setRightTxtZone1Clickable(true);
            }

            // offsetByCodePoints keeps the cut from splitting a surrogate pair. For example, 21
            // code points are cut back to the first 20. setText re-enters this watcher at once
            // with the shorter text, which updates the counter, so this outer call stops there.
            if (length > maxTextLength) {
                String truncatedStr = editTextStr.substring(0,
                        editTextStr.offsetByCodePoints(0, maxTextLength));
                mNicknameInput.setText(truncatedStr);
                mNicknameInput.setSelection(truncatedStr.length());
                return;
            }

            // Only ASCII spaces are removed before counting. Example: "ab cd" is 5 code points for
            // the limits but 4 here, so the counter shows 20 - 4 = 16.
            String nickNameWithoutSpace = editTextStr.replaceAll(" ", "");
            realLength = Character.codePointCount(nickNameWithoutSpace, 0,
                    nickNameWithoutSpace.length());

            // An all-space name has realLength 0, so the counter and clear button hide even though
            // the field is not empty.
            if (realLength > 0) {
                mCount.setVisibility(View.VISIBLE);
                mClearAll.setVisibility(View.VISIBLE);
            } else {
                mCount.setVisibility(View.INVISIBLE);
                mClearAll.setVisibility(View.INVISIBLE);
            }

            // After truncation the text is at most 20 code points, so realLength can only reach 20
            // here, and then the counter shows 0.
            if (realLength >= maxTextLength) {
                mCount.setText(String.valueOf(0));
            } else {
                mCount.setText(String.valueOf(maxTextLength - realLength));
            }
        }

    };

    @Override
    public void onActionBarBackPressed() {
        hideInputMethod(this, mNicknameInput);
        // Back from the action bar returns the same result as cancel, with nothing new set.
        setBackResult(false);
        super.onActionBarBackPressed();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The hardware back key also goes through setBackResult(false) before the base class
        // handles the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setBackResult(false);
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onNightModeChanged(boolean isNight) {
        super.onNightModeChanged(isNight);
        // Reapplies the resource colors so they follow the new day or night theme.
        initTheme();
    }

    @Override
    public RelativeLayout getRootView() {
        return null;
    }

}
