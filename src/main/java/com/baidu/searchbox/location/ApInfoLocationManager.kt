/*
 * Returns a location string, either the mock AP info from MockLocationManager or the value
 * reported by BDLocManager. The first init block asks the class-init interceptor storage for an
 * interceptor and stores it in `$ic`. The second init block then lets that interceptor run its
 * init hooks. Both getLocString overloads check `$ic` first, then the mock switch, and only then
 * fall back to BDLocManager, so mock data wins over real data whenever useMockLocationData() is
 * true.
 */
package com.baidu.searchbox.location

import android.content.Context

import com.baidu.loc.str.BDLocManager
import com.baidu.searchbox.location.mock.MockLocationManager
import com.baidu.titan.sdk.runtime.ClassClinitInterceptorStorage
import com.baidu.titan.sdk.runtime.FieldHolder
import com.baidu.titan.sdk.runtime.Interceptable
import com.baidu.titan.sdk.runtime.TitanRuntime

object ApInfoLocationManager {

    @JvmField
    var `$ic`: Interceptable? = null

    /**
     * Kotlin runs object init blocks in source order, so this block must stay before the one that
     * reads `$ic`. When the result has flag bit 1 set, invokePostClinit is also called.
     */
    init {
        var clazz = 686072352
        val clzInterceptor = ClassClinitInterceptorStorage.`$ic`
        if (clzInterceptor != null) {
            val interceptResult = clzInterceptor.invokeClinit(clazz, "Lcom/baidu/searchbox/location/ApInfoLocationManager;")
            if (interceptResult != null) {
                if (interceptResult.interceptor != null) {
                    `$ic` = interceptResult.interceptor
                }
                if ((interceptResult.flags and 1) != 0) {
                    clzInterceptor.invokePostClinit(clazz, "Lcom/baidu/searchbox/location/ApInfoLocationManager;")
                }
            }
        }
    }

    init {
        val interceptable = `$ic`
        if (interceptable != null) {
            var initContext = TitanRuntime.newInitContext()
            interceptable.invokeUnInit(65537, initContext)
            val flag = initContext.flag
            if ((flag and 1) != 0) {
                val newFlag = flag and 2
                initContext.thisArg = this
                interceptable.invokeInitBody(65537, initContext)
            }
        }
    }

    @Transient
    @JvmField
    var `$fh`: FieldHolder? = null

    fun getLocString(context: Context):String?{
        var interceptable = `$ic`
        if (interceptable != null) {
            var invokeLL = interceptable.invokeL(1048576, this, context)
            if (invokeLL != null) {
                return invokeLL.objValue as String?
            }
        }
        // When mocking is on, both overloads return the same getMockApInfo() value.
        if (MockLocationManager.useMockLocationData()) {
            return MockLocationManager.getMockApInfo()
        }
        return BDLocManager.getInstance(context).locString
    }

    fun getLocString(context: Context, wifiNumber: Int): String? {
        var interceptable = `$ic`
        if (interceptable != null ) {
            var invokeLIL =
                    interceptable.invokeLI(1048577, this, context, wifiNumber)
            if (invokeLIL != null) {
                return invokeLIL.objValue as String?
            }
        }
        // wifiNumber has no effect on the mock path; it matters only for the BDLocManager call
        // below.
        if (MockLocationManager.useMockLocationData()) {
            return MockLocationManager.getMockApInfo()
        }
        // wifiNumber is passed through unchanged, and the result may be null.
        return BDLocManager.getInstance(context).getLocString(wifiNumber)
    }

}
