/*
 * Animator update listener that slides the owning SliderBar's thumb. On each animation frame it
 * reads the animated float, sets it as the thumb's x position, and invalidates the bar so it
 * redraws.
 */
package com.baidu.swan.apps.menu.fontsize;

import android.animation.ValueAnimator;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class SliderBar$1 implements ValueAnimator.AnimatorUpdateListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    /**
     * The owning bar, set once in the constructor; its mThumb and invalidate are used on every
     * frame.
     */
    public SliderBar this$0;

    public SliderBar$1(SliderBar sliderBar) {
        Interceptable $ic = SliderBar$1.$ic;
        if ($ic != null) {
            // Titan hot-patch hook: a patch may take over construction entirely
            InitContext context = TitanRuntime.newInitContext();
            (context.initArgs = new Object[1])[0] = sliderBar;
            $ic.invokeUnInit(65536, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                $ic.invokeInitBody(65536, context);
                return;
            }
        }
        this.this$0 = sliderBar;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        Interceptable $ic = SliderBar$1.$ic;
        // The default body runs only when no interceptable is installed or when it returns null
        // for this call; a non-null result means the update was already handled.
        if ($ic == null || $ic.invokeL(1048576, this, animation) == null) {
            // The driving animator must produce Float values, as a ValueAnimator.ofFloat does, or
            // this cast throws ClassCastException.
            float value = ((Float) animation.getAnimatedValue()).floatValue();
            this.this$0.mThumb.setX(value);
            this.this$0.invalidate();
        }
    }
}
