/*
 * Static helpers around a fixed content URI: checkSupport, queryId, queryString and queryIdByKey
 * each take a Context and are native. The only Java logic is the class initializer, which lets a
 * class-init interceptor register an instance interceptor and decide whether the URI is assigned.
 */
package com.bun.miitmdid.supplier.nubia;

import android.content.Context;
import android.net.Uri;

import com.baidu.titan.sdk.runtime.ClassClinitInterceptable;
import com.baidu.titan.sdk.runtime.ClassClinitInterceptorStorage;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;

/**
 * 努比亚
 */
public class NubiaIdentityHelper {
    /**
     * Set once during class initialization and only when the class-init interceptor does not claim
     * it; otherwise it remains null.
     */
    public static Uri uri;
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    static {
        ClassClinitInterceptable interceptable = ClassClinitInterceptorStorage.$ic;
        if (interceptable != null) {
            // A null result means no interception for this class and is handled the same as an
            // absent interceptor.
            InterceptResult result = interceptable.invokeClinit(-536295265, "Lcom/bun/miitmdid/supplier/e/a;");
            if (result != null) {
                Interceptable interceptor = result.interceptor;
                // The returned interceptor becomes this class's $ic whether or not bit 0 below
                // then hands initialization off.
                if (interceptor != null) {
                    $ic = interceptor;
                }
                // Bit 0 of flags set: the post-init callback runs and the URI assignment is
                // skipped. For example, flags 3 leaves uri null, while flags 2 assigns it.
                if ((result.flags & 1) != 0) {
                    interceptable.invokePostClinit(-536295265, "Lcom/bun/miitmdid/supplier/e/a;");
                } else {
                    uri = Uri.parse("content://cn.nubia.identity/identity");
                }
            } else {
                // Same assignment as the other branches, so uri is set on every path except the
                // handed-off one.
                uri = Uri.parse("content://cn.nubia.identity/identity");
            }
        } else {
            uri = Uri.parse("content://cn.nubia.identity/identity");
        }
    }

    public static native boolean checkSupport(Context context);

    public static native String queryId(Context context);

    public static native String queryString(Context context, String key);

    public static native String queryIdByKey(Context context, String key);
}
