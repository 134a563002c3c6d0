/*
 * Answers tile requests by returning a Bundle built from the Tile that BaiduMap.A(map).a(x, y, z)
 * yields. The lookup runs while holding the lock from BaiduMap.z(map); when no tile is available
 * the result is null.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.os.Bundle;

import com.baidu.mapsdkplatform.comapi.map.ai;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class ContextTileBundleProvider implements ai {

    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public BaiduMap map;

    /**
     * The map is stored only when the interceptor does not run its own constructor body; otherwise
     * the early return skips the assignment below.
     */
    public ContextTileBundleProvider(BaiduMap map) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext initContext = TitanRuntime.newInitContext();
            initContext.initArgs = new Object[]{map};
            interceptable.invokeUnInit(65536, initContext);
            int flag = initContext.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                initContext.thisArg = this;
                interceptable.invokeInitBody(65536, initContext);
                return;
            }
        }
        this.map = map;
    }

    @Override
    public Bundle a(int x, int y, int z, Context context) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            // A non-null InterceptResult replaces the whole lookup, and its objValue is returned
            // as the Bundle.
            InterceptResult result = interceptable.invokeCommon(1048576, this, new Object[]{x, y, z, context});
            if (result != null) {
                return (Bundle) result.objValue;
            }
        }
        // The lock is taken before BaiduMap.A(map) is read and released in finally, so both early
        // null returns still unlock it.
        BaiduMap.z(map).lock();
        try {
            // Null is returned when BaiduMap.A(map) is unset or when it gives no tile for these
            // coordinates.
            if (BaiduMap.A(map) == null) return null;
            Tile tile = BaiduMap.A(map).a(x, y, z);
            if (tile == null) return null;
            return tile.toBundle();
        } finally {
            BaiduMap.z(map).unlock();
        }
    }
    
}
