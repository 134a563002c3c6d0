/*
 * Click listener that empties the nickname input, keeps the layout in editing mode, disables
 * confirm and hides any visible error message.
 */
package com.baidu.searchbox.account.dialog;

import android.view.View;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class NicknamePortraitGuideDialog$15 implements View.OnClickListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public /* synthetic */ NicknamePortraitGuideDialog dialog;

    public NicknamePortraitGuideDialog$15(NicknamePortraitGuideDialog nicknamePortraitGuideDialog) {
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
            // The steps run in order: clear the text, refresh the layout with editing on (true),
            // then disable confirm, which matches the empty-text rule in the dialog's text
            // watcher.
            this.dialog.mInputEditView.setText("");
            this.dialog.updateInputUI(true);
            this.dialog.mConfirmButton.setEnabled(false);
            // The error view is hidden only if it is currently VISIBLE (0).
            if (this.dialog.mErrorMsgView.getVisibility() == 0) {
                this.dialog.setErrMsgVisible(false);
            }
        }
    }
}
