/*
 * Adapts OpenIDSDK to the InnerIdSupplier interface, keeping the Context it was built with.
 * Construction calls OpenIDSDK.a with that context before storing it, and the query, listener and
 * shutdown methods are all native. If the static interceptor takes over the constructor, both of
 * those steps are skipped.
 */
package com.bun.miitmdid.supplier.heytap;

import android.content.Context;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.bun.miitmdid.supplier.InnerIdSupplier;
import com.bun.miitmdid.utils.SupplierListener;
import com.heytap.openid.sdk.OpenIDSDK;

public class HeytapIdSupplier implements InnerIdSupplier {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public Context context;

    public HeytapIdSupplier(Context context) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext initContext = TitanRuntime.newInitContext();
            (initContext.initArgs = new Object[1])[0] = context;
            interceptable.invokeUnInit(65536, initContext);
            int flag = initContext.flag;
            // Bit 0 set: the interceptor runs the constructor body instead and returns, so
            // OpenIDSDK.a is not called here and context stays null.
            if ((flag & 1) != 0) {
                int i = flag & 2;
                initContext.thisArg = this;
                interceptable.invokeInitBody(65536, initContext);
                return;
            }
        }
        // Runs before the field is assigned, so if this call throws, construction fails and no
        // supplier is returned.
        OpenIDSDK.a(context);
        this.context = context;
    }

    /**
     * Every interface method below is native; only the constructor's setup runs in Java.
     */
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
