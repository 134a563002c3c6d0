/*
 * Shows the account login UI in one of several forms, chosen by the host context. A
 * FragmentActivity host gets a dialog through its support fragment manager: either a login dialog,
 * or a half-screen component whose config is built from LoginParams or passed in directly. A plain
 * Activity host instead starts HalfScreenDialogActivity with the params as intent extras and hands
 * the listener to ThirdLoginUtils. Any other context, or a destroyed activity, shows nothing, and
 * the listener is not called from here.
 */
package com.baidu.searchbox.account.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.baidu.android.app.account.BoxLoginBridge;
import com.baidu.android.app.account.utils.ThirdLoginUtils;
import com.baidu.android.util.android.ActivityUtils;
import com.baidu.searchbox.account.component.AccountComponentConfig;
import com.baidu.searchbox.account.component.AccountHalfScreenDialog;
import com.baidu.searchbox.account.dialog.AccountLoginDialog;
import com.baidu.searchbox.account.dialog.HalfScreenDialogActivity;
import com.baidu.searchbox.account.params.LoginParams;

/**
 * Every method is static and no state is kept; each fragment dialog is shown under the same tag.
 */
public class AccountLoginDialogManager {

    /**
     * 显示登录对话框
     *
     * @param context  宿主上下文
     * @param params   登录参数
     * @param listener 登录事件回调
     */
    public static void showLoginDialog(Context context, LoginParams params,
            BoxLoginBridge.DialogLoginListener listener) {
        // The dialog is built before the host check, so for a non-FragmentActivity or destroyed
        // host it is created and dropped without being shown.
        AccountLoginDialog loginDialog = new AccountLoginDialog(context, params, listener);
        if (context instanceof FragmentActivity) {
            FragmentActivity activity = (FragmentActivity) context;
            if (!ActivityUtils.isDestroyed(activity)) {
                loginDialog.show(activity.getSupportFragmentManager(), "AccountLoginDialogManager");
            }
        }
    }

    /**
     * 显示通用登录弹层
     *
     * @param context  宿主上下文
     * @param params   登录参数
     * @param listener 登录状态回调
     */
    public static void showLoginComponentDialog(Context context, LoginParams params,
            BoxLoginBridge.DialogLoginListener listener) {
        // Delegates with no button click listener.
        showLoginComponentDialog(context, params, listener, null);
    }

    /**
     * 显示通用登录弹层
     *
     * @param context  宿主上下文
     * @param params   登录参数
     * @param listener 登录状态回调
     * @param buttonClickListener 组件中按钮点击回调
     */
    public static void showLoginComponentDialog(Context context, LoginParams params
            , BoxLoginBridge.DialogLoginListener listener,
            AccountHalfScreenDialog.OnAccountComponentButtonClickListener buttonClickListener) {

        if (context instanceof FragmentActivity) {
            // Starts from the default builder, so any field params leave unset keeps its default;
            // with null params the defaults are shown unchanged.
            AccountComponentConfig.Builder builder = AccountComponentConfig.getDefaulgParamsBuilder();

            if (params != null) {
                // An empty title, source or pass source leaves the default in place, while guest
                // support and animation are always overwritten when params exist.
                if (!TextUtils.isEmpty(params.mLoginDialogTitle)) {
                    builder.setMainTitleText(params.mLoginDialogTitle);
                }
                if (params.mLoginSrc != null && !TextUtils.isEmpty(params.mLoginSrc.getSrc())) {
                    builder.setLoginSrc(params.mLoginSrc.getSrc());
                }

                if (!TextUtils.isEmpty(params.mLoginSrcToPass)) {
                    builder.setLoginSrcToPass(params.mLoginSrcToPass);
                }

                // Inverted because params hold the negative flag; for example,
                // mNoSupportGuestLogin false enables guest login.
                builder.setSupportGuest(!params.mNoSupportGuestLogin);

                if (params.mFunctionIconDrawable != null) {
                    builder.setFunctionIconDrawable(params.mFunctionIconDrawable);
                }
                builder.setSupportAnim(params.mSupportAnim);
            }

            AccountHalfScreenDialog dialog = new AccountHalfScreenDialog(context, builder.build(), listener);
            dialog.setOnAccountComponentButtonClickListener(buttonClickListener);

            FragmentActivity activity = (FragmentActivity) context;
            // Skips showing on a destroyed activity, and the built dialog is then discarded.
            if (!ActivityUtils.isDestroyed(activity)) {
                dialog.show(activity.getSupportFragmentManager(), "AccountLoginDialogManager");
            }
        } else if (context instanceof Activity) {
            // 启动activity来显示通用登录弹层
            Intent intent = new Intent(context, HalfScreenDialogActivity.class);
            // Unlike the fragment path, title and pass source are put even when empty or null,
            // night mode is passed only here, and the button click listener is not forwarded.
            if (params != null) {
                intent.putExtra("main_title",
                        params.mLoginDialogTitle);
                if (params.mLoginSrc != null) {
                    intent.putExtra("login_src",
                            params.mLoginSrc.getSrc());
                }
                intent.putExtra("login_src_to_pass",
                        params.mLoginSrcToPass);
                intent.putExtra("guest_login",
                        !params.mNoSupportGuestLogin);
                intent.putExtra("support_anim",
                        params.mSupportAnim);
                intent.putExtra("night_mode",
                        params.mNightMode);
            }
            // The listener is not put in the intent; it is handed to ThirdLoginUtils before the
            // activity is started.
            ThirdLoginUtils.setDialogLoginListener(listener);
            context.startActivity(intent);
        }
    }

    /**
     * 显示通用登录弹层
     * 可支持更多定制化内容，参考{@link AccountComponentConfig}
     *
     * @param context 宿主上下文
     * @param config  弹层配置，{@link AccountComponentConfig.Builder}
     */
    public static void showLoginComponentDialog(Context context, AccountComponentConfig config,
                                                BoxLoginBridge.DialogLoginListener listener) {
        // The config is used as given; as in showLoginDialog, a non-FragmentActivity host gets
        // nothing shown and has no intent fallback.
        AccountHalfScreenDialog dialog = new AccountHalfScreenDialog(context, config, listener);
        if (context instanceof FragmentActivity) {
            FragmentActivity activity = (FragmentActivity) context;
            if (!ActivityUtils.isDestroyed(activity)) {
                dialog.show(activity.getSupportFragmentManager(), "AccountLoginDialogManager");
            }
        }
    }
}
