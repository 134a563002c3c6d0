/*
 * Text watcher on the dialog's nickname input. It hides a visible error as soon as the text
 * changes. It logs an "edit" statistic after every change. In the TYPE_INPUT_PORTRAIT dialog type
 * it also keeps the confirm button, mInputTextView and the input layout in step with the edited
 * text. beforeTextChanged does nothing beyond the interceptor hook.
 */
package com.baidu.searchbox.account.dialog;

import android.text.Editable;
import android.text.TextWatcher;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class NicknamePortraitGuideDialog$14 implements TextWatcher {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public /* synthetic */ NicknamePortraitGuideDialog dialog;

    public NicknamePortraitGuideDialog$14(NicknamePortraitGuideDialog nicknamePortraitGuideDialog) {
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
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            interceptable.invokeLIII(1048577, this, s, start, count, after);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLIII(1048578, this, s, start, before, count) == null) {
            // Visibility 0 is View.VISIBLE; the error view is only hidden when it is showing.
            if (this.dialog.mErrorMsgView.getVisibility() == 0) {
                this.dialog.setErrMsgVisible(false);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048576, this, s) == null) {
            // The statistic is logged before the dialog type is checked, so it is logged for every
            // dialog type.
            this.dialog.staisticUbc("edit");
            if (this.dialog.mDialogType == NicknamePortraitGuideDialog.DialogType.TYPE_INPUT_PORTRAIT) {
                // Any text of one character or more enables confirm and copies the input into
                // mInputTextView; empty text disables confirm but leaves mInputTextView as it was.
                // Example: deleting "ab" down to "a" copies "a", then deleting to "" disables the
                // button while mInputTextView still shows "a".
                if (s.length() >= 1) {
                    this.dialog.mConfirmButton.setEnabled(true);
                    this.dialog.mInputTextView.setText(this.dialog.mInputEditView.getText());
                } else {
                    this.dialog.mConfirmButton.setEnabled(false);
                }
                // The layout refresh is skipped while the fragment is not added, and it reuses the
                // current mEditStatus rather than changing it.
                if (this.dialog.isAdded()) {
                    this.dialog.updateInputUI(this.dialog.mEditStatus);
                }
            }
        }
    }
}
