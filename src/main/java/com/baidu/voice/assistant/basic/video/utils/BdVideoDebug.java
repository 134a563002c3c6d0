/*
 * Computes four layout size fields once at class load and offers a view hook, debugView, that only
 * an installed interceptor can act on. The static block first lets the class-load interceptor run.
 * It then fills the size fields from InvokerUtils conversions, unless that interceptor ran its
 * post-init step.
 */
package com.baidu.voice.assistant.basic.video.utils;

import android.view.View;

import com.baidu.titan.sdk.runtime.ClassClinitInterceptable;
import com.baidu.titan.sdk.runtime.ClassClinitInterceptorStorage;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.voice.assistant.basic.video.invoker.InvokerUtils;

public class BdVideoDebug {

    public static Interceptable $ic;
    public static final boolean DEBUG_VIEW = false;
    /**
     * In the Android ARGB layout the top byte 0x77 is the alpha (119 of 255, about 47% opaque)
     * over pure red.
     */
    public static final int RED_ALPHA = 0x77ff0000;

    public static final int SEEKBAR_WIDTH;
    public static final int BUTTON_WIDTH;
    public static final int BUTTON_MARGIN;
    public static final int BAR_HEIGHT;
    public transient FieldHolder $fh;

    static {
        ClassClinitInterceptable interceptable = ClassClinitInterceptorStorage.$ic;
        // Set only after the interceptor reports bit 1 and its post-init callback has run.
        boolean intercepted = false;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeClinit(1696748338,
                    "Lcom/baidu/voice/assistant/basic/video/utils/BdVideoDebug;");
            if (result != null) {
                Interceptable interceptor = result.interceptor;
                if (interceptor != null) {
                    $ic = interceptor;
                }
                if ((result.flags & 1) != 0) {
                    interceptable.invokePostClinit(1696748338,
                            "Lcom/baidu/voice/assistant/basic/video/utils/BdVideoDebug;");
                    intercepted = true;
                }
            }
        }
        // An intercepted class init leaves the sizes at zero.
        SEEKBAR_WIDTH = intercepted ? 0 : InvokerUtils.pix2pix(90.0F);
        BUTTON_WIDTH = intercepted ? 0 : InvokerUtils.pix2pix(90.0F);
        BUTTON_MARGIN = intercepted ? 0 : InvokerUtils.pix2pix(15.0F);
        BAR_HEIGHT = intercepted ? 0 : InvokerUtils.di2pi(50.0F);
    }

    /**
     * Hands construction to the installed interceptor when one exists and reports bit 1; otherwise
     * the empty body runs.
     */
    public BdVideoDebug() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            interceptable.invokeUnInit(65537, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65537, context);
                return;
            }
        }
    }

    public static void debugView(View view) {
        Interceptable interceptable = $ic;
        // Any interceptor result is discarded; with no interceptor the method does nothing to the
        // view.
        if (interceptable == null || interceptable.invokeL(65538, null, view) == null) ;
    }
}
