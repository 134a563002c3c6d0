/*
 * Decides whether to prompt a user to log in again after their bduss expires, and records when
 * that prompt is shown. checkBdussAndAlert is the entry point. For a logged-in user it asks the
 * server whether bduss is still valid and logs out on expiry. For a logged-out user it reads a
 * stored lost flag, plus the personal-center retry count and interval. Prompts go through
 * showLastLoginComponent, which posts to the main thread, listens on the event bus for the
 * half-screen dialog's state and builds a dialog config from the last login type.
 * Shared-preference keys and the two static fields carry state between calls.
 */
package com.baidu.android.app.account;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.android.app.account.utils.AccountSharedpreferencesUtils;
import com.baidu.android.app.account.utils.LogUtils;
import com.baidu.android.util.concurrent.UiThreadUtils;
import com.baidu.pyramid.runtime.service.ServiceManager;
import com.baidu.sapi2.utils.SapiUtils;
import com.baidu.searchbox.account.BoxAccountManager;
import com.baidu.searchbox.account.ICheckBdussAlertStatusCallback;
import com.baidu.searchbox.account.ILoginResultListener;
import com.baidu.searchbox.account.IShareLoginInfoCallback;
import com.baidu.searchbox.account.R;
import com.baidu.searchbox.account.component.AccountComponentConfig;
import com.baidu.searchbox.account.data.UserAccountActionItem;
import com.baidu.searchbox.account.event.HalfScreenDialogStateEvent;
import com.baidu.searchbox.account.manager.LaunchLoginGuideDialogManager;
import com.baidu.searchbox.account.params.LogoutParams;
import com.baidu.searchbox.account.request.AccountStatusRequest;
import com.baidu.searchbox.account.result.BoxShareLoginResult;
import com.baidu.searchbox.account.utils.SocialEncodeUtils;
import com.baidu.searchbox.bdeventbus.Action;
import com.baidu.searchbox.bdeventbus.BdEventBus;
import com.baidu.searchbox.common.runtime.AppRuntime;
import com.baidu.searchbox.config.AppConfig;
import com.baidu.searchbox.config.DefaultSharedPrefsWrapper;
import com.baidu.ubc.UBCManager;

import java.util.HashMap;

/**
 * 校验BDUSS 是否失效与上传（部分场景）
 */
public class AccountCheckBdussAndUploadManager {

    public static final String TAG = "AccountCheckBduss";

    /**个人中心登出挽留**/
    public static final String KEY_PERSONAL_CENTER_LOGOUT_STAY = "personalCenterLogoutStay";

    /** 主 tab 首页登出挽留 **/
    public static final String KEY_HOME_LOGOUT_STAY = "homeLogoutStay";

    /**
     * Process-wide time in milliseconds of the last home-tab check let through by
     * checkHomeCloudControl. Zero means none yet, so the first home check always passes. It lives
     * only in memory and starts again at zero in a new process.
     */
    public static long sHomeLastCheckBdussTime = 0;

    /**
     * Whether the current share-login account matches the one stored from the last share login. It
     * is set asynchronously in showLastLoginComponent before the dialog config is built.
     * getLoginConfigByLastLoginType and getShareUbcValue read it, and it is cleared when the
     * dialog hides.
     */
    public static boolean mMatchLastShare;

    /**
     * 检查 bduss 是否过期并登录弹层
     *
     * @param showAlert 是否弹出登录气泡
     */
    public void checkBdussAndAlert(final Activity activity, boolean showAlert, final String source,
                                   final ICheckBdussAlertStatusCallback alertStatusCallback) {
        if (AppConfig.isDebug()) {
            Log.d(TAG, "checkBdussAndAlert source: " + source + " isShowAlert: " + showAlert + " popupCount: " + ILoginContext.Impl.get().getPopupCount(KEY_PERSONAL_CENTER_LOGOUT_STAY) + " popupInterval: " + ILoginContext.Impl.get().getPopupInterval(KEY_PERSONAL_CENTER_LOGOUT_STAY));
        }
        // The cast requires the registered account service to be a BoxSapiAccountManager, because
        // logout is called on it inside the server callback.
        final BoxSapiAccountManager accountManager = (BoxSapiAccountManager) ServiceManager.getService(BoxAccountManager.SERVICE_REFERENCE);
        // 已登录时向服务端校验 bduss 是否过期
        if (accountManager.isLogin()) {
            // Home-tab checks are throttled before any network request; a rejected check reports
            // no alert to the callback at once.
            if (!checkHomeCloudControl(source)) {
                LogUtils.i("lastLogin", "home cloud control return");
                if (AppConfig.isDebug()) {
                    Log.d(TAG, "checkBdussRequest home return");
                }
                alertStatusCallback.alertStatus(false);
                return;
            }
            if (AppConfig.isDebug()) {
                Log.d(TAG, "checkBdussRequest start");
            }
            AccountStatusRequest request = new AccountStatusRequest();
            // The result arrives asynchronously. Each branch reports to alertStatusCallback,
            // either directly with false or through showLastLoginComponent, whose dialog-state
            // listener reports the real visibility.
            request.checkBdussOnly(new OnBdussCheckListener() {
                @Override
                public void onResult(int status) {
                    LogUtils.i("lastLogin", "status =" + status);
                    if (AppConfig.isDebug()) {
                        Log.d(TAG, "checkBdussRequest status: " + status);
                    }
                    switch (status) {
                        case 0:
                            // 不需要处理
                            alertStatusCallback.alertStatus(false);
                            break;
                        case 1:
                            // 登出处理
                            UserAccountActionItem logoutSrc = new UserAccountActionItem(UserAccountActionItem.UserAccountAction.LOGOUT, UserAccountActionItem.UserAccountType.NATIVE, "check_bduss_expired");
                            LogoutParams params = new LogoutParams.Builder().setLogoutSrc(logoutSrc).build();
                            // The logout and the lost flag happen whether or not showAlert is set.
                            // This lets later logged-out checks still prompt when this one stays
                            // silent.
                            accountManager.logout(params);
                            markAccountBdussLose(true);
                            // 判断是否需要弹窗
                            if (showAlert) {
                                showLastLoginComponent(activity, source, null, alertStatusCallback);
                            } else {
                                alertStatusCallback.alertStatus(false);
                            }
                            break;
                        case 2:
                            // 拉取bduss 有问题，不处理
                            alertStatusCallback.alertStatus(false);
                            break;
                        default:
                            alertStatusCallback.alertStatus(false);
                            break;
                    }
                }
            });
        } else {
            // 未登录状态
            AccountSharedpreferencesUtils utils = AccountSharedpreferencesUtils.getInstance();
            // Set by markAccountBdussLose(true) after an expiry logout, and cleared by
            // recordBdussLoseDialogShowed once the dialog really shows, so each expiry yields one
            // first prompt.
            boolean bdussLose = utils.getBooleanPreference("account_bduss_lose", false);
            LogUtils.i("lastLogin", "alert");
            if (AppConfig.isDebug()) {
                Log.d(TAG, "checkBdussAndAlert bdussLose: " + bdussLose);
            }
            if (bdussLose && showAlert) {
                // bduss 已失效且尚未弹过登录提示，需要进行提示登录
                showLastLoginComponent(activity, source, null, alertStatusCallback);
            } else {
                // Only the personal-center source gets repeat prompts after the first one, limited
                // by the remaining count and a minimum interval.
                if (TextUtils.equals(source, "personal_bduss_expired")) {
                    int count = utils.getIntPreference("personal_center_logout_alert_count",
                            0);
                    if (AppConfig.isDebug()) {
                        Log.d(TAG, "checkBdussAndAlert count: " + count);
                    }
                    if (count > 0) {
                        // 判断时间是否超出过期时间
                        long lastTime = utils.getLongPreference(
                                "logout_alert_time", 0);
                        long intervalTime = ILoginContext.Impl.get().getPopupInterval(KEY_PERSONAL_CENTER_LOGOUT_STAY);
                        if (AppConfig.isDebug()) {
                            Log.d(TAG, "checkBdussAndAlert lastTime: " + lastTime);
                        }
                        // The interval is configured in seconds and compared in milliseconds. For
                        // example, an interval of 86400 with lastTime one hour ago gives 3,600,000
                        // > 86,400,000, which is false, so there is no prompt. A lastTime of 0
                        // (never shown) passes.
                        if ((System.currentTimeMillis() - lastTime) > intervalTime * 1000L) {
                            // 本次登录弹窗超出了间隔时间
                            showLastLoginComponent(activity, source, null, alertStatusCallback);
                            // Returning here skips the trailing false report, because the
                            // dialog-state listener reports instead.
                            return;
                        }
                    }
                }
                alertStatusCallback.alertStatus(false);
            }
        }
    }

    // 标记 bduss 失效，并重置个人中心登出挽留的弹窗次数
    public static void markAccountBdussLose(boolean bdussLose) {
        AccountSharedpreferencesUtils utils = AccountSharedpreferencesUtils.getInstance();
        utils.setBooleanPreference("account_bduss_lose", bdussLose);
        if (bdussLose) {
            // The count is set to the configured popup count rather than incremented, so each new
            // expiry gets a fresh budget; clearing the flag zeroes the count.
            utils.setIntPreference("personal_center_logout_alert_count", ILoginContext.Impl.get().getPopupCount(KEY_PERSONAL_CENTER_LOGOUT_STAY));
        } else {
            utils.setIntPreference("personal_center_logout_alert_count", 0);
        }
    }

    /**
     * 首页登出挽留处理逻辑
     */
    private boolean checkHomeCloudControl(String source) {
        // Any source other than the home-tab one passes without throttling. For the home source,
        // cloud config must enable the popup, and at most one check passes per configured interval
        // in seconds. For example, with interval 600 and a pass 5 minutes ago, 300,000 > 600,000
        // is false, so the check is rejected and the stored time is kept.
        if (!TextUtils.equals(source, "get_bduss_expired")) {
            return true;
        }
        //只处理主 tab 首页登出挽留
        boolean popup = ILoginContext.Impl.get().getIsPopup(KEY_HOME_LOGOUT_STAY);
        if (!popup) {
            return false;
        } else {
            if (sHomeLastCheckBdussTime == 0) {
                sHomeLastCheckBdussTime = System.currentTimeMillis();
                return true;
            } else {
                if ((System.currentTimeMillis() - sHomeLastCheckBdussTime) > ILoginContext.Impl.get().getPopupInterval(KEY_HOME_LOGOUT_STAY) * 1000L) {
                    sHomeLastCheckBdussTime = System.currentTimeMillis();
                    return true;
                } else {
                    return false;
                }
            }
        }

    }

    /**
     * 显示登录气泡
     */
    final void showLastLoginComponent(final Activity activity, final String source, final ILoginResultListener contextSource, final ICheckBdussAlertStatusCallback alertStatusCallback) {
        LogUtils.i("lastLogin", "bduss expired checked!");
        // If the launch login guide has already appeared, no dialog is scheduled.
        if (LaunchLoginGuideDialogManager.hasLoginGuideShown()) {
            LogUtils.i("lastLogin", "login guide show! return");
            return;
        }
        // The dialog work runs 500 ms later on the main thread, where the listener is registered
        // and the dialog is shown.
        UiThreadUtils.getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                final BoxAccountManager accountManager = ServiceManager.getService(BoxAccountManager.SERVICE_REFERENCE);
                // 先注册事件，保证能收到弹窗状态改变
                register(alertStatusCallback, source);
                // For share-login types, the dialog is shown only inside the share-info callback
                // (called with a 1500 ms argument). This way mMatchLastShare is already updated
                // when getLoginConfigByLastLoginType reads it.
                int loginType = SapiUtils.getLastLoginType();
                if (loginType == 8 || loginType == 9) {
                    // 异步获取分享登录信息，判断是否为上次登录的分享账号
                    accountManager.getShareLoginInfo(new IShareLoginInfoCallback() {
                        @Override
                        public void onResult(BoxShareLoginResult result) {
                            mMatchLastShare = matchLastShare(result);
                            accountManager.showLoginComponentDialog(activity, getLoginConfigByLastLoginType(source), contextSource);
                        }
                    }, 1500L);
                } else {
                    accountManager.showLoginComponentDialog(activity, getLoginConfigByLastLoginType(source), contextSource);
                }

            }
        }, 500);
    }

    /**
     * 监听弹窗是否显示
     */
    final void register(final ICheckBdussAlertStatusCallback alertStatusCallback, final String source) {
        // The listener is keyed on this instance. It stays registered through show events and is
        // removed by the first hide event, which also resets mMatchLastShare for the next prompt.
        BdEventBus.Companion.getDefault().register(this, HalfScreenDialogStateEvent.class, new Action<HalfScreenDialogStateEvent>() {
            @Override
            public void call(HalfScreenDialogStateEvent halfScreenDialogStateEvent) {
                boolean isShowing = halfScreenDialogStateEvent.isShowing();
                LogUtils.i("lastLogin", "last login show ? " + isShowing);
                if (alertStatusCallback != null) {
                    // The caller learns the dialog's real visibility here, so the callback can be
                    // called once for showing and again for hiding.
                    alertStatusCallback.alertStatus(isShowing);
                }
                if (isShowing) {
                    // 记录弹窗已展示
                    recordBdussLoseDialogShowed(source);
                } else {
                    mMatchLastShare = false;
                    BdEventBus.Companion.getDefault().unregister(AccountCheckBdussAndUploadManager.this);
                }
            }
        });
    }

    /**
     * Runs on each show event. It clears the lost flag and stamps the show time read by the
     * personal-center interval check. For sources starting with the personal-center value, it
     * lowers the remaining count without going below zero: 2 becomes 1, and 0 stays 0. Finally it
     * sends a statistics event.
     */
    final void recordBdussLoseDialogShowed(String source) {
        AccountSharedpreferencesUtils utils = AccountSharedpreferencesUtils.getInstance();
        utils.setBooleanPreference("account_bduss_lose", false);
        utils.setLongPreference("logout_alert_time", System.currentTimeMillis());
        if (!TextUtils.isEmpty(source) && source.startsWith("personal_bduss_expired")) {
            int count = utils.getIntPreference("personal_center_logout_alert_count", 0);
            if (count > 0) {
                utils.setIntPreference("personal_center_logout_alert_count", --count);
            }
        }
        statisticReloginAlert(source);
    }

    /**
     * 根据上次登录工具来设置登录气泡
     */
    final AccountComponentConfig getLoginConfigByLastLoginType(String source) {
        final BoxAccountManager accountManager = ServiceManager.getService(BoxAccountManager.SERVICE_REFERENCE);
        // Starts from default params. Each recognized last login type adjusts the forced style,
        // and for the three authorized types also an icon and subtitle. Then the title, button
        // text, subtitle colors and login source are applied for every type, including
        // unrecognized ones.
        AccountComponentConfig.Builder builder = AccountComponentConfig.getDefaulgParamsBuilder();
        int loginType = SapiUtils.getLastLoginType();
        LogUtils.i("lastLogin", "last loginType =  " + loginType);
        switch (loginType) {
            case 16:    // 一键登录
            case 17:
            case 18:
                builder.setForceLoginStyle(1).build();
                LogUtils.i("lastLogin", "hit last login:one key ");
                break;
            case 8:     // 分享登录
            case 9:
                // The share style is forced only when the current share account matches the last
                // one; otherwise the defaults stay.
                if (mMatchLastShare) {
                    LogUtils.i("lastLogin", "hit last login: share login");
                    builder.setForceLoginStyle(2).build();
                }
                break;
            case 5: // 新浪授权登录

                builder.setForceLoginStyle(4)
                        .setFunctionIconDrawable(AppRuntime.getAppContext().getResources().getDrawable(R.drawable.account_sina_login_icon))
                        .setSubTitleText(AppRuntime.getAppContext().getString(R.string.account_sina)).build();
                LogUtils.i("lastLogin", "hit last login:sina ");
                break;
            case 6:    // QQ 授权登录
                builder.setForceLoginStyle(5)
                        .setFunctionIconDrawable(AppRuntime.getAppContext().getResources().getDrawable(R.drawable.account_qq_login_icon))
                        .setSubTitleText(AppRuntime.getAppContext().getString(R.string.account_qq)).build();
                LogUtils.i("lastLogin", "hit last login:qq ");
                break;
            case 4:// 微信授权登录
                builder.setForceLoginStyle(3)
                        .setFunctionIconDrawable(AppRuntime.getAppContext().getResources().getDrawable(R.drawable.account_wx_login_icon))
                        .setSubTitleText(AppRuntime.getAppContext().getString(R.string.account_wx)).build();
                LogUtils.i("lastLogin", "hit last login:wx ");
                break;
            default:

                break;
        }
        builder.setMainTitleText(AppRuntime.getAppContext().getString(R.string.account_login_expire))
                .setCommonLoginText(AppRuntime.getAppContext().getString(R.string.account_compontent_onekey_btn_hint)).setSubTitleColor(AppRuntime.getAppContext().getResources().getColor(R.color.account_color_1f1f1f), AppRuntime.getAppContext().getResources().getColor(R.color.account_color_666666));
        return builder.setLoginSrc(source).build();
    }

    /**
     * Compares the encoded display name of an enabled share result with the stored share_username
     * value; a null or disabled result gives false. Only the current name is encoded here, so a
     * match needs the stored value in that same encoded form.
     */
    public static boolean matchLastShare(BoxShareLoginResult shareLoginResult) {
        // 判断当前分享授权的人是否是上次分享授权的人
        if (shareLoginResult != null && shareLoginResult.isEnable()) {
            String userName = shareLoginResult.getDisplayName();
            LogUtils.d("lastLogin", "matchLastShare ? last username = " + DefaultSharedPrefsWrapper.getInstance()
                    .getString("share_username", "") + ", current username = " + getEncodedUserName(userName));
            return TextUtils.equals(getEncodedUserName(userName),
                    DefaultSharedPrefsWrapper.getInstance().getString("share_username", ""));
        }
        return false;
    }

    /**
     * Returns the cached flag from the last share-info callback without fetching again.
     */
    public static boolean matchLastShare() {
        return mMatchLastShare;
    }

    /**
     * Picks the statistics value by whether the last share account matched.
     */
    public static String getShareUbcValue() {
        return mMatchLastShare ? "c_hutong_v3_tip" : "c_hutong_v3";
    }

    /**
     * Encodes with the fixed prefix argument username_, the same form compared against the stored
     * share name.
     */
    public static String getEncodedUserName(String userName) {
        return SocialEncodeUtils.getSocialEncryption(userName, "username_");
    }

    public void dismissAlert() {

    }

    // UBC 统计登录单弹窗
    private void statisticReloginAlert(String source) {
        // ubc 打点
        UBCManager ubcManager = ServiceManager.getService(UBCManager.SERVICE_REFERENCE);
        // Event payload: fixed from and type values, plus source only when it is non-empty.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("from", "account");
        map.put("type", "show");
        if (!TextUtils.isEmpty(source)) {
            map.put("source", source);
        }
        ubcManager.onEvent("789", map);
    }


}
