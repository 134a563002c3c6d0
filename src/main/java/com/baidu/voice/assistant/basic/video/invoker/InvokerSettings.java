/*
 * Keeps two mutable static settings for the video invoker code: a boolean that starts false and a
 * seek delta that starts at 1. A static block asks the class-init interceptor storage for this
 * class's hook when the class loads, and the constructor defers to that hook the same way
 * InvokerConstants does.
 */
package com.baidu.voice.assistant.basic.video.invoker;

import com.baidu.titan.sdk.runtime.ClassClinitInterceptable;
import com.baidu.titan.sdk.runtime.ClassClinitInterceptorStorage;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class InvokerSettings {
    public static boolean IS_FROM_FEED;
    /**
     * Static initializers run in textual order, so this value is already 1 when the static block
     * below consults the interceptor.
     */
    public static int SEEK_TO_DELTA = 1;
    // Hotfix hook: when set, it may take over the constructor.
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    static {
        // Only when the storage has an interceptor and it returns a result does anything happen: a
        // non-null interceptor becomes $ic, and flags bit 1 also triggers invokePostClinit with
        // the same id and descriptor.
        ClassClinitInterceptable interceptable = ClassClinitInterceptorStorage.$ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeClinit(351788388,
                    "Lcom/baidu/voice/assistant/basic/video/invoker/InvokerSettings;");
            if (result != null) {
                Interceptable interceptor = result.interceptor;
                if (interceptor != null) {
                    $ic = interceptor;
                }
                if ((result.flags & 1) != 0) {
                    interceptable.invokePostClinit(351788388,
                            "Lcom/baidu/voice/assistant/basic/video/invoker/InvokerSettings;");
                }
            }
        }
    }

    /**
     * Bit 1 of the context flag hands the body to the hook with this as thisArg; without a hook or
     * that bit, nothing else runs.
     */
    public InvokerSettings() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            interceptable.invokeUnInit(65537, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int initFlag = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65537, context);
                return;
            }
        }
    }
}
