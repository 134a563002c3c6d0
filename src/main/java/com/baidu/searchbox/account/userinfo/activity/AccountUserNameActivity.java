/*
 * Lets the user edit a name passed in through the launching intent and returns the edited text to
 * the caller as the activity result. onCreate fills the CountDownEditText with the incoming name
 * and adds a watcher that shows the clear icon only while the field has text. The action bar's
 * confirm button calls setBackResult and then finishes, so the caller receives RESULT_OK with the
 * text under EXTRA_RESULT_DATA_USERNAME_KEY.
 */
package com.baidu.searchbox.account.userinfo.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.baidu.android.common.logging.Log;
import com.baidu.searchbox.account.R;
import com.baidu.searchbox.account.widget.CountDownEditText;
import com.baidu.searchbox.config.AppConfig;
import com.baidu.searchbox.ui.BdActionBar;

/**
 * 用户昵称编辑页面
 */
public class AccountUserNameActivity extends BoxAccountBaseActivity {
    public static final String TAG = "AccountUserNameActivity";
    public static boolean DEBUG = AppConfig.isDebug();
    public static final String EXTRA_DATA_USERNAME_KEY = "extra_data_username_key";
    public static final String EXTRA_RESULT_DATA_USERNAME_KEY = "extra_result_data_username_key";

    public BdActionBar mActionBar;
    public CountDownEditText mUsernameInput;
    public ImageView mClear;
    public String mUsername;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_user_name_layout);
        initTitleBar();
        mUsernameInput = (CountDownEditText) findViewById(R.id.user_name_input_area);
        mClear = (ImageView) findViewById(R.id.user_name_input_clear);

        Intent intent = getIntent();
        mUsername = intent.getStringExtra(EXTRA_DATA_USERNAME_KEY);
        if (DEBUG) {
            Log.d(TAG, "get username=" + mUsername);
        }
        // A missing extra becomes an empty string so the setText and length calls below always get
        // a non-null value.
        if (mUsername == null) {
            mUsername = "";
        }
        mUsernameInput.setText(mUsername);
        // Puts the cursor after the last character of the prefilled name.
        mUsernameInput.setSelection(mUsername.length());

        // Added after setText, so the prefilled text does not trigger it; the clear icon keeps its
        // layout visibility until the first edit.
        mUsernameInput.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
                if (s != null && s.length() != 0) {
                    mClear.setVisibility(View.VISIBLE);
                } else {
                    mClear.setVisibility(View.GONE);
                }
            }
        });

        mClear.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Emptying the field fires afterTextChanged with length 0, which hides this icon.
                mUsernameInput.setText("");
            }
        });

    }

    private void initTitleBar() {
        mActionBar = getBdActionBar();
        // Without an action bar the title and confirm button are not set up at all.
        if (mActionBar == null) {
            return;
        }
        updateToolBarAndActionBar();
        mActionBar.setTitle(R.string.account_user_name_title);
        mActionBar.setRightTxtZone1Visibility(View.VISIBLE);
        mActionBar.setRightTxtZone1Text(R.string.dialog_positive_button_text);
        mActionBar.setRightTxtZone1OnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The result is set before finish() so that it reaches the caller.
                setBackResult();
                finish();
            }
        });
    }

    private void saveModification() {
        setBackResult();
    }

    @Override
    public RelativeLayout getRootView() {
        return null;
    }

    /**
     * Reads the field at call time, so an emptied field is returned as an empty string; the result
     * code is RESULT_OK in every case.
     */
    final void setBackResult() {
        Intent result = new Intent();
        result.putExtra(EXTRA_RESULT_DATA_USERNAME_KEY, mUsernameInput.getText().toString());
        setResult(Activity.RESULT_OK, result);
        if (DEBUG) {
            Log.d(TAG, "modified signature: " + mUsernameInput.getText().toString());
        }
    }
}
