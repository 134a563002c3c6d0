/*
 * Holds two float density factors that InvokerUtils divides pixel values by before rounding or
 * converting them. The class keeps no instance state of its own.
 */
package com.baidu.voice.assistant.basic.video.invoker;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class InvokerConstants {
    // Hotfix hook: when set, it may take over the constructor.
    public static Interceptable $ic;
    /**
     * Density factors named for 480 and 720.
     */
    public static final float DEFAULT_DESITY480 = 1.5f;
    public static final float DEFAULT_DESITY720 = 2.0f;
    public transient FieldHolder $fh;

    /**
     * With a hook set, invokeUnInit fills a fresh context; if its flag has bit 1, the hook gets
     * this object as thisArg and runs the body through invokeInitBody, otherwise construction ends
     * with no further work.
     */
    public InvokerConstants() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int initFlag = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
    }
}
