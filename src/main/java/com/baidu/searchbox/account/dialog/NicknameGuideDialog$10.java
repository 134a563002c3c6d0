package com.baidu.searchbox.account.dialog;

import android.text.TextUtils;
import android.view.View;

import com.baidu.android.ext.widget.toast.UniversalToast;
import com.baidu.searchbox.account.BoxAccountManager;
import com.baidu.searchbox.account.R;
import com.baidu.searchbox.account.data.BoxAccount;
import com.baidu.searchbox.account.util.NickNameUtils;
import com.baidu.searchbox.common.runtime.AppRuntime;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

/**
 * Confirm button. It checks the typed nickname and saves it through the account manager.
 */
public class NicknameGuideDialog$10 implements View.OnClickListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public NicknameGuideDialog guideDialog;
    public BoxAccountManager service;

    public NicknameGuideDialog$10(NicknameGuideDialog nicknameGuideDialog, BoxAccountManager boxAccountManager) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            Object[] objArr = {nicknameGuideDialog, boxAccountManager};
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
        this.guideDialog = nicknameGuideDialog;
        this.service = boxAccountManager;
    }

    @Override
    public void onClick(View view) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048576, this, view) == null) {
            String inputNickname = this.guideDialog.mInputET.getText().toString();
            // The confirm event is logged before any check, so it counts even when no save starts.
            this.guideDialog.nickNameGuideDialogUBC(this.guideDialog.source, "confirm");
            if (!this.service.isLogin()) {
                UniversalToast.makeText(AppRuntime.getAppContext(), R.string.user_info_save_no_login).showToast();
                return;
            }
            BoxAccount boxAccount = this.service.getBoxAccount();
            // A nickname equal to the current one closes the dialog as a success without sending a
            // request.
            if (TextUtils.equals(inputNickname, boxAccount.getNickname())) {
                if (this.guideDialog.listener != null) {
                    this.guideDialog.listener.dismissByModifySuccess(true);
                }
                this.guideDialog.dismissAllowingStateLoss();
                return;
            }
            // An empty tip means the nickname passed the check. Otherwise the tip goes to the
            // error line and nothing is sent.
            String nickNameCheckTips = NickNameUtils.getNickNameCheckTips(inputNickname);
            if (TextUtils.isEmpty(nickNameCheckTips)) {
                this.guideDialog.showLoadingView(R.string.account_nickname_dialog_save_loading);
                // The nickname is written into the account object before the request. The result
                // handler puts the account's earlier nickname back into it if the save fails.
                String previousNickname = boxAccount.getNickname();
                boxAccount.setNickname(inputNickname);
                this.service.modifyUserInfo(268435456L, boxAccount, new NicknameGuideDialog$10$1(this, inputNickname, boxAccount, previousNickname));
                return;
            }
            this.guideDialog.mErrorMsgTV.setText(nickNameCheckTips);
            this.guideDialog.setErrMsgVisible(true);
        }
    }
}
