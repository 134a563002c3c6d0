/*
 * Callback for the recommended-nickname request started by the change-nickname click listener. On
 * success with error code 0 and a non-empty recommendation, it writes that nickname into both
 * mInputEditView and mInputTextView. On failure it shows a toast. On onBdussExpired it logs the
 * user out, closes the dialog and shows the given message. It reaches the dialog only through the
 * enclosing click listener's dialog field.
 */
package com.baidu.searchbox.account.dialog;

import android.text.TextUtils;

import com.baidu.android.app.account.BoxSapiAccountManager;
import com.baidu.android.ext.widget.toast.UniversalToast;
import com.baidu.pyramid.runtime.service.ServiceManager;
import com.baidu.searchbox.account.R;
import com.baidu.searchbox.account.data.BoxAccount;
import com.baidu.searchbox.account.data.UserAccountActionItem;
import com.baidu.searchbox.account.listener.IModifyUserInfoListener;
import com.baidu.searchbox.account.params.LogoutParams;
import com.baidu.searchbox.common.runtime.AppRuntime;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class NicknamePortraitGuideDialog$16$1 implements IModifyUserInfoListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    /**
     * Listener that created this callback; its dialog field is the target of every UI update here.
     */
    public /* synthetic */ NicknamePortraitGuideDialog$16 changeClickListener;

    /**
     * The enclosing listener is stored only when the interceptor does not take over construction
     * via bit 1 of its flag.
     */
    public NicknamePortraitGuideDialog$16$1(NicknamePortraitGuideDialog$16 changeClickListener) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            Object[] initArgs = new Object[1];
            context.initArgs = initArgs;
            initArgs[0] = changeClickListener;
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int initFlag = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
        this.changeClickListener = changeClickListener;
    }

    @Override
    public void onSuccess(BoxAccount boxAccount) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048578, this, boxAccount) == null) {
            // A success response can still carry a non-zero error code; in that case, and when the
            // recommendation is null or empty, nothing changes and no message is shown.
            if (boxAccount.getErrorBean().getErrorCode() == 0) {
                String recommendNick = boxAccount.getRecommendNick();
                if (!TextUtils.isEmpty(recommendNick)) {
                    this.changeClickListener.dialog.setText(this.changeClickListener.dialog.mInputEditView, recommendNick);
                    this.changeClickListener.dialog.setText(this.changeClickListener.dialog.mInputTextView, recommendNick);
                }
            }
        }
    }

    @Override
    public void onFailure(BoxAccount.ErrorBean errorBean) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048577, this, errorBean) == null) {
            // Error code 1 shows the fixed user_info_save_no_network string and returns; any other
            // code shows the server's message, or nothing when that message is empty.
            if (errorBean.getErrorCode() == 1) {
                UniversalToast.makeText(AppRuntime.getAppContext(), R.string.user_info_save_no_network).showToast();
                return;
            }
            String errorMsg = errorBean.getErrorMsg();
            if (!TextUtils.isEmpty(errorMsg)) {
                UniversalToast.makeText(AppRuntime.getAppContext(), errorMsg).showToast();
            }
        }
    }

    @Override
    public void onBdussExpired(String msg) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048576, this, msg) == null) {
            ((BoxSapiAccountManager) ServiceManager.getService(BoxSapiAccountManager.SERVICE_REFERENCE)).logout(new LogoutParams.Builder().setLogoutSrc(new UserAccountActionItem(UserAccountActionItem.UserAccountAction.LOGOUT, UserAccountActionItem.UserAccountType.NATIVE, "recommend_bduss_expired")).build());
            // Logout is requested first, tagged with the source "recommend_bduss_expired"; then
            // the dialog closes with state loss allowed, so dismissal works even after the host
            // has saved its state.
            this.changeClickListener.dialog.dismissAllowingStateLoss();
            // The message is shown as given, without the emptiness check that onFailure applies.
            UniversalToast.makeText(AppRuntime.getAppContext(), msg).showToast();
        }
    }
}
