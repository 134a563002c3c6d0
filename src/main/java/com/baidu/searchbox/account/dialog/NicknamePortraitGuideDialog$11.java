/*
 * Click listener that puts the owning dialog's input into editing by calling setInputEditable,
 * unless the static interceptor handles the click.
 */
package com.baidu.searchbox.account.dialog;

import android.view.View;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class NicknamePortraitGuideDialog$11 implements View.OnClickListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public /* synthetic */ NicknamePortraitGuideDialog dialog;

    /**
     * When the interceptor's flag has bit 1 set, the interceptor runs the init body and the dialog
     * field stays unset.
     */
    public NicknamePortraitGuideDialog$11(NicknamePortraitGuideDialog nicknamePortraitGuideDialog) {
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
        // A null interceptor, or a null result from it, means the default action runs.
        if (interceptable == null || interceptable.invokeL(1048576, this, v) == null) {
            this.dialog.setInputEditable();
        }
    }
}
