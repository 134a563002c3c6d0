/*
 * Touch listener that gives a pressed view an opacity cue while leaving click handling to other
 * listeners; like the other listeners here, it keeps a reference to the dialog and first offers
 * each call to the static interceptor.
 */
package com.baidu.searchbox.account.dialog;

import android.view.MotionEvent;
import android.view.View;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

/**
 * Touch feedback for a pressed view. It dims the view to 70% opacity on ACTION_DOWN (0) and
 * restores full opacity on ACTION_UP (1) or ACTION_CANCEL (3). It always returns false, so the
 * touch is not consumed and click listeners still fire.
 */
public class NicknamePortraitGuideDialog$1 implements View.OnTouchListener {
    /**
     * Static interceptor shared by all instances; while it is null, every constructor and method
     * runs its own body.
     */
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public /* synthetic */ NicknamePortraitGuideDialog dialog;

    /**
     * With an interceptor set, the argument is packed into an InitContext; if the returned flag
     * has bit 1 set, the interceptor runs the init body and the constructor returns before storing
     * the dialog field.
     */
    public NicknamePortraitGuideDialog$1(NicknamePortraitGuideDialog nicknamePortraitGuideDialog) {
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

    @Override // android.view.View.OnTouchListener
    public boolean onTouch(View v, MotionEvent event) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            // A non-null result from the interceptor replaces the whole touch handling, including
            // the returned value.
            InterceptResult result = interceptable.invokeLL(1048576, this, v, event);
            if (result != null) {
                return result.booleanValue;
            }
        }
        // A null view returns early, before the event is read.
        if (v == null) {
            return false;
        }
        int action = event.getAction();
        // ACTION_MOVE (2) and any other action take the middle branch and leave alpha unchanged,
        // so a finger sliding off the view keeps it dimmed until UP or CANCEL.
        if (action == 0) {
            v.setAlpha(0.7f);
            return false;
        } else if (action != 1 && action != 3) {
            return false;
        } else {
            v.setAlpha(1.0f);
            return false;
        }
    }
}
