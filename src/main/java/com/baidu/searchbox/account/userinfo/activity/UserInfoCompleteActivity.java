/*
 * Shows a guide screen where a logged-in user can set a portrait and a nickname and then leave.
 * onCreate binds the views and wires the buttons, and initView asks PortraitDataManager for preset
 * portraits; PortraitsLoadListener stores them and picks a random entry into mIndex and mUri. Each
 * onResume reloads the account portrait and nickname, and ReloadPortraitListener shows the picked
 * preset and sets mNeedUploadPortrait when the account still has an initial portrait. In
 * onDestroy, savePortrait uploads that preset only if the flag is still set. The nested static
 * listeners reach back into the activity through its public fields, so those fields are state
 * shared across all the callbacks.
 */
package com.baidu.searchbox.account.userinfo.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.android.app.account.AccountCheckBdussAndUploadManager;
import com.baidu.android.util.concurrent.UiThreadUtil;
import com.baidu.android.util.devices.NetWorkUtils;
import com.baidu.pyramid.runtime.service.ServiceManager;
import com.baidu.searchbox.account.BoxAccountManager;
import com.baidu.searchbox.account.IGetBoxAccountListener;
import com.baidu.searchbox.account.IUploadPortraitListener;
import com.baidu.searchbox.account.R;
import com.baidu.searchbox.account.data.BoxAccount;
import com.baidu.searchbox.account.data.UserAccountActionItem;
import com.baidu.searchbox.account.dialog.SapiPortraitInfo;
import com.baidu.searchbox.account.manager.BoxPortraitManager;
import com.baidu.searchbox.account.manager.PortraitDataManager;
import com.baidu.searchbox.account.params.LogoutParams;
import com.baidu.searchbox.appframework.ActionToolBarActivity;
import com.baidu.searchbox.appframework.ext.ActionBarExtKt;
import com.baidu.searchbox.config.AppConfig;
import com.baidu.searchbox.ui.BdBaseImageView;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.CloseableBitmap;
import com.facebook.imagepipeline.image.ImageInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class UserInfoCompleteActivity extends ActionToolBarActivity {
    public static final boolean DEBUG = AppConfig.isDebug();
    /**
     * Intent extra key read in initView; when the extra is absent it defaults to true, which
     * selects the no_portrait content string.
     */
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
    /**
     * Starts empty and is replaced by the list delivered to PortraitsLoadListener; savePortrait
     * bounds-checks mIndex against it because no list may have arrived yet.
     */
    public List<PortraitDataManager.HeadPortraitData> mDataList = new ArrayList();
    /**
     * Set to true only when the preset at mIndex is shown in place of an initial portrait, and
     * cleared whenever a real account portrait is shown. The finish button logs it and
     * savePortrait acts on it.
     */
    public boolean mNeedUploadPortrait;
    /**
     * Random index into mDataList chosen when portraits load; it stays 0 until then.
     */
    public int mIndex;
    /**
     * Url of the chosen preset; it stays null until a loaded entry carries SapiPortraitInfo, and
     * is passed to setLoginImageUri as it is.
     */
    public Uri mUri;
    public int MENU_STYLE_NS_NA = 5;
    public int TOOL_BAR_STYLE_NS = 3;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_user_info_complete_layout);
        // Enter by sliding in from the right while the previous screen slides out to the left; the
        // exit pair is given as zero.
        setPendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left, 0, 0);
        // Fetched before any listener is wired, since the click handlers, the portrait check below
        // and onResume all read it.
        this.mLoginManager = (BoxAccountManager) ServiceManager.getService(BoxAccountManager.SERVICE_REFERENCE);
        initView();
        setStateListDrawable(mSettingBtn, mNicknameBtn);
        mSettingBtn.setOnClickListener(v -> {
            // The same guidepage source tag is passed to the nickname screen, so both edits are
            // attributed to this guide.
            AccountUtils.startPortraitModify(UserInfoCompleteActivity.this, UserInfoCompleteActivity.this.mLoginManager, "guidepage");
            AccountUserInfoEditUBC.userInfoCompleteUBC(AccountUserInfoEditUBC.VALUE_AC_CLICK_PORTRAIT);
        });
        mSettingBtn.setOnTouchListener(new SettingButtonTouchListener(this));
        mNicknameBtn.setOnClickListener(new NicknameButtonClickListener(this));

        mNicknameBtn.setOnTouchListener(new NicknameButtonTouchListener(this));

        mFinishBtn.setOnClickListener(v -> {
            String alert;
            // Only logs whether a preset upload is pending; the upload itself runs later from
            // onDestroy through savePortrait.
            if (mNeedUploadPortrait) {
                alert = AccountUserInfoEditUBC.VALUE_AC_GUIDE_CLICK_PORTRAIT_ON;
            } else {
                alert = AccountUserInfoEditUBC.VALUE_AC_GUIDE_CLICK_PORTRAIT_NO;
            }
            AccountUserInfoEditUBC.userInfoCompleteUBC(alert);
            finish();
        });

        // Must follow initView, because it colors the views that initView looks up.
        initTheme();
        // Shows the stored portrait url at once; onResume then reloads it through a controller
        // that also keeps a placeholder.
        if (mLoginManager.isLogin() && !TextUtils.isEmpty(mLoginManager.getBoxAccount().portrait)) {
            mPortrait.setImageURI(Uri.parse(mLoginManager.getBoxAccount().portrait));
        }
        AccountUserInfoEditUBC.userInfoCompleteUBC("show");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Passes true so the account is requested again on every resume, even when a portrait url
        // is already known, and the cached image is evicted on success.
        reloadPortrait(true);
        // Re-read on every resume so a name changed in AccountNickNameActivity shows when the user
        // returns.
        refreshNickname();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A preset portrait is committed only when the screen is destroyed, not when it is first
        // shown.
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

        if (!getIntent().getBooleanExtra(HAS_PORTRAIT, true)) {
            mContent.setText(getResources().getString(R.string.user_info_setting_content_has_portrait));
        } else {
            mContent.setText(getResources().getString(R.string.user_info_setting_content_no_portrait));
        }
        // The listener fills mDataList, mIndex and mUri when the manager calls refresh.
        portraitDataManager = new PortraitDataManager(this);
        portraitDataManager.loadPortraits(new PortraitsLoadListener(this));
    }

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
        // Reapplies every color and drawable so the screen follows the night mode switch.
        initTheme();
    }

    private void setStateListDrawable(BdBaseImageView settingBtn, TextView nicknameBtn) {
    }

    /**
     * Reuses the old controller for the new uri. PortraitControllerListener copies each decoded
     * bitmap into the placeholder, so a later load shows the last portrait while the new one
     * arrives.
     */
    final void setLoginImageUri(Uri uri) {
        DraweeController controller = Fresco.newDraweeControllerBuilder().setUri(uri)
                .setOldController(mPortrait.getController())
                .setControllerListener(new PortraitControllerListener(this))
                .build();
        mPortrait.setController(controller);
    }

    /**
     * Returns at once when logged out or when the view is not bound. Any stored portrait url is
     * shown first, clearing the upload flag; the account is requested again only when that url is
     * missing or force is set.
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

        // Example: a user with a stored portrait and force false gets no request; the same user
        // with force true is requested again.
        if (user == null || TextUtils.isEmpty(user.portrait) || force) {
            this.mLoginManager.getBoxAccount(12, new ReloadPortraitListener(this, force));

        }
    }


    /**
     * An empty or null nickname is replaced by the default_nick_name string, and that replacement
     * is what the nickname screen later receives.
     */
    private void refreshNickname() {
        BoxAccount user = mLoginManager.getBoxAccount();
        nicknameText = user.nickname;
        nicknameText = formatNickName(nicknameText);
        updateUserInfoUIThread();
    }

    /**
     * Posts the text update to the UI thread, so it is safe to call from any thread.
     */
    private void updateUserInfoUIThread() {
        UiThreadUtil.runOnUiThread(new ShowNicknameRunnable(this));
    }

    private String formatNickName(String nickName) {
        return TextUtils.isEmpty(nickName) ? getResources().getString(R.string.default_nick_name) : nickName;
    }

    /**
     * Does nothing unless a preset is pending. Example: before portraits load, the list size is 0
     * and mIndex is 0, so 0 >= 0 returns without uploading.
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

    /**
     * Uploads only when a network is connected; when offline, the chosen preset is dropped without
     * a retry.
     */
    private void upLoadPortrait(Context context, SapiPortraitInfo info) {
        if (NetWorkUtils.isNetworkConnected(context)) {
            BoxPortraitManager.getInstance().uploadPopularPortrait(info, true, new PresetPortraitUploadListener(this, context));
        }
    }

    /**
     * Dims the camera button to 0.2 alpha while it is pressed and restores it on up or cancel;
     * returning false lets the click listener still fire.
     */
    public static class SettingButtonTouchListener implements View.OnTouchListener {
        public final UserInfoCompleteActivity activity;

        public SettingButtonTouchListener(UserInfoCompleteActivity activity) {
            this.activity = activity;
        }

        @Override
        public boolean onTouch(final View v, final MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    activity.mSettingBtn.setAlpha(0.2f);
                }
                break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    activity.mSettingBtn.setAlpha(1.0f);
                    break;
                default:
                    break;
            }
            return false;
        }
    }

    /**
     * Opens the nickname editor with the current text, which may be the default name, and tags the
     * source as the guide page.
     */
    public static class NicknameButtonClickListener implements View.OnClickListener {
        public final UserInfoCompleteActivity activity;

        public NicknameButtonClickListener(UserInfoCompleteActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(activity, AccountNickNameActivity.class);
            intent.putExtra("extra_data_nickname_key", activity.nicknameText);
            intent.putExtra("page_src", "guidepage");
            activity.startActivity(intent);
            AccountUserInfoEditUBC.userInfoCompleteUBC("click");
        }
    }

    /**
     * Gives the nickname button the same press dimming as the camera button; returning false keeps
     * its click working.
     */
    public static class NicknameButtonTouchListener implements View.OnTouchListener {
        public final UserInfoCompleteActivity activity;

        public NicknameButtonTouchListener(UserInfoCompleteActivity activity) {
            this.activity = activity;
        }

        @Override
        public boolean onTouch(final View v, final MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    activity.mNicknameBtn.setAlpha(0.2f);
                }
                break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    activity.mNicknameBtn.setAlpha(1.0f);
                    break;
                default:
                    break;
            }
            return false;
        }
    }

    public static class PortraitsLoadListener implements PortraitDataManager.OnLoadPortraitListener {
        public final UserInfoCompleteActivity activity;

        public PortraitsLoadListener(UserInfoCompleteActivity activity) {
            this.activity = activity;
        }

        /**
         * Null data keeps the previous list. The index comes from nextInt(size - 1), so it ranges
         * over 0 to size - 2; for example, size 5 gives nextInt(4), which returns 0 to 3, and the
         * last entry is never picked.
         */
        @Override
        public void refresh(List<PortraitDataManager.HeadPortraitData> data) {
            if (data != null) {
                activity.mDataList = data;
                Random random = new Random();
                activity.mIndex = random.nextInt(activity.mDataList.size() - 1);
                // If the picked entry has no SapiPortraitInfo, mUri keeps its earlier value.
                if (activity.mDataList.get(activity.mIndex).getSapiPortraitInfo() != null) {
                    activity.mUri = Uri.parse(activity.mDataList.get(activity.mIndex).getSapiPortraitInfo().url);
                }
            }
        }
    }

    /**
     * Keeps a private copy of each final portrait bitmap as the drawee placeholder.
     */
    public static class PortraitControllerListener extends BaseControllerListener<ImageInfo> {
        public final UserInfoCompleteActivity activity;

        public PortraitControllerListener(UserInfoCompleteActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable anim) {
            super.onFinalImageSet(id, imageInfo, anim);
            // Only imageInfo holding a bitmap is handled. Any other result leaves the hierarchy unchanged.
            if (imageInfo == null || !(imageInfo instanceof CloseableBitmap)) {
                return;
            }

            // Recycled or missing bitmaps are skipped, since copying them would fail.
            Bitmap bm = ((CloseableBitmap) imageInfo).getUnderlyingBitmap();
            if (bm == null || bm.isRecycled()) {
                return;
            }
            // A null config, which some bitmap formats report, falls back to ARGB_8888. Otherwise
            // the copy keeps the original config, and it is made mutable so the placeholder does
            // not hold the pipeline's own bitmap.
            if (bm.getConfig() == null) {
                bm = bm.copy(Bitmap.Config.ARGB_8888, true);
            } else {
                bm = bm.copy(bm.getConfig(), true);
            }
            GenericDraweeHierarchy hierarchy = (GenericDraweeHierarchy) activity.mPortrait.getHierarchy();

            hierarchy.setPlaceholderImage(new BitmapDrawable(bm));
        }

        @Override
        public void onFailure(String id, Throwable throwable) {
        }

        @Override
        public void onRelease(String id) {
        }

        @Override
        public void onSubmit(String id, Object callerContext) {
        }
    }

    /**
     * Handles the account fetched by reloadPortrait; force records whether that reload asked for
     * cache eviction.
     */
    public static class ReloadPortraitListener implements IGetBoxAccountListener {
        public final UserInfoCompleteActivity activity;
        public final boolean force;

        public ReloadPortraitListener(UserInfoCompleteActivity activity, boolean force) {
            this.activity = activity;
            this.force = force;
        }

        @Override
        public void onSuccess(BoxAccount user) {
            // An account with an initial portrait shows the random preset instead and marks it for
            // upload; the method returns before the real portrait branch.
            if (user != null && user.isInitialPortrait()) {
                activity.setLoginImageUri(activity.mUri);
                activity.mNeedUploadPortrait = true;
                return;
            }
            if (user != null && !TextUtils.isEmpty(user.portrait)) {
                // When forced, the portrait uri is evicted from the image cache before the view is pointed at it
                // again.
                if (force) {
                    Fresco.getImagePipeline().evictFromCache(Uri.parse(user.portrait));
                }

                activity.setLoginImageUri(Uri.parse(user.portrait));
                activity.mNeedUploadPortrait = false;
            }
        }

        @Override
        public void onFailed(int errNo) {

            // 判断失败原因，如果是bduss失效，则退出登录
            if (errNo == -1) {
                // Logs out with a bduss-expired source tag, marks the bduss as lost and closes the
                // screen; closing runs onDestroy, which may still upload a pending preset.
                LogoutParams params = new LogoutParams.Builder()
                        .setLogoutSrc(new UserAccountActionItem(UserAccountActionItem.UserAccountAction.LOGOUT, UserAccountActionItem.UserAccountType.NATIVE, "passgate_bduss_expired"))
                        .build();
                activity.mLoginManager.logout(params);
                AccountCheckBdussAndUploadManager.markAccountBdussLose(true);
                activity.finish();
                return;
            } else {
                // For any other error, the stored account is checked instead and the preset is
                // shown if its portrait is still the initial one.
                if (activity.mLoginManager.getBoxAccount().isInitialPortrait()) {
                    activity.setLoginImageUri(activity.mUri);
                    activity.mNeedUploadPortrait = true;
                }
                return;
            }
        }
    }

    /**
     * Writes the formatted nickname into the view; it is posted through UiThreadUtil so that it
     * runs on the UI thread.
     */
    public static class ShowNicknameRunnable implements Runnable {
        public final UserInfoCompleteActivity activity;

        public ShowNicknameRunnable(UserInfoCompleteActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            activity.mNickname.setText(activity.nicknameText);
        }
    }

    /**
     * Receives the result of uploading the chosen preset portrait.
     */
    public static class PresetPortraitUploadListener implements IUploadPortraitListener {
        public final UserInfoCompleteActivity activity;
        public final Context context;

        public PresetPortraitUploadListener(UserInfoCompleteActivity activity, Context context) {
            this.activity = activity;
            this.context = context;
        }

        @Override
        public void onResult(int resultCode, String message) {
            // A result code of 0 counts as success. The account is taken from the service manager
            // rather than the activity, and its portrait url is evicted so the next load fetches
            // the new image.
            if (resultCode == 0 && this.context != null) {
                BoxAccount user = ((BoxAccountManager) ServiceManager.getService(BoxAccountManager.SERVICE_REFERENCE))
                        .getBoxAccount();
                if (user != null) {
                    Fresco.getImagePipeline().evictFromCache(Uri.parse(user.portrait));
                }
            }
        }
    }
}
