package com.baidu.searchbox.account.dialog;

import android.text.TextUtils;

import com.baidu.android.ext.widget.toast.UniversalToast;
import com.baidu.searchbox.account.IAccountRequestListener;
import com.baidu.searchbox.account.R;
import com.baidu.searchbox.account.data.BoxAccount;
import com.baidu.searchbox.common.runtime.AppRuntime;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

/**
 * Handles the result of the nickname save started by the confirm button. It keeps the typed
 * nickname, the account object whose nickname was overwritten before the request and the
 * account's nickname before that.
 */
public class NicknameGuideDialog$10$1 implements IAccountRequestListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public BoxAccount boxAccount;
    public String modifiedNickname;
    public String previousNickname;
    public NicknameGuideDialog$10 confirmListener;

    public NicknameGuideDialog$10$1(NicknameGuideDialog$10 listener, String nickname, BoxAccount account, String previousNickname) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            Object[] objArr = {listener, nickname, account, previousNickname};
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
        this.confirmListener = listener;
        this.modifiedNickname = nickname;
        this.boxAccount = account;
        this.previousNickname = previousNickname;
    }

    @Override // com.baidu.searchbox.account.IAccountRequestListener
    public void onSuccess(BoxAccount account) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048577, this, account) == null) {
            // The loading view is hidden first on every outcome, so no return below leaves it
            // showing.
            this.confirmListener.guideDialog.hideLoadingView();
            // Code 0 is success. The dialog closes only if the returned nickname equals the typed
            // one. Otherwise it stays open and nothing else changes.
            if (account.getErrorBean().getErrorCode() == 0) {
                if (TextUtils.equals(this.modifiedNickname, account.getNickname())) {
                    if (this.confirmListener.guideDialog.listener != null) {
                        this.confirmListener.guideDialog.listener.dismissByModifySuccess(true);
                    }
                    // The modify duration and count are updated before the success event is logged
                    // and the dialog closes.
                    NickNameDialogManager.updateNickModifyDurationAndTimes();
                    this.confirmListener.guideDialog.nickNameGuideDialogUBC(this.confirmListener.guideDialog.source, "confirm_success", NickNameDialogManager.getExt("nickname", this.modifiedNickname));
                    this.confirmListener.guideDialog.dismissAllowingStateLoss();
                    UniversalToast.makeText(AppRuntime.getAppContext(), R.string.account_nickname_dialog_edit_success).showHighlightToast();
                    return;
                }
                return;
            }
            // On a reported error, the shared account object is set back to its earlier nickname,
            // because the click handler overwrote it before sending.
            this.boxAccount.setNickname(this.previousNickname);
            if (!TextUtils.isEmpty(account.getErrorBean().getErrorMsg())) {
                this.confirmListener.guideDialog.mErrorMsgTV.setText(account.getErrorBean().getErrorMsg());
                this.confirmListener.guideDialog.setErrMsgVisible(true);
            }
        }
    }

    @Override // com.baidu.searchbox.account.IAccountRequestListener
    public void onFailed(BoxAccount.ErrorBean errorBean) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048576, this, errorBean) == null) {
            this.confirmListener.guideDialog.hideLoadingView();
            // This is the same rollback as in onSuccess, done before any branch.
            this.boxAccount.setNickname(this.previousNickname);
            this.confirmListener.guideDialog.nickNameGuideDialogUBC(this.confirmListener.guideDialog.source, "confirm_failing", NickNameDialogManager.getExt("nickname", this.modifiedNickname));
            if (errorBean.getErrorCode() == 1) {
                UniversalToast.makeText(AppRuntime.getAppContext(), R.string.user_info_save_no_network).showToast();
            } else if (errorBean.getErrorCode() == 2) {
                UniversalToast.makeText(AppRuntime.getAppContext(), R.string.user_info_save_failure).showToast();
            } else if (!TextUtils.isEmpty(errorBean.getRenickname())) {
                this.confirmListener.guideDialog.mInputET.setText(errorBean.getRenickname());
                this.confirmListener.guideDialog.mInputTV.setText(errorBean.getRenickname());
                this.confirmListener.guideDialog.mErrorMsgTV.setText(errorBean.getErrorMsg());
                this.confirmListener.guideDialog.setErrMsgVisible(true);
            } else if (!TextUtils.isEmpty(errorBean.getErrorMsg())) {
                this.confirmListener.guideDialog.mErrorMsgTV.setText(errorBean.getErrorMsg());
                this.confirmListener.guideDialog.setErrMsgVisible(true);
            }
        }
    }
}
