/*
 * Chooses the server address that statistics are sent to. getStatisticUrl defers first to the
 * interceptor, then to a non-empty statisticUrl override, then to currentEnvironment. QA maps to
 * the QA address, and every other environment maps to getServerUrl, which yields the HTTPS address
 * unless intercepted. The static initializer defaults the environment to ONLINE, and
 * setOnlineEnvioment replaces it at run time.
 */
package com.baidu.abtest.transmite;

import com.baidu.abtest.Environment;
import com.baidu.titan.sdk.runtime.ClassClinitInterceptable;
import com.baidu.titan.sdk.runtime.ClassClinitInterceptorStorage;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class ServerUrl {
    public static final String HTTPS_URL = "https://ablog.example/ablog/entry";
    public static final String QA_URL = "http://qa.ablog.example:8260/entry";
    /**
     * volatile so that a value set on one thread is seen by getStatisticUrl on another. It must
     * not be null when no override is set, because switching on a null enum throws
     * NullPointerException.
     */
    public static volatile Environment currentEnvironment;
    /**
     * The statistic URL a setting chose (e.g. a server on this machine); while set it replaces the
     * environment's URL.
     */
    public static volatile String statisticUrl;
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    public ServerUrl() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            interceptable.invokeUnInit(65537, newInitContext);
            int flag = newInitContext.flag;
            if ((flag & 1) != 0) {
                int superFlags = flag & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65537, newInitContext);
                return;
            }
        }
    }

    public static void setOnlineEnvioment(Environment environment) {
        Interceptable interceptable = $ic;
        // A non-null result from the interceptor means it handled the call, and the environment is
        // left unchanged.
        if (interceptable == null || interceptable.invokeL(65540, null, environment) == null) {
            currentEnvironment = environment;
        }
    }

    /** Points the statistics at the given URL; null goes back to the environment's URL. */
    public static void setStatisticUrl(String url) {
        statisticUrl = url;
    }

    public static String getStatisticUrl() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeV = interceptable.invokeV(65539, null)) != null) {
            return (String) invokeV.objValue;
        }
        // Read once into a local so that the check and the return see the same value even if
        // another thread changes the field meanwhile.
        String url = statisticUrl;
        // An empty string counts as unset, so it also falls back to the environment's URL.
        if (url != null && url.length() > 0) {
            return url;
        }
        // Only QA gets its own address. ONLINE and any other constant both go through
        // getServerUrl.
        switch (currentEnvironment) {
            case ONLINE:
                return getServerUrl();
            case QA:
                return QA_URL;
            default:
                return getServerUrl();
        }
    }

    public static String getServerUrl() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        return (interceptable == null || (invokeV = interceptable.invokeV(65538, null)) == null) ? HTTPS_URL : (String) invokeV.objValue;
    }

    static {
        // With no class-init interceptor, the environment simply defaults to ONLINE.
        ClassClinitInterceptable interceptable = ClassClinitInterceptorStorage.$ic;
        if (interceptable == null) {
            currentEnvironment = Environment.ONLINE;
        } else {
            InterceptResult invokeClinit = interceptable.invokeClinit(1574294999, "Lcom/baidu/abtest/transmite/ServerUrl;");
            if (invokeClinit != null) {
                if (invokeClinit.interceptor != null) {
                    // The interceptor returned here becomes $ic and is consulted by every later
                    // call in this class.
                    $ic = invokeClinit.interceptor;
                }
                // Flag bit 1 hands post-initialization to the interceptor, and this block then
                // does not assign the ONLINE default.
                if ((invokeClinit.flags & 1) != 0) {
                    interceptable.invokePostClinit(1574294999, "Lcom/baidu/abtest/transmite/ServerUrl;");
                } else {
                    currentEnvironment = Environment.ONLINE;
                }
            } else {
                currentEnvironment = Environment.ONLINE;
            }
        }
    }
}
