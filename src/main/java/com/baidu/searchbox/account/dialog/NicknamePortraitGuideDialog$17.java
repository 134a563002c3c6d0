/*
 * Handles the outcome of saving a new nickname. A success with error code 0 that echoes the
 * submitted nickname reports success to mDialogCallback and records the change through
 * NickNameDialogManager. It then logs "confirm_success", sets isNickNameSavedSucess and closes the
 * dialog. A non-zero code inside a success response shows the server message inline. Every
 * onFailed call reports failure, logs "confirm_failing" and shows at most one message chosen by
 * error code.
 */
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
 * Callback for saving the modified nickname. It keeps the submitted nickname for comparison and
 * statistics. It also keeps the account object whose nickname is reset to its earlier nickname
 * when the save is rejected or fails.
 */
public class NicknamePortraitGuideDialog$17 implements IAccountRequestListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public /* synthetic */ BoxAccount editedAccount;
    /**
     * Compared with the nickname the server returns, and sent as the "nickname" statistic extra in
     * both outcomes.
     */
    public /* synthetic */ String modifiedNickname;
    public /* synthetic */ String previousNickname;
    public /* synthetic */ NicknamePortraitGuideDialog dialog;

    /**
     * Arguments arrive as dialog, submitted nickname, account, earlier nickname; str becomes
     * modifiedNickname.
     */
    public NicknamePortraitGuideDialog$17(NicknamePortraitGuideDialog dialog, String str, BoxAccount boxAccount, String previousNickname) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            Object[] initArgs = new Object[4];
            context.initArgs = initArgs;
            initArgs[0] = dialog;
            initArgs[1] = str;
            initArgs[2] = boxAccount;
            initArgs[3] = previousNickname;
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int initFlag = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
        this.dialog = dialog;
        this.modifiedNickname = str;
        this.editedAccount = boxAccount;
        this.previousNickname = previousNickname;
    }

    @Override
    public void onSuccess(BoxAccount boxAccount) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048577, this, boxAccount) == null) {
            // The loading view is hidden first, whatever the response holds.
            this.dialog.hideLoadingView();
            if (boxAccount.getErrorBean().getErrorCode() == 0) {
                // With error code 0 but a different nickname, for example "Tom" sent and "Tom_1"
                // returned, the method returns silently: no callback, no statistic, no dismissal
                // and no rollback.
                if (TextUtils.equals(this.modifiedNickname, boxAccount.getNickname())) {
                    if (this.dialog.mDialogCallback != null) {
                        this.dialog.mDialogCallback.onNicknameModifyResult(true);
                    }
                    // The modification counters and the statistic come before the success flag,
                    // and dismissDialogWhenSucess runs last, after isNickNameSavedSucess is true.
                    NickNameDialogManager.updateNickModifyDurationAndTimes();
                    this.dialog.staisticUbc("confirm_success", NickNameDialogManager.getExt("nickname", this.modifiedNickname));
                    this.dialog.isNickNameSavedSucess = true;
                    this.dialog.dismissDialogWhenSucess();
                    return;
                }
                return;
            }
            // A non-zero error code inside a success response counts as a rejection. The account
            // nickname goes back to its earlier one and any server message is shown inline.
            this.editedAccount.setNickname(this.previousNickname);
            if (!TextUtils.isEmpty(boxAccount.getErrorBean().getErrorMsg())) {
                this.dialog.setText(this.dialog.mErrorMsgView, boxAccount.getErrorBean().getErrorMsg());
                this.dialog.setErrMsgVisible(true);
            }
        }
    }

    @Override
    public void onFailed(BoxAccount.ErrorBean errorBean) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048576, this, errorBean) == null) {
            this.dialog.hideLoadingView();
            // The rollback and the failure report happen for every error code, before any message
            // is chosen.
            this.editedAccount.setNickname(this.previousNickname);
            if (this.dialog.mDialogCallback != null) {
                this.dialog.mDialogCallback.onNicknameModifyResult(false);
            }
            this.dialog.staisticUbc("confirm_failing", NickNameDialogManager.getExt("nickname", this.modifiedNickname));
            // Only one message is shown. Code 1 and code 2 get fixed toasts. Otherwise a non-empty
            // renickname fills both the edit field and mInputTextView and shows the error inline.
            // Otherwise a non-empty error message is shown inline. When both are empty, nothing is
            // shown.
            if (errorBean.getErrorCode() == 1) {
                UniversalToast.makeText(AppRuntime.getAppContext(), R.string.user_info_save_no_network).showToast();
            } else if (errorBean.getErrorCode() == 2) {
                UniversalToast.makeText(AppRuntime.getAppContext(), R.string.user_info_save_failure).showToast();
            } else if (!TextUtils.isEmpty(errorBean.getRenickname())) {
                this.dialog.setText(this.dialog.mInputEditView, errorBean.getRenickname());
                this.dialog.setText(this.dialog.mInputTextView, errorBean.getRenickname());
                this.dialog.setText(this.dialog.mErrorMsgView, errorBean.getErrorMsg());
                this.dialog.setErrMsgVisible(true);
            } else if (!TextUtils.isEmpty(errorBean.getErrorMsg())) {
                this.dialog.setText(this.dialog.mErrorMsgView, errorBean.getErrorMsg());
                this.dialog.setErrMsgVisible(true);
            }
        }
    }
}
