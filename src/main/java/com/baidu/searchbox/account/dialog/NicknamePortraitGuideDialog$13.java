/*
 * Click listener that switches the owning dialog's input to editing through setInputEditable, with
 * the static interceptor able to replace that action.
 */
package com.baidu.searchbox.account.dialog;

import android.view.View;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class NicknamePortraitGuideDialog$13 implements View.OnClickListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public /* synthetic */ NicknamePortraitGuideDialog dialog;

    /**
     * If the interceptor's flag has bit 1 set, construction is handed to it and this.dialog is not
     * assigned.
     */
    public NicknamePortraitGuideDialog$13(NicknamePortraitGuideDialog nicknamePortraitGuideDialog) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            Object[] initArgs = new Object[1];
            context.initArgs = initArgs;
            initArgs[0] = nicknamePortraitGuideDialog;
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int initFlag = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
        this.dialog = nicknamePortraitGuideDialog;
    }

    @Override
    public void onClick(View v) {
        Interceptable interceptable = $ic;
        // setInputEditable runs when there is no interceptor or it returns null for this click.
        if (interceptable == null || interceptable.invokeL(1048576, this, v) == null) {
            this.dialog.setInputEditable();
        }
    }
}
