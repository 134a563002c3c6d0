/*
 * Abstract base that holds the look and state of a font-size slider: tick count, labels, colors,
 * sizes, shadow and the selected index. The constructor fills defaults from app resources.
 * Subclasses supply the geometry, drawing, touch zone and thumb movement through the abstract
 * methods. setOtherAttrs overlays values from a Bundle keyed by the public constants. Every public
 * method here first lets an installed interceptable handle the call and runs its own body only
 * when that returns null.
 */
package com.baidu.swan.apps.menu.fontsize;

import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;

import com.baidu.searchbox.common.runtime.AppRuntime;
import com.baidu.swan.apps.R;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public abstract class SliderBarImpl {
    /**
     * These are the Bundle keys that setOtherAttrs reads; each constant equals the literal used
     * there.
     */
    public static final String BAR_BG_COLOR = "bar_bg_color";
    public static final String BAR_BG_HEIGHT = "bar_bg_height";
    public static final String BAR_LINE_COLOR = "bar_line_color";
    public static final String CURRENT_INDEX = "current_index";
    public static final String SHADOW_COLOR = "shadow_color";
    public static final String SHOW_SHADOW = "show_shadow";
    public static final String TEXT_ARRAY = "text_array";
    public static final String TEXT_COLOR = "text_color";
    public static final String TEXT_SIZE = "text_size";
    public static final String THUMB_COLOR_NORMAL = "thumb_color_normal";
    public static final String THUMB_COLOR_PRESSED = "thumb_color_pressed";
    public static final String TICK_COUNT = "tick_count";
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public int barBgColor;
    public float barBgHeight;
    public Paint barBgPaint;
    public int barLineColor;
    /**
     * This is the selected tick, 0 by default; neither setter compares it with tickCount or
     * textArray.length.
     */
    public int curIndex;
    public boolean isShowShadow;
    public View parent;
    public int shadowColor;
    public int textColor;
    public Paint textPaint;
    /**
     * Four default labels match the default tickCount of 4. setOtherAttrs can change either one
     * without the other.
     */
    public String[] textArray;
    public int tickCount;
    public int textSize;
    public int thumbColorNormal;
    public int thumbColorPressed;
    public Paint thumbPaint;
    public Paint thumbPressedPaint;
    
    public abstract void drawBg(Canvas canvas);
    public abstract void drawThumb(float f, float f2, boolean z, Canvas canvas);
    public abstract void drawTicksAndTexts(int i, Canvas canvas);
    public abstract int getDefWidth();
    public abstract int getMinHeight();
    public abstract float getTouchZoneX();
    public abstract float getTouchZoneY();
    public abstract float moveThumb(float f, float f2, float f3);

    public abstract void init(TypedArray typedArray);

    public abstract float getXCoordinate();
    public abstract float getYCoordinate();
    public abstract float getBarBgLength();
    public abstract float getTickDistance();


    public void setOtherAttrs(Bundle bundle) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048590, this, bundle) == null) {
            // Bundle.getInt returns the supplied default for an absent key, so missing keys keep
            // the current value. For example, a bundle holding only text_size=40 changes textSize
            // from 32 to 40 and leaves every other field as it was.
            this.tickCount = bundle.getInt("tick_count", this.tickCount);
            String[] texts = bundle.getStringArray("text_array");
            // getStringArray takes no default and gives null for an absent key, so this check
            // keeps the existing labels instead of nulling them.
            if (null != texts) {
                this.textArray = texts;
            }

            // A value stored under this key as an int rather than a float does not match getFloat,
            // so the current barBgHeight is kept.
            this.barBgHeight = bundle.getFloat("bar_bg_height", this.barBgHeight);
            this.barBgColor = bundle.getInt("bar_bg_color", this.barBgColor);
            this.barLineColor = bundle.getInt("bar_line_color", this.barLineColor);
            this.textSize = bundle.getInt("text_size", this.textSize);
            this.textColor = bundle.getInt("text_color", this.textColor);
            this.thumbColorNormal = bundle.getInt("thumb_color_normal", this.thumbColorNormal);
            this.thumbColorPressed = bundle.getInt("thumb_color_pressed", this.thumbColorPressed);
            this.isShowShadow = bundle.getBoolean("show_shadow", this.isShowShadow);
            this.shadowColor = bundle.getInt("shadow_color", this.shadowColor);
            this.curIndex = bundle.getInt("current_index", this.curIndex);
        }
    }

    public void setParent(SliderBar parent) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048591, this, parent) == null) {
            this.parent = parent;
        }
    }

    public void setCurIndex(int idx) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeI(1048589, this, idx) == null) {
            this.curIndex = idx;
        }
    }


    public SliderBarImpl(View parent) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            // Titan hot-patch hook: a patch may take over construction entirely
            InitContext context = TitanRuntime.newInitContext();
            (context.initArgs = new Object[1])[0] = parent;
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            // Bit 1 of the flag means the interceptable ran the whole constructor body, so none of
            // the defaults below are assigned.
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
        this.tickCount = 4;
        this.textArray = new String[]{"小", "中", "大", "特大"};
        // Both thumb colors default to the same resource, so pressing does not change the thumb
        // color unless setOtherAttrs supplies a different pressed color.
        this.thumbColorNormal = AppRuntime.getAppContext()
                .getResources().getColor(R.color.GC16);
        this.thumbColorPressed = AppRuntime.getAppContext()
                .getResources().getColor(R.color.GC16);
        // These Paints start with default settings; nothing in this class sets their color or
        // style.
        this.thumbPressedPaint = new Paint();
        this.thumbPaint = new Paint();
        // textSize is a fixed 32 and is not read from a dimension resource, unlike barBgHeight
        // below.
        this.textSize = 32;
        this.textColor = AppRuntime.getAppContext().getResources().getColor(R.color.GC4);
        this.barBgColor = AppRuntime.getAppContext().getResources().getColor(R.color.GC33);
        this.barBgPaint = new Paint();
        this.shadowColor = AppRuntime.getAppContext().getResources().getColor(R.color.BC145);
        this.textPaint = new Paint();
        // getDimensionPixelSize converts the dimension to a whole number of pixels, which is then
        // widened to float.
        this.barBgHeight = (float) AppRuntime.getAppContext().getResources()
                .getDimensionPixelSize(R.dimen.font_setting_default_bar_bg_height);
        this.isShowShadow = true;
        this.barLineColor = AppRuntime.getAppContext().getResources().getColor(R.color.BC132);
        this.curIndex = 0;
        this.parent = parent;
    }

}
