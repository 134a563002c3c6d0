package com.baidu.searchbox.account.dialog;

import android.view.View;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

/**
 * Clear button. It empties the nickname field and leaves the input in edit mode.
 */
public class NicknameGuideDialog$7 implements View.OnClickListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public NicknameGuideDialog guideDialog;

    public NicknameGuideDialog$7(NicknameGuideDialog nicknameGuideDialog) {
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
            this.guideDialog.mInputET.setText("");
            this.guideDialog.updateInputUI(true);
            // An empty nickname cannot be submitted, so confirm is disabled right after clearing.
            this.guideDialog.mConfirmBT.setEnabled(false);
            // Visibility 0 is View.VISIBLE. The error line is hidden only when it is shown, since
            // it described the old text.
            if (this.guideDialog.mErrorMsgTV.getVisibility() == 0) {
                this.guideDialog.setErrMsgVisible(false);
            }
        }
    }
}
