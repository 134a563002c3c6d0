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

/**
 * Handles the reply to the recommended-nickname request started by the change button.
 */
public class NicknameGuideDialog$11$1 implements IModifyUserInfoListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public NicknameGuideDialog$11 changeListener;

    public NicknameGuideDialog$11$1(NicknameGuideDialog$11 listener) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            Object[] objArr = {listener};
            InitContext newInitContext = TitanRuntime.newInitContext();
            newInitContext.initArgs = objArr;
            interceptable.invokeUnInit(65536, newInitContext);
            int i = newInitContext.flag;
            if ((i & 1) != 0) {
                i &= 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65536, newInitContext);
                return;
            }
        }
        this.changeListener = listener;
    }

    @Override // com.baidu.searchbox.account.listener.IModifyUserInfoListener
    public void onSuccess(BoxAccount boxAccount) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048578, this, boxAccount) == null) {
            // Only a code-0 reply with a non-empty recommendation changes the text. The field and
            // the label are both set so they stay in step.
            if (boxAccount.getErrorBean().getErrorCode() == 0) {
                String recommendNick = boxAccount.getRecommendNick();
                if (!TextUtils.isEmpty(recommendNick)) {
                    this.changeListener.guideDialog.mInputET.setText(recommendNick);
                    this.changeListener.guideDialog.mInputTV.setText(recommendNick);
                }
            }
        }
    }

    @Override // com.baidu.searchbox.account.listener.IModifyUserInfoListener
    public void onFailure(BoxAccount.ErrorBean errorBean) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048577, this, errorBean) == null) {
            // Code 1 gets a fixed toast. Other failures toast the server message, and nothing
            // appears when that message is empty.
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

    @Override // com.baidu.searchbox.account.listener.IModifyUserInfoListener
    public void onBdussExpired(String str) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048576, this, str) == null) {
            ((BoxSapiAccountManager) ServiceManager.getService(BoxSapiAccountManager.SERVICE_REFERENCE)).logout(new LogoutParams.Builder().setLogoutSrc(new UserAccountActionItem(UserAccountActionItem.UserAccountAction.LOGOUT, UserAccountActionItem.UserAccountType.NATIVE, "recommend_bduss_expired")).build());
            this.changeListener.guideDialog.dismissAllowingStateLoss();
            UniversalToast.makeText(AppRuntime.getAppContext(), str).showToast();
        }
    }
}
