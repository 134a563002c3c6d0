/*
 * Builds the font-size panel shown inside the popup. It inflates a layout holding a slider, starts
 * the thumb at a stored level and gives the panel a fixed height. Listeners set on the panel go
 * straight to the slider, so index changes reach whoever called setOnSliderBarChangeListener.
 */
package com.baidu.swan.apps.menu.fontsize;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.baidu.swan.apps.R;
import com.baidu.swan.menu.BaseMenuView;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;

public class FontSizeSettingMenuView extends BaseMenuView {
    public static Interceptable $ic = null;
    public transient FieldHolder $fh;
    public Context mContext;
    public SliderBar mFontSliderBar;
    public SliderBar.OnSliderBarChangeListener mOnSliderBarChangeListener;

    /**
     * Without an interceptor result this always reports false.
     */
    @Override // com.baidu.swan.menu.BaseMenuView
    public boolean isHighMenu() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeV(1048576, this);
            if (result != null) {
                return result.booleanValue;
            }
        }
        return false;
    }

    public FontSizeSettingMenuView(Context context) {
        this(context, null);
    }

    public FontSizeSettingMenuView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    /**
     * The application context is kept rather than the one passed in. init must run before
     * setOnSliderBarChangeListener, since it is what fills mFontSliderBar.
     */
    public FontSizeSettingMenuView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        this.mContext = context.getApplicationContext();
        init();
    }

    private void init() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(65539, this) == null) {
            // -1 and -2 are FrameLayout's MATCH_PARENT and WRAP_CONTENT, so the panel spans the
            // full width.
            setLayoutParams(new FrameLayout.LayoutParams(-1, -2));
            View inflate = inflate(this.mContext, R.layout.swan_app_font_setting, null);
            this.mFontSliderBar = (SliderBar) inflate.findViewById(R.id.sliderbar_in_pop_window);
            // The thumb starts at the index returned by FontSizeSettingHelper.getFontSizeLevel()
            // each time the panel is built.
            this.mFontSliderBar.setThumbIndex(FontSizeSettingHelper.getFontSizeLevel());
            Resources resources = this.mContext.getResources();
            // The content height is the sum of four dimensions, truncated once after adding. For
            // example, 30.5 + 12.5 + 8.25 + 16.5 = 67.75 gives 67 px.
            setContentView(inflate, new FrameLayout.LayoutParams(-1, (int) (resources.getDimension(R.dimen.font_setting_font_slider_bar_height_padding) + resources.getDimension(R.dimen.font_setting_font_title_top_padding) + resources.getDimension(R.dimen.font_setting_font_title_bottom_padding) + resources.getDimension(R.dimen.font_setting_font_title_font_size))));
        }
    }

    public void setOnSliderBarChangeListener(SliderBar.OnSliderBarChangeListener listener) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048577, this, listener) == null) {
            this.mOnSliderBarChangeListener = listener;
            this.mFontSliderBar.setOnSliderBarChangeListener(listener);
        }
    }
}
