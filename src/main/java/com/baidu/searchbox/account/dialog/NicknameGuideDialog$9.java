package com.baidu.searchbox.account.dialog;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.baidu.searchbox.common.runtime.AppRuntime;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

/**
 * Finishes editing. It leaves edit mode, keeps a nickname on display and hides the keyboard.
 */
public class NicknameGuideDialog$9 implements View.OnClickListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public NicknameGuideDialog guideDialog;

    public NicknameGuideDialog$9(NicknameGuideDialog nicknameGuideDialog) {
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
            this.guideDialog.mInputET.setFocusable(false);
            // An empty field falls back to mShowNickname, so editing never ends with a blank
            // nickname.
            if (this.guideDialog.mInputET.getText().length() == 0) {
                this.guideDialog.mInputET.setText(this.guideDialog.mShowNickname);
            }
            // The label is copied after the fallback, so it shows either the typed text or the
            // restored one.
            this.guideDialog.mInputTV.setText(this.guideDialog.mInputET.getText());
            this.guideDialog.mEditStatus = false;
            this.guideDialog.updateInputUI(false);
            ((InputMethodManager) AppRuntime.getAppContext().getSystemService("input_method")).hideSoftInputFromWindow(this.guideDialog.mInputET.getWindowToken(), 0);
        }
    }
}
