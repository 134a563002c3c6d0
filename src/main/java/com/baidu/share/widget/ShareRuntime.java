/*
 * Provides static access to the share module's business provider, config provider and debug flag.
 * Every method first lets a Titan Interceptable held in $ic supply the result. $ic is set only
 * during class initialization, and only if the clinit interceptor storage returns an interceptor.
 * While $ic is null, each method takes its default path. A non-null InterceptResult always wins
 * over the default.
 */
package com.baidu.share.widget;

import com.baidu.share.IShareBusinessIoc;
import com.baidu.share.IShareConfigIoc;
import com.baidu.share.IShareConfigIoc_Impl_Factory;
import com.baidu.titan.sdk.runtime.ClassClinitInterceptable;
import com.baidu.titan.sdk.runtime.ClassClinitInterceptorStorage;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class ShareRuntime {
    /**
     * Shared by every method below; null means calls are not intercepted.
     */
    public static Interceptable $ic;
    /**
     * Backing value for isDebug and setDebug when they are not intercepted; it starts as false.
     */
    public static boolean sDebug;
    public transient FieldHolder $fh;

    // Lets the Titan runtime intercept class initialization
    static {
        ClassClinitInterceptable interceptable = ClassClinitInterceptorStorage.$ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeClinit(-770918027, "Lcom/baidu/share/widget/ShareRuntime;");
            if (result != null) {
                Interceptable interceptor = result.interceptor;
                if (interceptor != null) {
                    $ic = interceptor;
                }
                // Bit 1 of the result flags asks for the post-initialization callback after the
                // interceptor has been recorded.
                if ((result.flags & 1) != 0) {
                    interceptable.invokePostClinit(-770918027, "Lcom/baidu/share/widget/ShareRuntime;");
                }
            }
        }
    }

    public ShareRuntime() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            interceptable.invokeUnInit(65537, context);
            int flag = context.flag;
            // When bit 1 is set, the interceptor runs the constructor body with this bound as
            // thisArg, and the constructor returns early.
            if ((flag & 1) != 0) {
                int flagBit = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65537, context);
                return;
            }
        }
    }

    public static IShareBusinessIoc getShareBusinessIoc() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeV = interceptable.invokeV(65538, null);
            if (invokeV != null) {
                return (IShareBusinessIoc) invokeV.objValue;
            }
        }
        // With no interceptor or a null result, callers get the EMPTY constant rather than null.
        return IShareBusinessIoc.EMPTY;
    }

    public static IShareConfigIoc getShareConfigIoc() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeV = interceptable.invokeV(65539, null);
            if (invokeV != null) {
                return (IShareConfigIoc) invokeV.objValue;
            }
        }
        // The default is fetched from the factory on each call.
        return IShareConfigIoc_Impl_Factory.get();
    }

    public static boolean isDebug() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeV = interceptable.invokeV(65540, null);
            if (invokeV != null) {
                return invokeV.booleanValue;
            }
        }
        return sDebug;
    }

    public static void setDebug(boolean debug) {
        Interceptable interceptable = $ic;
        // The interceptor is consulted only when present, and sDebug is written only if it returns
        // null. A non-null result means the call was handled there, and sDebug stays unchanged.
        if (interceptable == null || interceptable.invokeZ(65541, null, debug) == null) {
            sDebug = debug;
        }
    }
}
