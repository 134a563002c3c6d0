/*
 * Click listener that ends nickname editing in the TYPE_INPUT_PORTRAIT dialog type. It makes the
 * input unfocusable and refills the field from mShowNickname if it was left empty. It then copies
 * the field into mInputTextView, sets mEditStatus to false, refreshes the layout and hides the
 * soft keyboard. For other dialog types, or while mInputEditView is null, a click does nothing.
 */
package com.baidu.searchbox.account.dialog;

import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.baidu.searchbox.common.runtime.AppRuntime;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class NicknamePortraitGuideDialog$2 implements View.OnClickListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public /* synthetic */ NicknamePortraitGuideDialog dialog;

    public NicknamePortraitGuideDialog$2(NicknamePortraitGuideDialog nicknamePortraitGuideDialog) {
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
            if (this.dialog.mDialogType == NicknamePortraitGuideDialog.DialogType.TYPE_INPUT_PORTRAIT && this.dialog.mInputEditView != null) {
                this.dialog.mInputEditView.setFocusable(false);
                // An emptied field is refilled from mShowNickname before the copy; for example,
                // clearing "Amy" to "" and clicking puts the shown nickname back.
                if (TextUtils.isEmpty(this.dialog.mInputEditView.getText())) {
                    this.dialog.mInputEditView.setText(this.dialog.mShowNickname);
                }
                // The copy runs after the refill so mInputTextView receives the restored nickname;
                // the null check guards toString.
                if (this.dialog.mInputEditView.getText() != null) {
                    this.dialog.setText(this.dialog.mInputTextView, this.dialog.mInputEditView.getText().toString());
                }
                // mEditStatus must be false before updateInputUI reads it; the keyboard is then
                // hidden through the "input_method" system service with the input's window token.
                this.dialog.mEditStatus = false;
                this.dialog.updateInputUI(this.dialog.mEditStatus);
                ((InputMethodManager) AppRuntime.getAppContext().getSystemService("input_method")).hideSoftInputFromWindow(this.dialog.mInputEditView.getWindowToken(), 0);
            }
        }
    }
}
