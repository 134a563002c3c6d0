/*
 * Parses a JSON payload into a mock location and writes it back out. fromString reads the object
 * under the "data" key, fills apinfo and the locationInfo held by this instance, and returns this
 * instance or null. toJson writes locationInfo plus apinfo as a flat JSONObject. Each PARAM_ value
 * is an instance property whose getter, like every accessor here, first asks the companion's `$ic`
 * interceptor and uses its non-null result instead of the field. Because fromString mutates the
 * same locationInfo on every call, values from an earlier parse remain wherever a later call does
 * not overwrite them.
 */
package com.baidu.searchbox.location.mock

import android.text.TextUtils

import com.baidu.searchbox.location.LocationInfo
import com.baidu.titan.sdk.runtime.FieldHolder
import com.baidu.titan.sdk.runtime.InitContext
import com.baidu.titan.sdk.runtime.InterceptResult
import com.baidu.titan.sdk.runtime.Interceptable
import com.baidu.titan.sdk.runtime.TitanRuntime

import org.json.JSONException
import org.json.JSONObject

class MockLocationInfo {

    companion object {
        @JvmField
        var `$ic`: Interceptable? = null
    }

    /**
     * Kotlin runs init blocks and property initializers in source order. This block therefore runs
     * before apinfo, locationInfo and the PARAM_ keys receive their initial values. When flag bit
     * 1 is set, this instance is handed to invokeInitBody.
     */
    init {
        val interceptable: Interceptable? = `$ic`
        if (interceptable != null) {
            val initResult: InitContext = TitanRuntime.newInitContext()
            interceptable.invokeUnInit(65536, initResult)
            val ret: Int = initResult.flag
            if ((ret and 0x1) != 0) {
                val newInvokeCode = ret and 0x2
                initResult.thisArg = this
                interceptable.invokeInitBody(65536, initResult)
            }
        }
    }

    /**
     * Starts empty. fromString overwrites it with the "apInfo" value, or with an empty string when
     * that key is absent, since optString falls back to "".
     */
    var apinfo: String = ""
        get() {
            var interceptable = `$ic`
            var result:InterceptResult?
            if (interceptable != null) {
                result = interceptable.invokeV(1048577, this)
                if (result != null) {
                    return result.objValue as String
                }
            }
            return field
        }
        set(value) {
            var interceptable = `$ic`
            // The write is skipped whenever the interceptor returns a non-null result.
            if (interceptable == null || interceptable.invokeL(1048594, this, value) == null) {
                field = value
            }
        }

    /**
     * One LocationInfo per instance. fromString mutates it in place rather than replacing it, so a
     * caller holding this reference sees the results of later parses.
     */
    var locationInfo = LocationInfo()
        get() {
            var interceptable = `$ic`
            var result:InterceptResult?
            if (interceptable != null) {
                result = interceptable.invokeV(1048578, this)
                if (result != null) {
                    return result.objValue as LocationInfo
                }
            }
            return field
        }
        set(value) {
            var interceptable = `$ic`
            if (interceptable == null || interceptable.invokeL(1048595, this, value) == null) {
                field = value
            }
        }

    /**
     * Key of the nested object that fromString requires; the other PARAM_ values are keys read
     * inside that object. Each key is served by a getter, so an interceptor result changes which
     * key is parsed.
     */
    val PARAM_DATA = "data"
        get() {
            var interceptable = `$ic`
            var result:InterceptResult?
            if (interceptable != null) {
                result = interceptable.invokeV(1048585, this)
                if (result != null) {
                    return result.objValue as String
                }
            }
            return field
        }

    val PARAM_APINFO = "apInfo"
        get() {
            var interceptable = `$ic`
            var result:InterceptResult?
            if (interceptable != null) {
                result = interceptable.invokeV(1048580, this)
                if (result != null) {
                    return result.objValue as String
                }
            }
            return field
        }

    val PARAM_LATITUDE = "latitude"
        get() {
            var interceptable = `$ic`
            var result:InterceptResult?
            if (interceptable != null) {
                result = interceptable.invokeV(1048587, this)
                if (result != null) {
                    return result.objValue as String
                }
            }
            return field
        }

    val PARAM_LONGITUDE = "longitude"
        get() {
            var interceptable = `$ic`
            var result:InterceptResult?
            if (interceptable != null) {
                result = interceptable.invokeV(1048589, this)
                if (result != null) {
                    return result.objValue as String
                }
            }
            return field
        }

    val PARAM_PROVINCE = "province"
        get() {
            var interceptable = `$ic`
            var result:InterceptResult?
            if (interceptable != null) {
                result = interceptable.invokeV(1048590, this)
                if (result != null) {
                    return result.objValue as String
                }
            }
            return field
        }

    val PARAM_CITY = "city"
        get() {
            var interceptable = `$ic`
            var result:InterceptResult?
            if (interceptable != null) {
                result = interceptable.invokeV(1048581, this)
                if (result != null) {
                    return result.objValue as String
                }
            }
            return field
        }

    val PARAM_CITYCODE = "cityCode"
        get() {
            var interceptable = `$ic`
            var result:InterceptResult?
            if (interceptable != null) {
                result = interceptable.invokeV(1048582, this)
                if (result != null) {
                    return result.objValue as String
                }
            }
            return field
        }

    val PARAM_ALTITUDE = "altitude"
        get() {
            var interceptable = `$ic`
            var result:InterceptResult?
            if (interceptable != null) {
                result = interceptable.invokeV(1048579, this)
                if (result != null) {
                    return result.objValue as String
                }
            }
            return field
        }

    val PARAM_RADIUS = "radius"
        get() {
            var interceptable = `$ic`
            var result:InterceptResult?
            if (interceptable != null) {
                result = interceptable.invokeV(1048591, this)
                if (result != null) {
                    return result.objValue as String
                }
            }
            return field
        }

    val PARAM_COUNTRY = "country"
        get() {
            var interceptable = `$ic`
            var result:InterceptResult?
            if (interceptable != null) {
                result = interceptable.invokeV(1048583, this)
                if (result != null) {
                    return result.objValue as String
                }
            }
            return field
        }

    val PARAM_COUNTRYCODE = "countryCode"
        get() {
            var interceptable = `$ic`
            var result:InterceptResult?
            if (interceptable != null) {
                result = interceptable.invokeV(1048584, this)
                if (result != null) {
                    return result.objValue as String
                }
            }
            return field
        }

    val PARAM_DISTRICT = "district"
        get() {
            var interceptable = `$ic`
            var result:InterceptResult?
            if (interceptable != null) {
                result = interceptable.invokeV(1048586, this)
                if (result != null) {
                    return result.objValue as String
                }
            }
            return field
        }

    val PARAM_STREET = "street"
        get() {
            var interceptable = `$ic`
            var result:InterceptResult?
            if (interceptable != null) {
                result = interceptable.invokeV(1048592, this)
                if (result != null) {
                    return result.objValue as String
                }
            }
            return field
        }

    val PARAM_STREETNO = "streetNo"
        get() {
            var interceptable = `$ic`
            var result:InterceptResult?
            if (interceptable != null) {
                result = interceptable.invokeV(1048593, this)
                if (result != null) {
                    return result.objValue as String
                }
            }
            return field
        }

    val PARAM_LOCDESCRIBE = "locDescribe"
        get() {
            var interceptable = `$ic`
            var result:InterceptResult?
            if (interceptable != null) {
                result = interceptable.invokeV(1048588, this)
                if (result != null) {
                    return result.objValue as String
                }
            }
            return field
        }

    @Transient
    @JvmField
    var `$fh`: FieldHolder? = null

    /**
     * Returns this on success. It returns null when data is not JSON, has no "data" object, or
     * lacks any of latitude, longitude, apInfo, province, city or cityCode. It also returns null
     * when a numeric field is not a number. Example:
     * {"data":{"apInfo":"a","latitude":"39.9","longitude":"116.4","province":"p","city":"c","cityCode":"1"}}
     * gives latitude 39.9, longitude 116.4, radius 0.0, altitude 0.0 and speed 0.
     */
    fun fromString(data: String): MockLocationInfo? {
        val interceptable: Interceptable? = `$ic`
        if (interceptable != null) {
            val invokeLL: InterceptResult? =
                interceptable.invokeL(1048576, this, data)
            if (invokeLL != null) {
                return invokeLL.objValue as MockLocationInfo?
            }
        }

        try {
            val json = JSONObject(data)
            // A missing or non-object "data" ends the parse before any field of this instance is
            // touched.
            val dataObj: JSONObject = json.optJSONObject(PARAM_DATA) ?: return null
            apinfo=dataObj.optString(PARAM_APINFO)
            var strLatitude=dataObj.optString(PARAM_LATITUDE)
            var strLongitude=dataObj.optString(PARAM_LONGITUDE)
            // apinfo, province, city and cityCode are stored before the emptiness check, so
            // rejected input still leaves these fields changed on this instance.
            locationInfo.province=dataObj.optString(PARAM_PROVINCE)
            locationInfo.city=dataObj.optString(PARAM_CITY)
            locationInfo.cityCode=dataObj.optString(PARAM_CITYCODE)
            if(TextUtils.isEmpty(strLatitude)||TextUtils.isEmpty(strLongitude)||TextUtils.isEmpty(apinfo)||TextUtils.isEmpty(locationInfo.province)||TextUtils.isEmpty(locationInfo.city)||TextUtils.isEmpty(locationInfo.cityCode)){
                return null
            }else{
                locationInfo.latitude=strLatitude.toDouble()
                locationInfo.longitude=strLongitude.toDouble()
                // The time is taken when the parse runs, not from the payload.
                locationInfo.time=System.currentTimeMillis()
                // The "0" fallback applies only when the key is absent. An explicit empty string
                // passes through the isEmpty check and also becomes 0.0, while non-numeric text
                // throws.
                locationInfo.radius=dataObj.optString(PARAM_RADIUS,"0").let { if(TextUtils.isEmpty(it)) 0.0 else it.toDouble() }
                val strAltitude=dataObj.optString(PARAM_ALTITUDE,"0");
                locationInfo.altitude=if(TextUtils.isEmpty(strAltitude)) 0.0 else strAltitude.toDouble()
                locationInfo.speed=0f
                locationInfo.country=dataObj.optString(PARAM_COUNTRY)
                locationInfo.countryCode=dataObj.optString(PARAM_COUNTRYCODE)
                locationInfo.district=dataObj.optString(PARAM_DISTRICT)
                locationInfo.street=dataObj.optString(PARAM_STREET)
                locationInfo.streetNo=dataObj.optString(PARAM_STREETNO)
                locationInfo.locDescribe=dataObj.optString(PARAM_LOCDESCRIBE)
                // The coordinate type is fixed to "bd09" whatever the input says.
                locationInfo.coorType= "bd09"
                return this
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }

    /**
     * Its own body never returns null. If a put throws JSONException, for example for a non-finite
     * double, the trace is printed and the object filled so far is returned.
     */
    fun toJson(): JSONObject? {
        val interceptable: Interceptable? = `$ic`
        if (interceptable != null) {
            val invokeV: InterceptResult? =
                interceptable.invokeV(1048596, this)
            if (invokeV != null) {
                return invokeV.objValue as JSONObject?
            }
        }

        val locationInfoJson = JSONObject()
        try {
            locationInfoJson.put("time", locationInfo.time)
            locationInfoJson.put("longitude", locationInfo.longitude)
            locationInfoJson.put("latitude", locationInfo.latitude)
            locationInfoJson.put("radius", locationInfo.radius)
            locationInfoJson.put("altitude", locationInfo.altitude)
            locationInfoJson.put("speed", locationInfo.speed)
            locationInfoJson.put("addressStr", locationInfo.addressStr)
            locationInfoJson.put("province", locationInfo.province)
            locationInfoJson.put("city", locationInfo.city)
            locationInfoJson.put("street", locationInfo.street)
            locationInfoJson.put("streetNo", locationInfo.streetNo)
            locationInfoJson.put("district", locationInfo.district)
            locationInfoJson.put("cityCode", locationInfo.cityCode)
            locationInfoJson.put("coorType", locationInfo.coorType)
            locationInfoJson.put("country", locationInfo.country)
            locationInfoJson.put("countryCode", locationInfo.countryCode)
            // Only the "poiList" entry of locationInfo's own JSON is copied. opt returns null when
            // that entry is absent, and put with a null value removes the key rather than storing
            // null.
            locationInfoJson.put("poiList", locationInfo.toJson().opt("poiList"))
            locationInfoJson.put("locDescribe", locationInfo.locDescribe)
            // apInfo is the only output key read from a PARAM_ property, so an interceptor result
            // for that getter changes the key written here.
            locationInfoJson.put(PARAM_APINFO,apinfo)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return locationInfoJson
    }
}
