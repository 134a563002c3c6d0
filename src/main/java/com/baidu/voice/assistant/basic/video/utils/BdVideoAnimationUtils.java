/*
 * Builds the fade-and-slide animations that show and hide views at the top and bottom edges. Each
 * factory first offers the call to the installed interceptor and returns its object if it gives
 * one. Otherwise it builds a fresh AnimationSet of one translate and one alpha animation, each 200
 * ms, under a shared accelerate interpolator. The top pair moves by 15% of the view's height and
 * the bottom pair by twice its height, and each in/out pair mirrors the other.
 */
package com.baidu.voice.assistant.basic.video.utils;

import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class BdVideoAnimationUtils {
    public static Interceptable $ic;
    /**
     * Holds 200, the same value the factories pass to setDuration as a literal, so changing this
     * constant alone does not change their timing.
     */
    public static final int GESTURE_FAKE_ANIMATION_TIME = 200;
    public transient FieldHolder $fh;

    /**
     * With an interceptor installed, construction is handed to it; if it reports bit 1, it runs
     * the init body with this instance and the constructor returns.
     */
    public BdVideoAnimationUtils() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
    }

    public static Animation getTopOutAnimation() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            // A non-null result short-circuits the method and its objValue is returned as the
            // animation, so an interceptor can replace the built set entirely.
            InterceptResult result = interceptable.invokeV(65540, null);
            if (result != null) {
                return (Animation) result.objValue;
            }
        }
        // Passing true makes the set share its own interpolator, so the AccelerateInterpolator set
        // below drives both children and the motion starts slow and speeds up.
        AnimationSet animationSet = new AnimationSet(true);
        // A 100 px tall view moves up 15 px while fading out.
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -0.15f);
        translateAnimation.setDuration(200L);
        animationSet.addAnimation(translateAnimation);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        alphaAnimation.setDuration(200L);
        animationSet.addAnimation(alphaAnimation);
        animationSet.setInterpolator(new AccelerateInterpolator());
        return animationSet;
    }

    public static Animation getTopInAnimation() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeV(65539, null);
            if (result != null) {
                return (Animation) result.objValue;
            }
        }
        AnimationSet animationSet = new AnimationSet(true);
        // Slides down from 15% of its height above rest to rest, so a 40 px view starts 6 px
        // higher, while alpha rises from 0 to 1.
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -0.15f, Animation.RELATIVE_TO_SELF, 0.0f);
        translateAnimation.setDuration(200L);
        animationSet.addAnimation(translateAnimation);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setDuration(200L);
        animationSet.addAnimation(alphaAnimation);
        animationSet.setInterpolator(new AccelerateInterpolator());
        return animationSet;
    }

    public static Animation getBottomInAnimation() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeV(65537, null);
            if (result != null) {
                return (Animation) result.objValue;
            }
        }
        AnimationSet animationSet = new AnimationSet(true);
        // Starts two view heights below rest and rises to rest: a 50 px tall view begins 100 px
        // lower and fades in as it climbs.
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 2.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        translateAnimation.setDuration(200L);
        animationSet.addAnimation(translateAnimation);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setDuration(200L);
        animationSet.addAnimation(alphaAnimation);
        animationSet.setInterpolator(new AccelerateInterpolator());
        return animationSet;
    }

    public static Animation getBottomOutAnimation() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeV(65538, null);
            if (result != null) {
                return (Animation) result.objValue;
            }
        }
        AnimationSet animationSet = new AnimationSet(true);
        // The reverse of the bottom-in motion: from rest down to twice the view's height, fading
        // out over the same 200 ms.
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 2.0f);
        translateAnimation.setDuration(200L);
        animationSet.addAnimation(translateAnimation);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        alphaAnimation.setDuration(200L);
        animationSet.addAnimation(alphaAnimation);
        animationSet.setInterpolator(new AccelerateInterpolator());
        return animationSet;
    }
}
