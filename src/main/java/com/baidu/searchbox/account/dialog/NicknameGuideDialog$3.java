package com.baidu.searchbox.account.dialog;

import android.view.View;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

/**
 * Another tap target that switches the nickname input to edit mode, with the same behavior as $2,
 * $4 and $5.
 */
public class NicknameGuideDialog$3 implements View.OnClickListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public NicknameGuideDialog guideDialog;

    public NicknameGuideDialog$3(NicknameGuideDialog nicknameGuideDialog) {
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
            // This delegates entirely to setInputEditable, so this click and the others in $2
            // through $5 always do the same thing.
            this.guideDialog.setInputEditable();
        }
    }
}
