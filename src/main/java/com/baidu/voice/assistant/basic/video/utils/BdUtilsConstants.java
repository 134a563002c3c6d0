/*
 * Holds shared time and seek integer values, plus the interceptor hooks that every class here
 * uses. At class load the static block may install an interceptor into $ic, and the constructor
 * then hands construction to it.
 */
package com.baidu.voice.assistant.basic.video.utils;

import com.baidu.titan.sdk.runtime.ClassClinitInterceptable;
import com.baidu.titan.sdk.runtime.ClassClinitInterceptorStorage;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class BdUtilsConstants {
    public static Interceptable $ic;
    /**
     * The values relate arithmetically: HOUR_SECONDS equals MINU_SECONDS times MINU_SECONDS (60 ×
     * 60 = 3600), and 90 seconds times SECONDS_MILLIS gives 90000 ms. The fields are not final, so
     * any code can change them at run time.
     */
    public static int SECONDS_MILLIS = 1000;
    public static int MINU_SECONDS = 60;
    public static int HOUR_SECONDS = 3600;
    public static int SEEK_MAX = 3600;
    public transient FieldHolder $fh;

    static {
        ClassClinitInterceptable interceptable = ClassClinitInterceptorStorage.$ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeClinit(-2000034964,
                    "Lcom/baidu/voice/assistant/basic/video/utils/BdUtilsConstants;");
            // A null result leaves $ic unset, so the constructor keeps its plain path.
            if (result != null) {
                Interceptable interceptor = result.interceptor;
                if (interceptor != null) {
                    $ic = interceptor;
                }
                if ((result.flags & 1) != 0) {
                    interceptable.invokePostClinit(-2000034964,
                            "Lcom/baidu/voice/assistant/basic/video/utils/BdUtilsConstants;");
                }
            }
        }
    }

    public BdUtilsConstants() {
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
}
