/*
 * Runnable whose only effect is the optional interceptor call. Without an interceptor, run returns
 * at once.
 */
package com.baidu.wallet.lightapp.business;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class LightappBrowseActivity$2 implements Runnable {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public LightappBrowseActivity activity;

    /**
     * When an interceptor is present and reports flag bit 1, it runs the constructor body in place
     * of the assignment below.
     */
    public LightappBrowseActivity$2(LightappBrowseActivity activity) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            (context.initArgs = new Object[1])[0] = activity;
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public void run() {
        Interceptable interceptable = $ic;
        // Only the interceptor hook runs here; the body itself does nothing.
        if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
            // Reached when no interceptor is set or when it returns null. A non-null result also
            // ends run, so every path returns without touching the activity.
            return;
        }
    }
}
