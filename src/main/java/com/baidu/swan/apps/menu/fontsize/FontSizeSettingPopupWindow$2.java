/*
 * One-shot layout listener, used when the popup's panel has no height yet at show time. On the
 * first global layout it sizes the panel background to the content view's measured height and
 * starts the show animation. It then unregisters itself so later layouts do not replay the
 * animation.
 */
package com.baidu.swan.apps.menu.fontsize;

import android.view.View;
import android.view.ViewTreeObserver;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class FontSizeSettingPopupWindow$2 implements ViewTreeObserver.OnGlobalLayoutListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public final FontSizeSettingPopupWindow this$0;
    /**
     * The panel content view whose height is read and whose tree observer holds this listener.
     */
    public final View val$mainMenuContent;

    public FontSizeSettingPopupWindow$2(FontSizeSettingPopupWindow fontSizeSettingPopupWindow, View view) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            Object[] os = new Object[2];
            context.initArgs = os;
            os[0] = fontSizeSettingPopupWindow;
            os[1] = view;
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                this.this$0 = null;
                this.val$mainMenuContent = null;
                return;
            }
        }
        this.this$0 = fontSizeSettingPopupWindow;
        this.val$mainMenuContent = view;
    }

    @Override
    public void onGlobalLayout() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
            // This runs after layout, so getHeight returns the laid-out height rather than the 0
            // that showView saw.
            this.this$0.mFontSizeSetting.adjustBgHeight(this.val$mainMenuContent.getHeight());
            this.this$0.showAnimation();
            this.val$mainMenuContent.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }
}
