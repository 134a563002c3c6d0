/*
 * Lazily creates and hands out one shared DuHttpContext. Callers use the static get(), which
 * builds the instance on its first call and returns that same object on every later call, while
 * the private constructor stops the factory from being instantiated.
 */
package com.baidu.voice.assistant.network;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class DuHttpContext_Factory {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    /**
     * Stays null until the first get() completes; volatile, so a write made under the lock is
     * visible to other threads.
     */
    public static volatile DuHttpContext instance;

    private DuHttpContext_Factory() {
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

    public static DuHttpContext get() {
        Interceptable interceptable = $ic;
        // When the static $ic hook is set and yields a non-null result, that object is returned
        // and the lazy creation below is skipped.
        if (interceptable != null) {
            InterceptResult invokeV = interceptable.invokeV(65537, null);
            if (invokeV != null) {
                return (DuHttpContext) invokeV.objValue;
            }
        }
        DuHttpContext duHttpContext;
        // The check and the creation both run under the class lock, so two concurrent first calls
        // still produce a single instance.
        synchronized (DuHttpContext_Factory.class) {
            if (instance == null) {
                instance = new DuHttpContext();
            }
            duHttpContext = instance;
        }
        return duHttpContext;
    }
}
