/*
 * Animator listener attached to the popup's hide animation; once the mask and panel have finished
 * animating out, it dismisses the popup. If the popup's context is an Activity that is already
 * finishing, it returns without dismissing.
 */
package com.baidu.swan.apps.menu.fontsize;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class FontSizeSettingPopupWindow$3 extends AnimatorListenerAdapter {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public final FontSizeSettingPopupWindow this$0;

    public FontSizeSettingPopupWindow$3(FontSizeSettingPopupWindow fontSizeSettingPopupWindow) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            (context.initArgs = new Object[1])[0] = fontSizeSettingPopupWindow;
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                this.this$0 = null;
                return;
            }
        }
        this.this$0 = fontSizeSettingPopupWindow;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048576, this, animator) == null) {
            Context context = this.this$0.mContext;
            // A context that is not an Activity always leads to dismiss; only a finishing Activity
            // skips it.
            if (context instanceof Activity && ((Activity) context).isFinishing()) {
                return;
            }
            // This calls the inherited dismiss rather than dismissView(true), so no second hide
            // animation is started.
            this.this$0.dismiss();
        }
    }
}
