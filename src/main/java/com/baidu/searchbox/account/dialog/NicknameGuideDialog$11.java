package com.baidu.searchbox.account.dialog;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.baidu.searchbox.account.request.AccountRecommendRequest;
import com.baidu.searchbox.common.runtime.AppRuntime;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

/**
 * Change button. It leaves edit mode and asks the server for a recommended nickname.
 */
public class NicknameGuideDialog$11 implements View.OnClickListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public NicknameGuideDialog guideDialog;

    public NicknameGuideDialog$11(NicknameGuideDialog nicknameGuideDialog) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            Object[] objArr = {nicknameGuideDialog};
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
    }

    @Override
    public void onClick(View view) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048576, this, view) == null) {
            // Edit mode is switched off and the keyboard hidden before the request. The reply may
            // later overwrite the field and label text.
            this.guideDialog.mEditStatus = false;
            this.guideDialog.mInputET.setFocusable(false);
            this.guideDialog.updateInputUI(false);
            ((InputMethodManager) AppRuntime.getAppContext().getSystemService("input_method")).hideSoftInputFromWindow(this.guideDialog.mInputET.getWindowToken(), 0);
            this.guideDialog.nickNameGuideDialogUBC(this.guideDialog.source, "change");
            // The reply goes to NicknameGuideDialog$11$1, which writes into mInputET and mInputTV.
            new AccountRecommendRequest().requestRecommendNickname(new NicknameGuideDialog$11$1(this));
        }
    }
}
