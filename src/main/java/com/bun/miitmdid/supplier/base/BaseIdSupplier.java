/*
 * Holds the state shared by a device identifier supplier (a supported flag, four identifier
 * strings and the Android Context) and exposes it through the InnerIdSupplier methods and through
 * static accessors that take the supplier as an explicit argument. Every method other than the
 * constructor is declared native, so only construction runs in Java. The constructor first offers
 * itself to the static TitanRuntime interceptor, and when that interceptor claims the body, none
 * of the defaults below are set.
 */
package com.bun.miitmdid.supplier.base;

import android.content.Context;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.bun.miitmdid.supplier.InnerIdSupplier;
import com.bun.miitmdid.utils.SupplierListener;

public class BaseIdSupplier implements InnerIdSupplier {
    /**
     * Static interceptor slot; while it is null, every construction takes the plain Java path
     * below.
     */
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public boolean supported;
    public String oaid;
    public String vaid;
    public String aaid;
    public String udid;

    public Context context;

    public BaseIdSupplier(Context context) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            // Arguments are packed into the InitContext so the interceptor can read the same
            // context the plain path would store.
            InitContext initContext = TitanRuntime.newInitContext();
            (initContext.initArgs = new Object[1])[0] = context;
            interceptable.invokeUnInit(65536, initContext);
            int flag = initContext.flag;
            // Bit 0 of the flag means the interceptor supplies the constructor body: it runs with
            // thisArg bound to this object and the constructor returns early, leaving supported
            // false and all four ids null instead of empty.
            if ((flag & 1) != 0) {
                int i = flag & 2;
                initContext.thisArg = this;
                interceptable.invokeInitBody(65536, initContext);
                return;
            }
        }
        // Plain-path defaults: not supported, and empty strings instead of null for every id, so
        // the id fields start non-null.
        supported = false;
        oaid = "";
        vaid = "";
        aaid = "";
        udid = "";
        this.context = context;
    }

    /**
     * These static accessors take the supplier as a parameter instead of acting on this, so the
     * caller must pass the instance to read or update.
     */
    public static native Context getContext(BaseIdSupplier supplier);

    public static native String setId(BaseIdSupplier supplier, String id);

    public static native boolean setSupported(BaseIdSupplier supplier, boolean support);

    public static native String getId(BaseIdSupplier supplier);

    public static native boolean getSupported(BaseIdSupplier supplier);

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

    @Override
    public native void a(SupplierListener listener);

    @Override
    public native void shutDown();

    @Override
    public native boolean b();
}
