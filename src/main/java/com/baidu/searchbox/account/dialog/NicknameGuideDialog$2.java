package com.baidu.searchbox.account.dialog;

import android.view.View;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

/**
 * One of the views whose click switches the nickname input to edit mode. $2 through $5 behave the
 * same way.
 */
public class NicknameGuideDialog$2 implements View.OnClickListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public NicknameGuideDialog guideDialog;

    public NicknameGuideDialog$2(NicknameGuideDialog nicknameGuideDialog) {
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
            // All editing setup lives in setInputEditable. Change it there so every tappable part
            // of the input stays consistent.
            this.guideDialog.setInputEditable();
        }
    }
}
