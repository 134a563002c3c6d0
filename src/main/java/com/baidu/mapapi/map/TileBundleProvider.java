/*
 * Builds the Bundle for tile x, y, z from the Tile that BaiduMap.v(map).a(x, y, z) returns, or
 * null when there is none. The lookup holds the lock from BaiduMap.u(map), which
 * MapEventDispatcher's d(), e() and f() also hold while using v(map).
 */
package com.baidu.mapapi.map;

import android.os.Bundle;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class TileBundleProvider implements com.baidu.mapsdkplatform.comapi.map.o {

    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public BaiduMap map;

    /**
     * The map is stored only when the interceptor does not run its own constructor body.
     */
    public TileBundleProvider(BaiduMap map) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            context.initArgs = new Object[]{map};
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
        this.map = map;
    }

    
    @Override
    public Bundle a(int x, int y, int z) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            // A non-null result from invokeIII is returned as the Bundle, and the lookup is
            // skipped.
            InterceptResult result = interceptable.invokeIII(1048576, this, x, y, z);
            if (result != null) {
                return (Bundle) result.objValue;
            }
        }
        // The lock is held from the null check through the tile read, so v(map) is not changed in
        // between by any code that holds the same lock. The finally block releases it on all three
        // return paths.
        BaiduMap.u(map).lock();
        try {
            if (BaiduMap.v(map) == null) return null;
            Tile tile = BaiduMap.v(map).a(x, y, z);
            if (tile == null) return null;
            return tile.toBundle();
        } finally {
            BaiduMap.u(map).unlock();
        }
    }

}
