package com.baidu.searchbox.account.dialog;

import android.view.MotionEvent;
import android.view.View;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

/**
 * Touch feedback for a pressable view. It dims the view while a finger is down and restores it on
 * release, without consuming the event.
 */
public class NicknameGuideDialog$1 implements View.OnTouchListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public NicknameGuideDialog guideDialog;

    public NicknameGuideDialog$1(NicknameGuideDialog nicknameGuideDialog) {
        // If the static interceptor is set and reports flag bit 1, it runs the constructor body
        // instead, and guideDialog is not assigned here.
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
    public boolean onTouch(View view, MotionEvent motionEvent) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeLL = interceptable.invokeLL(1048576, this, view, motionEvent);
            if (invokeLL != null) {
                return invokeLL.booleanValue;
            }
        }
        if (view == null) {
            return false;
        }
        int action = motionEvent.getAction();
        // Action 0 is ACTION_DOWN, 1 is ACTION_UP and 3 is ACTION_CANCEL. Any other action leaves
        // the alpha as it is.
        if (action == 0) {
            view.setAlpha(0.7F);
        } else if (action == 1 || action == 3) {
            view.setAlpha(1.0F);
        }
        // Returning false leaves the event unconsumed, so the view's own click handling still
        // runs.
        return false;
    }
}
