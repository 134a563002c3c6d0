/*
 * Keeps only the Context it was constructed with and implements every InnerIdSupplier method
 * natively, so construction has no effect beyond storing that reference. The static interceptor
 * may replace the constructor body, in which case even that field stays null.
 */
package com.bun.miitmdid.supplier.provider;

import android.content.Context;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.bun.miitmdid.supplier.InnerIdSupplier;
import com.bun.miitmdid.utils.SupplierListener;

public class ProviderIdSupplier implements InnerIdSupplier {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    /**
     * Only state held in Java; null if construction was intercepted.
     */
    public Context context;

    public ProviderIdSupplier(Context context) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext initContext = TitanRuntime.newInitContext();
            (initContext.initArgs = new Object[1])[0] = context;
            interceptable.invokeUnInit(65536, initContext);
            int flag = initContext.flag;
            // Bit 0 set: the intercepted body runs instead of the assignment below and the
            // constructor returns early.
            if ((flag & 1) != 0) {
                int i = flag & 2;
                initContext.thisArg = this;
                interceptable.invokeInitBody(65536, initContext);
                return;
            }
        }
        // Plain path: the context is stored as given, with no null check.
        this.context = context;
    }

    @Override
    public native void a(SupplierListener listener);

    @Override
    public native boolean b();

    @Override
    public native void shutDown();

    @Override
    public native boolean isSupported();

    @Override
    public native String getUDID();

    @Override
    public native String getOAID();

    @Override
    public native String getVAID();

    @Override
    public native String getAAID();
}
