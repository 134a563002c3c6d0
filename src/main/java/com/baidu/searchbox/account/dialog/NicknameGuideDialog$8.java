package com.baidu.searchbox.account.dialog;

import android.text.Editable;
import android.text.TextWatcher;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

/**
 * Watches the nickname field. It hides a stale error while typing and enables confirm only when
 * the text is non-empty.
 */
public class NicknameGuideDialog$8 implements TextWatcher {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public NicknameGuideDialog guideDialog;

    public NicknameGuideDialog$8(NicknameGuideDialog nicknameGuideDialog) {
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

    @Override // android.text.TextWatcher
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            interceptable.invokeLIII(1048577, this, charSequence, i, i2, i3);
        }
    }

    @Override // android.text.TextWatcher
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLIII(1048578, this, charSequence, i, i2, i3) == null) {
            // Any change hides a visible error, because that error referred to the previous text.
            if (this.guideDialog.mErrorMsgTV.getVisibility() == 0) {
                this.guideDialog.setErrMsgVisible(false);
            }
        }
    }

    @Override // android.text.TextWatcher
    public void afterTextChanged(Editable editable) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048576, this, editable) == null) {
            // An "edit" event is logged on every change this watcher sees, including text set by
            // code.
            this.guideDialog.nickNameGuideDialogUBC(this.guideDialog.source, "edit");
            // Only non-empty text is copied to mInputTV. After the field is cleared, the label
            // keeps the last non-empty value.
            if (editable.length() >= 1) {
                this.guideDialog.mConfirmBT.setEnabled(true);
                this.guideDialog.mInputTV.setText(this.guideDialog.mInputET.getText());
            } else {
                this.guideDialog.mConfirmBT.setEnabled(false);
            }
            // The input UI is refreshed only while the dialog is added, so changes arriving when
            // it is not attached skip that step.
            if (this.guideDialog.isAdded()) {
                NicknameGuideDialog nicknameGuideDialog = this.guideDialog;
                nicknameGuideDialog.updateInputUI(nicknameGuideDialog.mEditStatus);
            }
        }
    }
}
