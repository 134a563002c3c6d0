package com.baidu.searchbox.account.dialog;

import android.view.View;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

/**
 * A further tap target for entering edit mode. Its behavior is identical to $2, $3 and $5.
 */
public class NicknameGuideDialog$4 implements View.OnClickListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public NicknameGuideDialog guideDialog;

    public NicknameGuideDialog$4(NicknameGuideDialog nicknameGuideDialog) {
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
            // Editing setup is kept in the dialog's setInputEditable rather than in this listener,
            // so it stays shared.
            this.guideDialog.setInputEditable();
        }
    }
}
