/*
 * Fills two static int tables once, at class initialisation, that map enum ordinals to small case
 * numbers. The aa constants TextureView and GLSurfaceView map to 1 and 2, and the LocationMode
 * constants COMPASS, FOLLOWING and NORMAL map to 1, 2 and 3. Any slot not assigned keeps the array
 * default of 0.
 */
package com.baidu.mapapi.map;

import com.baidu.titan.sdk.runtime.ClassClinitInterceptable;
import com.baidu.titan.sdk.runtime.ClassClinitInterceptorStorage;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;

/**
 * Ordinal lookup tables used when switching over map view types and location modes.
 */
public class MapEnumMappings {

    public static int[] renderViewTypeSwitchMap;
    public static int[] locationModeSwitchMap;
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    static {
        ClassClinitInterceptable interceptable = ClassClinitInterceptorStorage.$ic;
        init: {
            if (interceptable != null) {
                // When the clinit interceptor returns a result with flag bit 1 set,
                // invokePostClinit runs and the break skips table building, so both arrays stay
                // null. A non-null interceptor in the result is stored in $ic either way.
                InterceptResult result = interceptable.invokeClinit(-961215029, "Lcom/baidu/mapapi/map/f;");
                if (result != null) {
                    Interceptable interceptor = result.interceptor;
                    if (interceptor != null) {
                        $ic = interceptor;
                    }
                    if ((result.flags & 1) != 0) {
                        interceptable.invokePostClinit(-961215029, "Lcom/baidu/mapapi/map/f;");
                        break init;
                    }
                }
            }
            // Each table is sized by values().length, so every ordinal has a slot. For example, an
            // enum with five constants gets a length-5 table, whether or not all five are assigned
            // below.
            renderViewTypeSwitchMap = new int[com.baidu.mapsdkplatform.comapi.map.aa.values().length];
            try {
                // Each store is wrapped on its own. A constant missing at runtime throws
                // NoSuchFieldError, which leaves only that slot at 0 while the other entries are
                // still filled.
                renderViewTypeSwitchMap[com.baidu.mapsdkplatform.comapi.map.aa.TextureView.ordinal()] = 1;
            } catch (NoSuchFieldError e) {}
            try {
                renderViewTypeSwitchMap[com.baidu.mapsdkplatform.comapi.map.aa.GLSurfaceView.ordinal()] = 2;
            } catch (NoSuchFieldError e) {}
            locationModeSwitchMap = new int[MyLocationConfiguration.LocationMode.values().length];
            try {
                locationModeSwitchMap[MyLocationConfiguration.LocationMode.COMPASS.ordinal()] = 1;
            } catch (NoSuchFieldError e) {}
            try {
                locationModeSwitchMap[MyLocationConfiguration.LocationMode.FOLLOWING.ordinal()] = 2;
            } catch (NoSuchFieldError e) {}
            try {
                locationModeSwitchMap[MyLocationConfiguration.LocationMode.NORMAL.ordinal()] = 3;
            } catch (NoSuchFieldError e) {}
        }
    }

}
