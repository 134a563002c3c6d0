/*
 * Bundles a HeytapIdSupplier with a SupplierListener as a Runnable so the work can be submitted to
 * a thread; run is native. The constructor stores the two references unless the static interceptor
 * claims its body.
 */
package com.bun.miitmdid.supplier.heytap;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.bun.miitmdid.utils.SupplierListener;

public class HeytapIdSupplierTask implements Runnable {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public HeytapIdSupplier supplier;
    public SupplierListener listener;

    public HeytapIdSupplierTask(HeytapIdSupplier supplier, SupplierListener listener) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext initContext = TitanRuntime.newInitContext();
            // Two slots in parameter order: supplier at index 0, listener at index 1, so the
            // interceptor reads them by position.
            Object[] args = new Object[2];
            initContext.initArgs = args;
            args[0] = supplier;
            args[1] = listener;
            interceptable.invokeUnInit(65536, initContext);
            int flag = initContext.flag;
            // Bit 0 set: the interceptor's body replaces the assignments below and the constructor
            // returns, leaving both fields null unless that body fills them.
            if ((flag & 1) != 0) {
                int i = flag & 2;
                initContext.thisArg = this;
                interceptable.invokeInitBody(65536, initContext);
                return;
            }
        }
        this.supplier = supplier;
        this.listener = listener;
    }

    @Override
    public native void run();
}
