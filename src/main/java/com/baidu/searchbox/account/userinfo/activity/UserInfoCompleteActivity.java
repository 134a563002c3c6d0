package com.baidu.searchbox.account.userinfo.activity;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.android.util.concurrent.UiThreadUtil;
import com.baidu.android.util.devices.NetWorkUtils;
import com.baidu.pyramid.runtime.service.ServiceManager;
import com.baidu.searchbox.account.BoxAccountManager;
import com.baidu.searchbox.account.R;
import com.baidu.searchbox.account.data.BoxAccount;
import com.baidu.searchbox.account.dialog.SapiPortraitInfo;
import com.baidu.searchbox.account.manager.BoxPortraitManager;
import com.baidu.searchbox.account.manager.PortraitDataManager;
import com.baidu.searchbox.appframework.ActionToolBarActivity;
import com.baidu.searchbox.appframework.ext.ActionBarExtKt;
import com.baidu.searchbox.config.AppConfig;
import com.baidu.searchbox.ui.BdBaseImageView;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * Guide page for completing a profile after login. If the account still has its initial portrait,
 * it shows a randomly chosen preset portrait and uploads that preset when the page is destroyed.
 */
public class UserInfoCompleteActivity extends ActionToolBarActivity {
    public static final boolean DEBUG = AppConfig.isDebug();
    public static final String HAS_PORTRAIT = "has_portrait";
    public static final String TAG = "UserInfoCompleteActivity";
    public BoxAccountManager mLoginManager;
    public SimpleDraweeView mPortrait;
    public BdBaseImageView mSettingBtn;
    public TextView mNicknameBtn;
    public TextView mFinishBtn;
    public TextView mContent;
    public String nicknameText;
    public TextView mNickname;
    public FrameLayout mFramelayout;
    public LinearLayout mRoot;
    public PortraitDataManager portraitDataManager;
    public List<PortraitDataManager.HeadPortraitData> mDataList = new ArrayList();
    /**
     * True only while the preset at mIndex is on screen in place of an initial portrait.
     * savePortrait uploads it only when this is true.
     */
    public boolean mNeedUploadPortrait;
    /**
     * mIndex is set by the portrait loader callback, and mUri holds the url of that entry.
     */
    public int mIndex;
    public Uri mUri;
    public int MENU_STYLE_NS_NA = 5;
    public int TOOL_BAR_STYLE_NS = 3;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_user_info_complete_layout);
        setPendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left, 0, 0);
        this.mLoginManager = (BoxAccountManager) ServiceManager.getService(BoxAccountManager.SERVICE_REFERENCE);
        initView();
        setStateListDrawable(mSettingBtn, mNicknameBtn);
        // Lambdas, not anonymous classes: this class's numbered pieces ($2...) stand in their own files.
        mSettingBtn.setOnClickListener(v -> {
            AccountUtils.startPortraitModify(UserInfoCompleteActivity.this, UserInfoCompleteActivity.this.mLoginManager, "guidepage");
            AccountUserInfoEditUBC.userInfoCompleteUBC(AccountUserInfoEditUBC.VALUE_AC_CLICK_PORTRAIT);
        });
        mSettingBtn.setOnTouchListener(new UserInfoCompleteActivity$2(this));
        mNicknameBtn.setOnClickListener(new UserInfoCompleteActivity$3(this));

        mNicknameBtn.setOnTouchListener(new UserInfoCompleteActivity$4(this));

        mFinishBtn.setOnClickListener(v -> {
            String alert;
            // Only logs whether a preset upload is pending before closing. The upload itself
            // runs in onDestroy.
            if (mNeedUploadPortrait) {
                alert = AccountUserInfoEditUBC.VALUE_AC_GUIDE_CLICK_PORTRAIT_ON;
            } else {
                alert = AccountUserInfoEditUBC.VALUE_AC_GUIDE_CLICK_PORTRAIT_NO;
            }
            AccountUserInfoEditUBC.userInfoCompleteUBC(alert);
            finish();
        });

        initTheme();
        // Shows the cached portrait at once. onResume reloads it and may replace it.
        if (mLoginManager.isLogin() && !TextUtils.isEmpty(mLoginManager.getBoxAccount().portrait)) {
            mPortrait.setImageURI(Uri.parse(mLoginManager.getBoxAccount().portrait));
        }
        AccountUserInfoEditUBC.userInfoCompleteUBC("show");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so a portrait or nickname changed on the pages opened from here is
        // picked up on return. Passing true always refetches the account.
        reloadPortrait(true);
        refreshNickname();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A pending preset is uploaded only here, so leaving the page by any route commits it.
        savePortrait();
    }

    private void initView() {
        ActionBarExtKt.showActionBarWithoutLeft(UserInfoCompleteActivity.this);
        if (ActionBarExtKt.getBdActionBar(UserInfoCompleteActivity.this) != null) {
            ActionBarExtKt.getBdActionBar(UserInfoCompleteActivity.this).setTitle(R.string.account_user_info_title);
        }
        mRoot = (LinearLayout) findViewById(R.id.root);
        mFramelayout = (FrameLayout) findViewById(R.id.img_area);
        mPortrait = (SimpleDraweeView) findViewById(R.id.portrait);
        mSettingBtn = (BdBaseImageView) findViewById(R.id.camera);
        mContent = (TextView) findViewById(R.id.content);
        mNickname = (TextView) findViewById(R.id.nickname);
        mNicknameBtn = (TextView) findViewById(R.id.setting);
        mFinishBtn = (TextView) findViewById(R.id.finish);
        mNicknameBtn.setText(getResources().getString(R.string.user_info_setting_nickname));
        mFinishBtn.setText(getResources().getString(R.string.user_info_setting_btn_finish));

        // The extra defaults to true when it is absent.
        if (!getIntent().getBooleanExtra(HAS_PORTRAIT, true)) {
            mContent.setText(getResources().getString(R.string.user_info_setting_content_has_portrait));
        } else {
            mContent.setText(getResources().getString(R.string.user_info_setting_content_no_portrait));
        }
        portraitDataManager = new PortraitDataManager(this);
        // Loading is asynchronous. mDataList stays empty and mUri stays null until the listener
        // runs.
        portraitDataManager.loadPortraits(new UserInfoCompleteActivity$6(this));
    }

    /**
     * Called on create and on every night-mode change, so colors are re-read from the current
     * theme resources.
     */
    private void initTheme() {
        mRoot.setBackgroundColor(getResources().getColor(R.color.account_user_item_backgroud));
        mContent.setTextColor(getResources().getColor(R.color.account_user_info_text_count_color));
        mNickname.setTextColor(getResources().getColor(R.color.account_qrcode_tip_text));
        mNickname.setBackground(getResources().getDrawable(R.drawable.account_user_info_complete_nickname_bg));
        mNicknameBtn.setTextColor(getResources().getColor(R.color.account_verify_btn_normal));
        mFinishBtn.setTextColor(getResources().getColor(R.color.account_user_info_nickname_finish_btn_text_color));
        mFinishBtn.setBackground(getResources().getDrawable(R.drawable.sbaccount_verify_button));
    }

    @Override
    public void onNightModeChanged(boolean isNightMode) {
        super.onNightModeChanged(isNightMode);
        initTheme();
    }

    private void setStateListDrawable(BdBaseImageView settingBtn, TextView nicknameBtn) {
    }

    /**
     * Builds a controller for uri from the current controller. It attaches a listener that copies
     * the final bitmap into the view's hierarchy.
     */
    final void setLoginImageUri(Uri uri) {
        DraweeController controller = Fresco.newDraweeControllerBuilder().setUri(uri)
                .setOldController(mPortrait.getController())
                .setControllerListener(new UserInfoCompleteActivity$7(this))
                .build();
        mPortrait.setController(controller);
    }

    /**
     * land becomes force. The cached portrait is shown first so the view is not blank while the
     * account is fetched.
     */
    private void reloadPortrait(boolean land) {
        if (!this.mLoginManager.isLogin() || mPortrait == null) {
            return;
        }
        final boolean force = land;
        BoxAccount user = mLoginManager.getBoxAccount();
        if (user != null && !TextUtils.isEmpty(user.portrait)) {
            setLoginImageUri(Uri.parse(user.portrait));
            mNeedUploadPortrait = false;
        }

        // Fetch when nothing usable is cached or when forced. The listener may swap in the preset
        // portrait and set mNeedUploadPortrait.
        if (user == null || TextUtils.isEmpty(user.portrait) || force) {
            this.mLoginManager.getBoxAccount(12, new UserInfoCompleteActivity$8(this, force));

        }
    }


    /**
     * Reads the cached account. An empty nickname is replaced by the default nickname string.
     */
    private void refreshNickname() {
        BoxAccount user = mLoginManager.getBoxAccount();
        nicknameText = user.nickname;
        nicknameText = formatNickName(nicknameText);
        updateUserInfoUIThread();
    }

    private void updateUserInfoUIThread() {
        // Posting to the UI thread keeps the TextView update on the main thread whoever calls
        // this.
        UiThreadUtil.runOnUiThread(new UserInfoCompleteActivity$9(this));
    }

    private String formatNickName(String nickName) {
        return TextUtils.isEmpty(nickName) ? getResources().getString(R.string.default_nick_name) : nickName;
    }

    /**
     * No upload unless a preset is pending. It also returns quietly when the chosen entry or its
     * portrait info is null.
     */
    private void savePortrait() {
        if (mNeedUploadPortrait) {
            if (mIndex < 0 || mIndex >= mDataList.size()) {
                return;
            }
            PortraitDataManager.HeadPortraitData portraitData = mDataList.get(mIndex);
            if (portraitData == null || portraitData.getSapiPortraitInfo() == null) {
                return;
            }
            upLoadPortrait(this, portraitData.getSapiPortraitInfo());
        }
    }

    private void upLoadPortrait(Context context, SapiPortraitInfo info) {
        // Without a network connection the upload is skipped and not retried.
        if (NetWorkUtils.isNetworkConnected(context)) {
            BoxPortraitManager.getInstance().uploadPopularPortrait(info, true, new UserInfoCompleteActivity$10(this, context));
        }
    }
}
