/*
 * Bridges OpenDeviceId to InnerIdSupplier. It keeps the SupplierListener it was given and creates
 * an OpenDeviceId with itself as the OpenDeviceId.a_2 callback, which arrives through
 * a(OpenDeviceId). The query, listener and shutdown methods are native. Unlike the other
 * suppliers, it receives its listener at construction as well as through a(SupplierListener).
 */
package com.bun.miitmdid.supplier.zui;

import android.content.Context;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.bun.miitmdid.supplier.InnerIdSupplier;
import com.bun.miitmdid.utils.SupplierListener;
import com.zui.opendeviceidlibrary.OpenDeviceId;

public class ZuiIdSupplier implements InnerIdSupplier,OpenDeviceId.a_2 {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    /**
     * Null until the constructor's last statement completes, and null for good if construction was
     * intercepted.
     */
    public OpenDeviceId openDeviceId;
    public SupplierListener listener;

    public ZuiIdSupplier(Context context, SupplierListener listener) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext initContext = TitanRuntime.newInitContext();
            // Slots follow parameter order, context at index 0 and listener at index 1.
            Object[] args = new Object[2];
            initContext.initArgs = args;
            args[0] = context;
            args[1] = listener;
            interceptable.invokeUnInit(65536, initContext);
            int flag = initContext.flag;
            // Bit 0 set: the intercepted body replaces both assignments below, so no OpenDeviceId
            // is created here.
            if ((flag & 1) != 0) {
                int i = flag & 2;
                initContext.thisArg = this;
                interceptable.invokeInitBody(65536, initContext);
                return;
            }
        }
        // Set before this is passed out, so a callback fired from inside the OpenDeviceId
        // constructor already sees the listener, while openDeviceId is still null and only the
        // callback's argument refers to the new instance.
        this.listener = listener;
        openDeviceId = new OpenDeviceId(context, this);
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

    /**
     * Callback from OpenDeviceId, told apart from a(SupplierListener) only by its parameter type.
     */
    @Override
    public native void a(OpenDeviceId openDeviceId);
}
