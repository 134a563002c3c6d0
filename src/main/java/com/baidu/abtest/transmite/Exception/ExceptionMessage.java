/*
 * Holds shared failure constants for transmission: three status strings about battery, network and
 * Wi-Fi waiting, and the int code SERVER_ERROR.
 */
package com.baidu.abtest.transmite.Exception;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class ExceptionMessage {
    public static final String LOW_BATTERY = "low battery";
    public static final String NETWORK_NO_CONNECTION = " no network connect";
    public static final int SERVER_ERROR = 10001;
    public static final String WAITING_FOR_WIFI = "waiting for wifi";
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    /**
     * Nothing is set up on the normal path. If the static interceptor $ic is installed, it is told
     * of the construction, and when bit 1 of its returned flag is set it is handed this instance
     * and the constructor returns.
     */
    public ExceptionMessage() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            interceptable.invokeUnInit(65536, newInitContext);
            int flag = newInitContext.flag;
            if ((flag & 1) != 0) {
                int superFlags = flag & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65536, newInitContext);
                return;
            }
        }
    }
}
