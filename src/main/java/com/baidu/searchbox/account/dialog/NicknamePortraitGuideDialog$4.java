/*
 * Confirm-button click listener that logs "confirm" and then starts the saves. In the
 * TYPE_INPUT_PORTRAIT type it first calls saveUesrInfo and passes false to upLoadPopularPortrait.
 * In any other type only the portrait upload runs, with true.
 */
package com.baidu.searchbox.account.dialog;

import android.view.View;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class NicknamePortraitGuideDialog$4 implements View.OnClickListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public /* synthetic */ NicknamePortraitGuideDialog dialog;

    /**
     * When the interceptor's flag has bit 1 set, it runs construction and the dialog field is left
     * unset.
     */
    public NicknamePortraitGuideDialog$4(NicknamePortraitGuideDialog nicknamePortraitGuideDialog) {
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
        if (interceptable == null || interceptable.invokeL(1048576, this, v) == null) {
            this.dialog.staisticUbc("confirm");
            // The flag stays true unless a nickname save was started just before; how
            // upLoadPopularPortrait uses it is decided there.
            boolean completeSaveAction = true;
            if (this.dialog.mDialogType == NicknamePortraitGuideDialog.DialogType.TYPE_INPUT_PORTRAIT) {
                completeSaveAction = false;
                this.dialog.saveUesrInfo();
            }
            // The portrait upload is called for every dialog type, after any nickname save has
            // been started.
            this.dialog.upLoadPopularPortrait(completeSaveAction);
        }
    }
}
