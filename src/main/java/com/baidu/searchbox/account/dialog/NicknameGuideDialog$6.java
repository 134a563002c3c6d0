package com.baidu.searchbox.account.dialog;

import android.view.View;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

/**
 * Cancel button. It logs the event and closes the dialog.
 */
public class NicknameGuideDialog$6 implements View.OnClickListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public NicknameGuideDialog guideDialog;

    public NicknameGuideDialog$6(NicknameGuideDialog nicknameGuideDialog) {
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
            this.guideDialog.nickNameGuideDialogUBC(this.guideDialog.source, "cancel");
            // Cancel reports dismissByModifySuccess(true), the same call a successful save makes.
            // The listener cannot tell the two apart from this call; only the logged "cancel"
            // event differs.
            if (this.guideDialog.listener != null) {
                this.guideDialog.listener.dismissByModifySuccess(true);
            }
            this.guideDialog.dismissAllowingStateLoss();
        }
    }
}
