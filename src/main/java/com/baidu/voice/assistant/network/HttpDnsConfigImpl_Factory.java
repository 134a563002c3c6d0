/*
 * Keeps one shared HttpDnsConfigImpl for the process. get() creates it on first use and returns
 * that same object afterwards, and the private constructor means the factory serves only as a
 * holder for the static instance.
 */
package com.baidu.voice.assistant.network;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class HttpDnsConfigImpl_Factory {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    /**
     * Null until get() first runs, and never reset by the shown code; volatile so every thread
     * sees the published object.
     */
    public static volatile HttpDnsConfigImpl instance;

    private HttpDnsConfigImpl_Factory() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            interceptable.invokeUnInit(65536, newInitContext);
            int flag = newInitContext.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65536, newInitContext);
                return;
            }
        }
    }

    public static HttpDnsConfigImpl get() {
        Interceptable interceptable = $ic;
        // A non-null result from the static $ic hook takes the place of the cached instance, and
        // nothing below runs.
        if (interceptable != null) {
            InterceptResult invokeV = interceptable.invokeV(65537, null);
            if (invokeV != null) {
                return (HttpDnsConfigImpl) invokeV.objValue;
            }
        }
        HttpDnsConfigImpl httpDnsConfigImpl;
        // The lock covers the null test as well as the assignment, so racing callers cannot each
        // build their own HttpDnsConfigImpl.
        synchronized (HttpDnsConfigImpl_Factory.class) {
            if (instance == null) {
                instance = new HttpDnsConfigImpl();
            }
            httpDnsConfigImpl = instance;
        }
        return httpDnsConfigImpl;
    }
}
