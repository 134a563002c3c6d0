/*
 * Animator listener that smoothly scrolls a captured RecyclerView to adapter position 1 once an
 * animation ends. Cancel, repeat and start only give the interceptor a chance to act and otherwise
 * do nothing. Android's Animator calls onAnimationEnd after onAnimationCancel, so a cancelled
 * animation still triggers the scroll. The dialog and the list are both captured when the listener
 * is built.
 */
package com.baidu.searchbox.account.dialog;

import android.animation.Animator;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class NicknamePortraitGuideDialog$10 implements Animator.AnimatorListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public /* synthetic */ NicknamePortraitGuideDialog dialog;
    /**
     * List scrolled when the animation ends; if it is null, onAnimationEnd does nothing.
     */
    public /* synthetic */ RecyclerView recyclerView;

    /**
     * With an interceptor set whose flag has bit 1, both arguments go to the interceptor and
     * neither field is stored.
     */
    public NicknamePortraitGuideDialog$10(NicknamePortraitGuideDialog nicknamePortraitGuideDialog, RecyclerView recyclerView) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            Object[] initArgs = new Object[2];
            context.initArgs = initArgs;
            initArgs[0] = nicknamePortraitGuideDialog;
            initArgs[1] = recyclerView;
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
        this.recyclerView = recyclerView;
    }

    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationCancel(Animator animation) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            interceptable.invokeL(1048576, this, animation);
        }
    }

    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationEnd(Animator animation) {
        Interceptable interceptable = $ic;
        // The body runs only when there is no interceptor or it returns null; position 1 is the
        // second adapter item, and the scroll is animated rather than a jump.
        if (interceptable == null || interceptable.invokeL(1048577, this, animation) == null) {
            if (this.recyclerView != null) {
                this.recyclerView.smoothScrollToPosition(1);
            }
        }
    }

    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationRepeat(Animator animation) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            interceptable.invokeL(1048578, this, animation);
        }
    }

    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationStart(Animator animation) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            interceptable.invokeL(1048579, this, animation);
        }
    }
}
