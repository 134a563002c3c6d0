/*
 * Reads login dialog settings from the launching Intent and applies them to the default
 * AccountComponentConfig builder. It then shows the login component dialog with this activity as
 * host and the listener from ThirdLoginUtils.
 */
package com.baidu.searchbox.account.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.android.app.account.utils.ThirdLoginUtils;
import com.baidu.searchbox.account.component.AccountComponentConfig;
import com.baidu.searchbox.account.manager.AccountLoginDialogManager;
import com.baidu.searchbox.appframework.BaseActivity;

public class HalfScreenDialogActivity extends BaseActivity {

    /**
     * Intent extra names read in onCreate; callers must put their values under exactly these keys.
     */
    public static final String KEY_SUPPORT_GUEST_LOGIN = "guest_login";
    public static final String KEY_SUPPORT_ANIM = "support_anim";
    public static final String KEY_LOGIN_SRC = "login_src";
    public static final String KEY_LOGIN_SRCTOPASS = "login_src_to_pass";
    public static final String KEY_MAIN_TITLE = "main_title";
    public static final String KEY_NIGHT_MODE = "night_mode";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String title = intent.getStringExtra(KEY_MAIN_TITLE);
        AccountComponentConfig.Builder builder = AccountComponentConfig.getDefaulgParamsBuilder();
        // A missing or empty title keeps the builder's default main title.
        if(!TextUtils.isEmpty(title)){
            builder.setMainTitleText(title);
        }
        // Login sources are passed on as they are, so they are null when the extra is absent.
        builder.setLoginSrc(intent.getStringExtra(KEY_LOGIN_SRC));
        builder.setLoginSrcToPass(intent.getStringExtra(KEY_LOGIN_SRCTOPASS));
        // Absent extras fall back to false for both flags and 0 for night mode.
        builder.setSupportGuest(intent.getBooleanExtra(KEY_SUPPORT_GUEST_LOGIN, false));
        builder.setSupportAnim(intent.getBooleanExtra(KEY_SUPPORT_ANIM, false));
        builder.setNightMode(intent.getIntExtra(KEY_NIGHT_MODE, 0));

        AccountLoginDialogManager.showLoginComponentDialog(this, builder.build(),ThirdLoginUtils.getDialogLoginListener());

    }


}
