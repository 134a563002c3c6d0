/*
 * Click listener that leaves nickname editing and asks the server for a recommended nickname. It
 * logs "change", sets mEditStatus to false, makes the input unfocusable, refreshes the layout and
 * hides the soft keyboard before sending the request. The result goes to
 * NicknamePortraitGuideDialog$16$1.
 */
package com.baidu.searchbox.account.dialog;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.baidu.searchbox.account.request.AccountRecommendRequest;
import com.baidu.searchbox.common.runtime.AppRuntime;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

/**
 * 昵称编辑改变按钮点击
 */
public class NicknamePortraitGuideDialog$16 implements View.OnClickListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public /* synthetic */ NicknamePortraitGuideDialog dialog;

    public NicknamePortraitGuideDialog$16(NicknamePortraitGuideDialog nicknamePortraitGuideDialog) {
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

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048576, this, v) == null) {
            this.dialog.staisticUbc("change");
            // mEditStatus is written before updateInputUI reads it, so the layout switches to its
            // non-editing form.
            this.dialog.mEditStatus = false;
            this.dialog.mInputEditView.setFocusable(false);
            this.dialog.updateInputUI(this.dialog.mEditStatus);
            ((InputMethodManager) AppRuntime.getAppContext().getSystemService("input_method")).hideSoftInputFromWindow(this.dialog.mInputEditView.getWindowToken(), 0);
            // The keyboard has just been hidden through the "input_method" system service using
            // the input's window token; the callback receives this listener so it can reach the
            // dialog.
            new AccountRecommendRequest().requestRecommendNickname(new NicknamePortraitGuideDialog$16$1(this));
        }
    }
}
