/*
 * Slider listener that the popup installs on its font-size panel. Each new thumb index goes to the
 * popup's OnFontSizeChangedListener as the new level, and is dropped when no listener is set. The
 * listener is read at call time, so one set after the popup is built still receives changes.
 */
package com.baidu.swan.apps.menu.fontsize;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class FontSizeSettingPopupWindow$1 implements SliderBar.OnSliderBarChangeListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    /**
     * Final fields must be assigned on every path, so the intercepted constructor path leaves
     * this$0 null.
     */
    public final FontSizeSettingPopupWindow this$0;

    public FontSizeSettingPopupWindow$1(FontSizeSettingPopupWindow fontSizeSettingPopupWindow) {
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
    public void onIndexChanged(SliderBar sliderBar, int i) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLI(1048576, this, sliderBar, i) == null) {
            if (this.this$0.mListener != null) {
                this.this$0.mListener.onFontSizeChanged(i);
            }
        }
    }
}
