/*
 * Runs the home weather card: it finds the device's city, posts a weather request for that city,
 * and passes the result to the host through WeatherManagerCallback. One WeatherJSInterfaceManager
 * bridge is attached to both the half-height web view and the city-selector web view. Through it,
 * either page can set or read the city, open or close the selector, and restyle the background and
 * bottom bar. The location listener, the network callbacks and onClick all share currentCity,
 * weatherResult and isRequesting. onClick uses whatever those last held to decide whether to
 * retry, open the weather page or open the selector. Every view change is posted through
 * runOnUiThread on the host activity.
 */
package com.baidu.voice.assistant.ui

import android.app.Activity
import android.content.Context
import android.view.View
import com.baidu.pyramid.runtime.service.ServiceManager
import com.baidu.searchbox.location.BoxLocationManager
import com.baidu.searchbox.location.LocationInfo
import com.baidu.searchbox.location.LocationListener
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.log.AppLogger
import com.baidu.voice.assistant.request.CommandPrase
import com.baidu.voice.assistant.sdk.tts.TtsManager
import com.baidu.voice.assistant.ui.mutexview.BottomWebView
import com.baidu.voice.assistant.ui.webview.HalfWebView
import com.baidu.voice.assistant.ui.webview.HalfWebViewLayout
import com.baidu.voice.assistant.ui.webview.TtsWebView
import com.baidu.voice.assistant.utils.NetWorkUtils
import com.baidu.voice.assistant.utils.PermissionManager
import com.baidu.voice.assistant.utils.UrlUtils
import com.baidu.voice.assistant.utils.VoiceCookieManager
import com.baidu.voice.assistant.utils.javascriptInterface.AssistantJSInterfaceManager
import com.baidu.webkit.sdk.WebView
import java.math.BigDecimal
import java.net.URLEncoder
import org.json.JSONArray
import org.json.JSONObject

/**
 * context is cast to Activity and MainActivity in several places, so it must be a MainActivity.
 * When HomeFragment.homeFragment is set, rootView must contain iv_webview and iv_cityselector.
 */
class WeatherManager(
        var context: Context,
        var rootView: View,
        var weatherManagerCallback: WeatherManagerCallback?) {

    /**
     * Assigning a different value also updates isHasSelectedCity, and assigning the same value
     * does nothing. An empty string means no city is known, which makes requestWeatherData send
     * act cityselect instead of weather.
     */
    var currentCity = ""
        set(value) {
            if (field != value) {
                isHasSelectedCity = value.isNotEmpty()
                field = value
            }
        }

    /**
     * Set when a request starts and cleared on every handled outcome. onClick reads it inside a
     * runOnUiThread block so that a tap with no result does not start another lookup while a
     * request is running.
     */
    @Volatile
    var isRequesting = false
    /**
     * Passed as the first argument of openHalfWebView when the weather page opens.
     */
    var showWord = ""
    /**
     * Only handleWeatherUpdate fills this and only onFail clears it. onClick treats null as having
     * no weather yet.
     */
    var weatherResult: WeatherResult? = null
    var permissionManager: PermissionManager

    //当前城市不为空时为true
    var isHasSelectedCity = false
        get() {
            // The flag is recomputed from currentCity on every read, so it cannot drift from the
            // city. For example, "Beijing" reads true and "" reads false.
            field = currentCity.isNotEmpty()
            return field
        }

    init {
        //给主页天气卡片的webview添加getCurrentCityName和setCurrentCityName方法
        val weatherJSInterfaceManager = WeatherJSInterfaceManager(context, object : WeatherJSInterfaceManager.WeatherJSInterfaceManagerCallback {
            // The city picked in the page becomes currentCity before the request. The fetch runs
            // with isNeedGoLandingPage true, so on success onClick runs and opens the weather page
            // or the selector.
            override fun setCurrentCityName(cityName: String) {
                currentCity = cityName
                requestWeatherData(context as Activity, cityName, true)
            }

            // Answers the page with the located name, or with an empty string when permission is
            // missing or location fails. It does not change currentCity.
            override fun getCurrentCityName(callback: (String) -> Unit) {
                getLocation(context, callback)
            }
            // A null URL from the page is ignored.
            override fun openCitySelector(citySelectorUrl: String?) {
                this@WeatherManager.openCitySelector(citySelectorUrl ?: return)
            }
            
            override fun closeCitySelector() {
                this@WeatherManager.closeCitySelector()
            }
            
            override fun closeWeatherPage() {
                if (context != null) {
                    (context as MainActivity).runOnUiThread {
                        HomeFragment.homeFragment?.closeWebview()
                        onCloseWeatherPage()
                    }
                }
            }
            
            override fun changeBottomBar(colors: IntArray) {
                (context as MainActivity).runOnUiThread { weatherManagerCallback?.changeBottomBar(colors) }
            }

            override fun changeWeatherBackground(weatherType: String?, imageName: String?, colors: IntArray?, mode: Int) {
                weatherManagerCallback?.changeWeatherBackground(weatherType, imageName, colors, 0)
            }
        })
        //只允许语音助手主页面添加
        if (HomeFragment.homeFragment != null) {
            // inflateViewStub is called first so that the HalfWebView inside the layout exists
            // before it is looked up.
            AssistantJSInterfaceManager(context).webviewAddJavascriptInterface(weatherJSInterfaceManager, rootView.findViewById<HalfWebViewLayout>(R.id.iv_webview).apply { inflateViewStub() }.findViewById<HalfWebView>(R.id.halfwebview))
            //城市选择webview
            AssistantJSInterfaceManager(context).webviewAddJavascriptInterface(weatherJSInterfaceManager, rootView.findViewById<BottomWebView>(R.id.iv_cityselector))
        }

        //未授予定位权限时动态申请
        permissionManager = PermissionManager()
        // When location permission is missing, it is requested with code 10001. getLocation runs
        // whatever the answer is. After a refusal it reports an empty city and still requests
        // weather with act cityselect.
        if (!permissionManager.isGranted(context, PermissionManager.LOCATION_REQUEST_PERMISSION)) {
            permissionManager.handlePermission(context, 10001, PermissionManager.LOCATION_REQUEST_PERMISSION, object : PermissionManager.PermissionResultCallback {
                override fun onPermissionResult(requestCode: Int, isSuccess: Boolean) = getLocation(context)
            }, false)
        }

        showWord = "今天天气怎么样"
        currentCity = ""
    }

    /**
     * A known city is refreshed without opening any page. Otherwise the city is located first, and
     * the request follows from there.
     */
    fun onStart() {
        if (isHasSelectedCity) {
            requestWeatherData(context as Activity, currentCity, false)
        } else {
            getLocation(context)
        }
    }

    /**
     * Every method is called through the nullable weatherManagerCallback, so when it is null these
     * events are dropped.
     */
    interface WeatherManagerCallback {
        fun showNoWifiPopupWindow()
        fun onWeatherResult(city: String?, result: WeatherResult?)
        fun changeBottomBar(colors: IntArray?)
        fun changeWeatherBackground(weatherType: String?, imageName: String?, colors: IntArray?, mode: Int)
        fun onGetLocationResult(state: Boolean)
    }

    /**
     * 天气请求类，解析返回的数据。
     */
    class WeatherResult(data: JSONObject?) {
        /**
         * Position through air_quality are read inside the info object, while weather_url,
         * city_select_url and guides are read from the top level of data.
         */
        val INFO = "info"
        val POSITION = "position"
        val TEMPERATURE = "temperature"
        val WEATHER = "weather"
        val WEATHERTYPE = "weathertype"
        val AIR_QUALITY = "air_quality"
        val WEATHERURL = "weather_url"
        val CITYSELECTURL = "city_select_url"
        val GUIDES = "guides"

        /**
         * Each string field falls back to an empty string when its key or the info object is
         * missing.
         */
        var info: JSONObject? = null
        var position: String? = ""
        var temperature: String? = ""
        var weather: String? = ""
        var weathertype: String? = ""
        var air_quality: String? = ""
        var weatherurl: String? = ""
        var citySelectUrl: String? = ""
        var guides: String = ""
        var data: JSONObject? = data

        init {
            info = resolveJsonObjectWithKey(data, INFO) //天气信息
            position = resolveJsonStringWithKey(info, POSITION)//城市名
            temperature = resolveJsonStringWithKey(info, TEMPERATURE)//温度
            weather = resolveJsonStringWithKey(info, WEATHER)//当日天气类型
            weathertype = resolveJsonStringWithKey(info, WEATHERTYPE)//天气类型转英文
            air_quality = resolveJsonStringWithKey(info, AIR_QUALITY)//空气质量
            weatherurl = resolveJsonStringWithKey(data, WEATHERURL)//天气webview链接
            citySelectUrl = resolveJsonStringWithKey(data, CITYSELECTURL) //城市选择器Url
            // When guides is absent, the null array becomes the text "null" rather than an empty
            // string, because toString is called on a nullable value.
            guides = resolveJsonArrayWithKey(data, GUIDES).toString()//引导词数据
        }

        fun resolveJsonStringWithKey(jsonObject: JSONObject?, key: String): String {
            if (jsonObject == null) {
                return ""
            }
            try {
                // optString returns an empty string for a missing key and turns other values into
                // text, so a numeric temperature of 25 becomes "25".
                return jsonObject.optString(key) ?: ""
            } catch (e: Exception) {
                AppLogger.e("exception: ", e)
            }
            return ""
        }

        fun resolveJsonObjectWithKey(jsonObject: JSONObject?, key: String): JSONObject? {
            if (jsonObject == null) {
                return null
            }
            try {
                return jsonObject.optJSONObject(key)
            } catch (e: Exception) {
                AppLogger.e("exception: ", e)
            }
            return null
        }

        fun resolveJsonArrayWithKey(jsonObject: JSONObject?, key: String): JSONArray? {
            if (jsonObject == null) {
                return null
            }
            try {
                return jsonObject.optJSONArray(key)
            } catch (e: Exception) {
                AppLogger.e("exception: ", e)
            }
            return null
        }

        /**
         * Maps the English weathertype code to a drawable. Any code not listed, including an empty
         * one, gives weather_no_weather.
         */
        fun getWeatherImage(): Int {
            var rsId = R.mipmap.weather_no_weather
            when (weathertype) {
                "xiaoxue" -> rsId = R.mipmap.weather_snow_light
                "duoyun" -> rsId = R.mipmap.weather_cloudy
                "yintian" -> rsId = R.mipmap.weather_overcast
                "xiaoyu" -> rsId = R.mipmap.weather_rain_light
                "lei" -> rsId = R.mipmap.weather_thunder
                "dayu" -> rsId = R.mipmap.weather_rain_heavy
                "qing" -> rsId = R.mipmap.weather_sun
                "daxue" -> rsId = R.mipmap.weather_snow_heavy
                "wumai" -> rsId = R.mipmap.weather_mist
                "shachen" -> rsId = R.mipmap.weather_dust
            }
            return rsId
        }
    }

    /**
     * 定位当前城市后请求该城市的天气数据。
     */
    fun getLocation(context: Context) {
        // Stores the located name as currentCity and reports failure when it is empty. It then
        // requests weather either way without opening a page. After onError, false is reported
        // once by the listener and once more here.
        getLocation(context) {
            currentCity = it
            if (currentCity.isEmpty()) {
                weatherManagerCallback?.onGetLocationResult(false)
            }
            requestWeatherData(context as Activity, it, false)
        }
    }

    /**
     * 获取定位城市名，并写入定位cookie。
     */
    fun getLocation(context: Context, callback: ((String) -> Unit)?) {
        // Without permission, the callback gets an empty name at once, and neither a location
        // request nor a cookie write happens.
        if (!permissionManager.isGranted(context, PermissionManager.LOCATION_REQUEST_PERMISSION)) {
            callback?.invoke("")
            return
        }
        val lbm = ServiceManager.getService(BoxLocationManager.SERVICE_REFERENCE) as BoxLocationManager
        // The listener removes itself on its first result or error, so each call answers its
        // callback once.
        lbm.addLocationListener(object : LocationListener {
            override fun onReceiveLocation(location: LocationInfo) {
                lbm.delLocationListener(this)
                val locationName: String
                // The district is preferred over the city, so district "Haidian" with city
                // "Beijing" gives "Haidian". The city is used only when the district is null or
                // empty.
                locationName = if (!location.district.isNullOrEmpty()) {
                    location.district
                } else {
                    location.city
                }
                callback?.invoke(locationName)
                // The cookie is written after the callback returns, in the form
                // longitude_latitude_radius_cityCode_time, with the first three rounded to whole
                // numbers. For example, 116.4, 39.9, 40.0 and code 131 give "116_40_40_131_"
                // followed by the milliseconds.
                val time = System.currentTimeMillis().toString()
                val locationStr = StringBuilder().apply {
                    append(doubleToString(location.longitude))
                    append("_")
                    append(doubleToString(location.latitude))
                    append("_")
                    append(doubleToString(location.radius))
                    append("_")
                    append(location.cityCode)
                    append("_")
                    append(time)
                }.toString()
                VoiceCookieManager.instance.setCookie("BAIDULOC", locationStr)
            }

            override fun onError(errorType: Int) {
                lbm.delLocationListener(this)
                weatherManagerCallback?.onGetLocationResult(false)
                callback?.invoke("")
            }
        })
        lbm.requestLocation(true)
    }

    /**
     * BigDecimal(num) keeps the double's exact binary value, and scale 0 with HALF_UP rounds to
     * the nearest integer with halves going away from zero. So 2.5 gives "3", -2.5 gives "-3" and
     * 39.4 gives "39".
     */
    fun doubleToString(num: Double): String {
        val bigDecimal = BigDecimal(num)
        val tempPointLoc = bigDecimal.setScale(0, BigDecimal.ROUND_HALF_UP)
        return tempPointLoc.toString()
    }


    fun requestWeatherData(context: Activity, cityName: String, isNeedGoLandingPage: Boolean) {
        isRequesting = true
        // act depends on currentCity, not on cityName, which is why the callers set currentCity
        // before calling. With currentCity empty, a request for "Beijing" still goes out as
        // cityselect.
        val act = if (isHasSelectedCity) "weather" else "cityselect"
        // The city is URL-encoded as UTF-8 before UrlUtils builds the address, and the linked map
        // keeps position ahead of act.
        val params = linkedMapOf<String, String>("position" to URLEncoder.encode(cityName, "UTF-8"), "act" to act)
        val url = UrlUtils.generateWeatherhUrl(params)
        url?.let {
            try {
                NetWorkUtils.postRequest(url, null, null, object : NetWorkUtils.HttpRequestCallBack {
                    override fun onSuccess(response: String?, type: Int) {
                        // A body that is not JSON is logged and dropped without any callback to
                        // the host.
                        val result = try {
                            JSONObject(response ?: "")
                        } catch (e: Exception) {
                            AppLogger.e("exception: ", e)
                            isRequesting = false//无论成功或失败都重置为可请求状态
                            return
                        }
                        // CommandPrase hands the home_weather action to HomeFragment.handleWeather,
                        // which sets weatherResult before onClick below reads it.
                        result.optJSONObject("data")?.let {
                            // Parsing and the optional landing page run on the UI thread. A reply
                            // with no data object changes nothing but still clears isRequesting.
                            context.runOnUiThread(Runnable {
                                CommandPrase.parseCommand(null, it, null)
                                if (isNeedGoLandingPage) {
                                    onClick(context)
                                }
                            })
                        }
                        isRequesting = false//无论成功或失败都重置为可请求状态
                    }

                    // Clearing the stored result makes a later tap on the card go back through
                    // location and request in onClick.
                    override fun onFail(error: Exception?) {
                        weatherManagerCallback?.onWeatherResult(currentCity, null)
                        weatherResult =
                                null
                        if (isNeedGoLandingPage) {
                            // The card was tapped but the weather could not be had: the no-network tip shows.
                            context.runOnUiThread { weatherManagerCallback?.showNoWifiPopupWindow() }
                        }
                        isRequesting = false//无论成功或失败都重置为可请求状态
                    }
                })
            } catch (e: Exception) {
                // A request that throws while being set up is reported like a failure, but
                // weatherResult is kept and no tip is shown.
                weatherManagerCallback?.onWeatherResult(currentCity, null)
                AppLogger.e("exception: ", e)
                isRequesting = false
            }
        }
    }

    /**
     * Takes the data object as text, and a string that is not JSON makes the JSONObject
     * constructor throw to the caller. The host receives currentCity, not the position in the
     * reply.
     */
    fun handleWeatherUpdate(data: String) {
        val result = JSONObject(data)
        weatherResult = WeatherResult(result)
        weatherManagerCallback?.onWeatherResult(currentCity, weatherResult)
    }

    /**
     * 天气卡片的点击事件，以及主页天气请求完成后，根据请求结果进行天气卡片的展示
     */
    fun onClick(context: Context) {
        // With no result, the city is located and the weather requested again (unless a request
        // is running). With a selected city, the weather page opens. Otherwise the city selector
        // opens.
        when {
            weatherResult == null -> (context as MainActivity).runOnUiThread { if (!isRequesting) getLocation(context) }
            isHasSelectedCity -> {
                (context as MainActivity).runOnUiThread(Runnable {
                    if (HomeFragment.homeFragment != null) {
                        val url = weatherResult?.weatherurl
                        // An empty weather_url makes the tap do nothing. Guides reach CommandPrase
                        // only after the page has opened.
                        if (!url.isNullOrEmpty()) {
                            TtsManager.getInstance().changeModelSize(TtsManager.SceneSwitching.MIDTONEAR)
                            HomeFragment.homeFragment?.openHalfWebView(showWord, url, true, null, true)
                            weatherResult?.guides?.let {
                                CommandPrase.handleGuides("home_weather", it)
                            }
                        }
                    }
                })
            }
            else -> weatherResult?.citySelectUrl?.let { openCitySelector(it) }
        }
    }

    /**
     * With no network, the no-network tip replaces the load. Otherwise, on the UI thread and only
     * when HomeFragment.homeFragment is set, it shows the selector and its backdrop, hides the
     * assistant view and pauses the TTS web view. closeCitySelector undoes each of these steps.
     */
    fun openCitySelector(citySelectorUrl: String) {
        //天气卡片相应点击事件的时候，如果wifi连接失败给出提示
        if (!NetWorkUtils.isNetworkConnected(context)) {
            weatherManagerCallback?.showNoWifiPopupWindow()
            return
        }
        context?.let {
            (it as MainActivity).runOnUiThread(Runnable {
                HomeFragment.homeFragment?.let {
                    //控制bottom webview展示显示
                    it.requireView().findViewById<BottomWebView>(R.id.iv_cityselector)?.visibility = View.VISIBLE
                    //加载webview
                    it.requireView().findViewById<BottomWebView>(R.id.iv_cityselector)?.loadUrl(citySelectorUrl)
                    //模糊背景
                    it.requireView().findViewById<View>(R.id.iv_cityselectorBG)?.visibility = View.VISIBLE
                    //控制原有的背景，主页背景等原有内容的消失
                    it.assistantView?.visibility = View.GONE
                    //切换UI之后暂停tts的播放
                    it.rootView.findViewById<TtsWebView>(R.id.tts_webview).onPause()
                }
            })
        }
    }

    /**
     * Clears history and cache, then loads about:blank so the selector starts from a blank page
     * the next time it is shown.
     */
    fun cleanWebView(webview: WebView) {
        webview.apply {
            //清除历史
            clearHistory()
            //清楚缓存
            clearCache(true)
            //加载空白页
            loadUrl("about:blank")
        }
    }

    /**
     * Reverses openCitySelector without a network check, and also empties the selector web view
     * through cleanWebView.
     */
    fun closeCitySelector() {
        context?.let {
            (it as MainActivity).runOnUiThread(Runnable {
                HomeFragment.homeFragment?.let {
                    //控制bottom webview展示消失
                    it.requireView().findViewById<BottomWebView>(R.id.iv_cityselector)?.visibility = View.GONE
                    //清空webview
                    cleanWebView(it.requireView().findViewById<BottomWebView>(R.id.iv_cityselector))
                    //模糊背景消失
                    it.requireView().findViewById<View>(R.id.iv_cityselectorBG).visibility = View.GONE
                    //控制原有的背景重新显示
                    it.assistantView?.visibility = View.VISIBLE
                    //切换UI之后重新播放tts
                    it.rootView.findViewById<TtsWebView>(R.id.tts_webview).onResume()
                }
            })
        }
    }

    /**
     * Sends mode 1 with null values when the weather page closes, while the bridge's background
     * change always sends mode 0.
     */
    fun onCloseWeatherPage() {
        weatherManagerCallback?.changeWeatherBackground(null, null, null, 1)
        weatherManagerCallback?.changeBottomBar(null)
    }

    fun onDestory() {
    }
}
