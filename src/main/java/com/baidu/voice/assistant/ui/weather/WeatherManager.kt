/*
 * Finds the device's location, turns it into a city name, fetches weather for that city over HTTP
 * and reports the outcome through WeatherManagerCallback. onStart either reuses the stored
 * currentCity or runs getLocation, which registers a one-shot LocationListener; that listener
 * resolves a name, stores a location cookie and passes the name on to requestWeatherData.
 * requestWeatherData runs on a main-thread supervisor scope, parses the matching action into
 * weatherResult and notifies the callback. handleWeatherResult then opens either a half web view
 * or the city selector. currentCity and hasSelectedCity are shared state: they set the request's
 * act parameter and the branch handleWeatherResult takes. clear() unregisters listeners and
 * cancels the scope for good, so it belongs at the end of the owner's lifetime.
 */
package com.baidu.voice.assistant.ui.weather

import android.content.Context

import androidx.fragment.app.Fragment

import com.baidu.pyramid.runtime.service.ServiceManager
import com.baidu.searchbox.location.BoxLocationManager
import com.baidu.searchbox.location.LocationInfo
import com.baidu.searchbox.location.LocationListener
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.cloud.model.BaseModel
import com.baidu.voice.assistant.cloud.model.BizDataDTO
import com.baidu.voice.assistant.cloud.withServerCatch
import com.baidu.voice.assistant.account.DuCookieManager
import com.baidu.voice.assistant.log.AppLogger
import com.baidu.voice.assistant.network.DuHttpManager
import com.baidu.voice.assistant.permission.PermissionX
import com.baidu.voice.assistant.sdk.tts.TtsManager
import com.baidu.voice.assistant.textmode.server.ApiCmd
import com.baidu.voice.assistant.utils.CommonUtils
import com.baidu.voice.assistant.utils.DuHostImpl
import com.baidu.voice.assistant.utils.GsonUtils
import com.baidu.voice.assistant.utils.UbcManager.UBC_ID_HOME_CLICK
import com.baidu.voice.assistant.utils.UrlUtils

import java.net.URLEncoder
import java.util.concurrent.CopyOnWriteArrayList

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class WeatherManager(
    var context: Context,
    var weatherManagerCallback: WeatherManagerCallback?
) {

    /**
     * Resolved once per instance, so the same manager both registers and removes each listener.
     */
    private val boxLocationManager: BoxLocationManager =
        ServiceManager.getService(BoxLocationManager.SERVICE_REFERENCE) as BoxLocationManager

    /**
     * openCitySelector and openHalfWebView have empty default bodies, so implementers only have to
     * supply the two result methods.
     */
    interface WeatherManagerCallback {

        fun onGetLocationResult(succeed: Boolean)

        fun onWeatherResult(cityName: String?, weatherResult: WeatherResult?)

        fun openCitySelector(citySelectorUrl: String) {}

        fun openHalfWebView(
            word: String?,
            content: String?,
            isUrl: Boolean,
            info: String?,
            isSearch: Boolean,
            openSource: String = "SOURCE_NARMAL"
        ) {
        }
    }

    private var locationListener: LocationListener? = null

    /**
     * Copy-on-write, so listeners removing themselves in their callbacks cannot disturb the
     * iteration in clear().
     */
    private val pendingListeners = CopyOnWriteArrayList<LocationListener>()

    /**
     * Passed as the query word when the weather page is opened from handleWeatherResult.
     */
    private val showWord = "今天天气怎么样"

    var weatherResult: WeatherResult? = null

    /**
     * Only response actions with this id are parsed as weather data.
     */
    private val ID_HOME_WEATHER = "home_weather"

    /**
     * The flag changes only when the value changes. After setHasSelectedCity(false), assigning the
     * same city again leaves the flag false.
     */
    var currentCity: String = ""
        set(value) {
            if (value != field) {
                hasSelectedCity = value.isNotEmpty()
                field = value
            }
        }

    private var hasSelectedCity = false

    /**
     * The override lasts only until the next isHasSelectedCity() call, which recomputes the flag
     * from currentCity.
     */
    fun setHasSelectedCity(isHasSelectedCity: Boolean) {
        hasSelectedCity = isHasSelectedCity
    }

    /**
     * The flag is recomputed from currentCity on every call: a non-empty city gives true and ""
     * gives false.
     */
    fun isHasSelectedCity(): Boolean {
        hasSelectedCity = currentCity.isNotEmpty()
        return hasSelectedCity
    }

    /**
     * SupervisorJob keeps one failed request from cancelling the others. Main makes the callbacks
     * run on the main thread.
     */
    private val viewModelScope by lazy { CoroutineScope(SupervisorJob() + Dispatchers.Main) }

    private val apiCmd by lazy {
        DuHttpManager.createAPIService(
            DuHostImpl.DuXiaoXiao,
            ApiCmd::class.java
        )
    }

    /**
     * The permission request does not block. Without permission and without a city, the
     * getLocation call below at once yields "" and a failure. When the user answers, the request
     * callback runs getLocation again, whatever the result.
     */
    fun onStart(fragment: Fragment) {
        // 检查权限
        if (!PermissionX.isGranted(context, "android.permission.ACCESS_FINE_LOCATION")) {
            PermissionX.init(fragment)
                .permissions("android.permission.ACCESS_FINE_LOCATION")
                ?.request { allGranted, grantedList, deniedList ->
                    getLocation(context)
                }
        }
        if (isHasSelectedCity()) {
            requestWeatherData(currentCity, false)
        } else {
            getLocation(context)
        }
    }

    /**
     * An empty name is reported as a failure, but weather is still requested. Because currentCity
     * is then empty, that request goes out with act=cityselect.
     */
    fun getLocation(context: Context) {
        getLocation(context) { city ->
            currentCity = city
            if (currentCity.isEmpty()) {
                weatherManagerCallback?.onGetLocationResult(false)
            }
            requestWeatherData(city, false)
        }
    }

    /**
     * Precondition: fine location permission. Without it the callback gets "" synchronously and no
     * listener is registered.
     */
    fun getLocation(context: Context, callback: ((String) -> Unit)?) {
        if (!PermissionX.isGranted(context, "android.permission.ACCESS_FINE_LOCATION")) {
            callback?.invoke("")
            val tag = WeatherManager::class.java.simpleName
            AppLogger.i(
                UBC_ID_HOME_CLICK,
                tag,
                "permission ACCESS_FINE_LOCATION is not granted"
            )
            return
        }
        val listener = object : LocationListener {
            override fun onReceiveLocation(location: LocationInfo) {
                AppLogger.d("location = ${GsonUtils.toJson(location)}")
                val tag = WeatherManager::class.java.simpleName
                AppLogger.i(UBC_ID_HOME_CLICK, tag, "onReceiveLocation: location = ${GsonUtils.toJson(location)}")
                // The listener unregisters itself before doing anything else, so each request
                // delivers at most one result.
                boxLocationManager.delLocationListener(this)
                pendingListeners.remove(this)
                // Falls back from district to city to the previous currentCity. For example,
                // district null and city "X" gives "X". If both are null, the old currentCity is
                // kept.
                val city = if (location.district.isNullOrEmpty()) {
                    location.city ?: currentCity
                } else {
                    location.district
                }
                callback?.invoke(city)
                // 保存定位数据到cookie中
                val cookie = "${CommonUtils.doubleToString(location.longitude)}" +
                        "_${CommonUtils.doubleToString(location.latitude)}" +
                        "_${CommonUtils.doubleToString(location.radius.toDouble())}" +
                        "_${location.cityCode}" +
                        "_${System.currentTimeMillis()}"
                DuCookieManager.setCookie("baidu.com", "BAIDULOC", cookie)
            }

            // On error the failure is reported and the callback gets "", so callers follow their
            // empty-name path.
            override fun onError(errCode: Int) {
                AppLogger.d("errCode = $errCode")
                val tag = WeatherManager::class.java.simpleName
                AppLogger.i(UBC_ID_HOME_CLICK, tag, "onError: errCode = $errCode")
                boxLocationManager.delLocationListener(this)
                pendingListeners.remove(this)
                weatherManagerCallback?.onGetLocationResult(false)
                callback?.invoke("")
            }
        }
        // Every pending listener is tracked for clear(); locationListener holds the most recent.
        locationListener = listener
        pendingListeners.add(listener)
        // The listener is registered before requestLocation, so a result delivered right away is
        // not missed.
        locationListener?.let {
            boxLocationManager.addLocationListener(it)
        }
        boxLocationManager.requestLocation(true)
    }

    fun requestWeatherData(cityName: String, openSearchResultPage: Boolean) {
        val param = mutableMapOf<String, String>()
        param["position"] = URLEncoder.encode(cityName, "utf-8")
        // Chosen from currentCity, not from the cityName argument.
        param["act"] = if (isHasSelectedCity()) "weather" else "cityselect"
        val url = UrlUtils.generateWeatherhUrl(param)
        viewModelScope.launch {
            // If no URL can be built, the request ends silently and no callback fires.
            url ?: return@launch
            val response: BaseModel<BizDataDTO?>? =
                apiCmd.parseInputCmdAsync(url).withServerCatch {
                    weatherResult = null
                    weatherManagerCallback?.onWeatherResult(currentCity, weatherResult)
                    if (openSearchResultPage) {
                        handleWeatherResult()
                    }

                    val tag = WeatherManager::class.java.simpleName
                    AppLogger.i(
                        UBC_ID_HOME_CLICK,
                        tag,
                        "requestWeatherData error: code = ${it.code}, msg = ${it.msg}"
                    )
                }
            response?.data?.let {
                val tag = WeatherManager::class.java.simpleName
                AppLogger.i(UBC_ID_HOME_CLICK, tag, "requestWeatherData success")
            }
            val data = response?.data
            val actions = data?.actions ?: emptyList()
            // If no action matches, neither weatherResult nor the callback is touched. If several
            // match, the last one wins and each match notifies the callback.
            actions.forEach {
                if (it.id.equals(ID_HOME_WEATHER)) {
                    weatherResult =
                        GsonUtils.fromJson(it.data, WeatherResult::class.java)
                    weatherManagerCallback?.onWeatherResult(currentCity, weatherResult)
                    if (openSearchResultPage) {
                        handleWeatherResult()
                    }
                }
            }
        }
    }

    /**
     * There are three paths. With no result, it opens a half web view without content. With a
     * selected city and a non-empty weather_url, it opens that URL, and an empty URL does nothing.
     * With no city, it opens the selector if city_select_url is not null.
     */
    fun handleWeatherResult() {
        if (weatherResult == null) {
            TtsManager.getInstance().changeModelSize(TtsManager.SceneSwitching.MIDTONEAR)
            weatherManagerCallback?.openHalfWebView(
                null, null, true,
                null, true, "SOURCE_WEATHER"
            )
        } else if (isHasSelectedCity()) {
            val weatherWebUrl = weatherResult?.weather_url
            if (!weatherWebUrl.isNullOrEmpty()) {
                TtsManager.getInstance().changeModelSize(TtsManager.SceneSwitching.MIDTONEAR)
                weatherManagerCallback?.openHalfWebView(
                    showWord, weatherWebUrl, true,
                    null, true, "SOURCE_WEATHER"
                )
            }
        } else {
            weatherResult?.city_select_url?.let { url ->
                weatherManagerCallback?.openCitySelector(url)
            }
        }
    }

    /**
     * Removes the latest listener and every pending one. The cancelled scope is never recreated,
     * so later requestWeatherData calls launch nothing.
     */
    fun clear() {
        locationListener?.let {
            boxLocationManager.delLocationListener(it)
        }
        pendingListeners.forEach { boxLocationManager.delLocationListener(it) }
        pendingListeners.clear()
        viewModelScope.cancel()
    }

    /**
     * Every parameter has a default, so Kotlin generates a no-argument constructor, and Gson can
     * leave missing JSON fields at these values.
     */
    data class WeatherResult(
        val info: Info = Info(),
        var weather_url: String? = "",
        var city_select_url: String? = "",
    ) {

        private val WEATHER_TYPE_QING = "qing" //  晴
        private val WEATHER_TYPE_DUOYUN = "duoyun" //  多云
        private val WEATHER_TYPE_YINTIAN = "yintian" //  阴天
        private val WEATHER_TYPE_XIAOYU = "xiaoyu" //  小雨
        private val WEATHER_TYPE_DAYU = "dayu" //  大雨
        private val WEATHER_TYPE_LEI = "lei" //  雷
        private val WEATHER_TYPE_XIAOXUE = "xiaoxue" //  小雪
        private val WEATHER_TYPE_DAXUE = "daxue" //  大雪
        private val WEATHER_TYPE_SHACHEN = "shachen" //  沙尘
        private val WEATHER_TYPE_WUMAI = "wumai" //  雾霾


        /**
         * Maps info.weathertype to an icon resource. For example, "duoyun" gives the cloudy icon,
         * and null or any unknown type gives the no-weather icon.
         */
        fun getWeatherImage(): Int {
            when (info.weathertype) {
                WEATHER_TYPE_QING -> {
                    return R.mipmap.ic_weather_sun
                }

                WEATHER_TYPE_DUOYUN -> {
                    return R.mipmap.ic_weather_cloudy
                }

                WEATHER_TYPE_YINTIAN -> {
                    return R.mipmap.ic_weather_overcast
                }

                WEATHER_TYPE_XIAOYU -> {
                    return R.mipmap.ic_weather_rain_light
                }

                WEATHER_TYPE_DAYU -> {
                    return R.mipmap.ic_weather_rain_heavy
                }

                WEATHER_TYPE_LEI -> {
                    return R.mipmap.ic_weather_thunder
                }

                WEATHER_TYPE_XIAOXUE -> {
                    return R.mipmap.ic_weather_snow_light
                }

                WEATHER_TYPE_DAXUE -> {
                    return R.mipmap.ic_weather_snow_heavy
                }

                WEATHER_TYPE_SHACHEN -> {
                    return R.mipmap.ic_weather_dust
                }

                WEATHER_TYPE_WUMAI -> {
                    return R.mipmap.ic_weather_mist
                }

                else -> return R.mipmap.ic_weather_no_weather
            }
        }

    }

    /**
     * Every field is nullable with an empty default, so partial JSON still parses.
     */
    data class Info(
        val position: String? = "", // 城市
        var temperature: String? = "", // 气温
        var weather: String? = "",
        var weathertype: String? = "", // 天气的类型
    )
}
