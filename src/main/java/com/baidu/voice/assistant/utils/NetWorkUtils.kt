/*
 * Reports the device's connection state and sends HTTP GET and form or body POST requests through
 * HttpManager, handing each result to an HttpRequestCallBack. Every request method first checks
 * the URL with UrlUtil and calls back.onFail(null) on the caller's thread if it is invalid. It
 * then rewrites the URL with UrlUtils.getUrl and adds the same Cookie, bd-device-data and
 * user-agent headers, with a 5000 ms connect timeout and a 10000 ms read timeout. The async
 * methods use executeAsync. The Sync methods block in executeSync on a newly started Thread, so
 * their callbacks run on that thread.
 */
package com.baidu.voice.assistant.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo

import com.baidu.android.common.others.url.UrlUtil
import com.baidu.searchbox.common.runtime.AppRuntime
import com.baidu.searchbox.http.HttpManager
import com.baidu.searchbox.http.callback.ResponseCallback
import com.baidu.voice.assistant.log.AppLogger

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.Response

import org.json.JSONException

/**
 * 网络情况判断
 */

object NetWorkUtils {
    private val TAG = "NetUtils"


    /**
     * True when an active network exists and reports isAvailable, and false for a null context.
     * Unlike getNetStatus, it does not require the network to be connected or connecting.
     */
    fun isNetworkConnected(context: Context?): Boolean {
        val info = getActiveNetworkInfo(context)
        val rtn: Boolean = info != null && info.isAvailable
        AppLogger.d(TAG, "isNetworkConnected, rtn: $rtn")
        return rtn
    }


    /**
     * Same check as isNetworkConnected, limited to the Wi-Fi type, so an active mobile or other
     * network gives false.
     */
    fun isWifiNetworkConnected(context: Context?): Boolean {
        val info = getActiveNetworkInfo(context)
        val rtn: Boolean = info != null && info.isAvailable && info.type == ConnectivityManager.TYPE_WIFI
        AppLogger.d(TAG, "isWifiNetworkConnected, rtn: $rtn")
        return rtn
    }

    /**
     * Shared lookup for both boolean checks; it returns null for a null context or when the system
     * reports no active network.
     */
    private fun getActiveNetworkInfo(context: Context?): NetworkInfo? {

        if(context == null){
            return  null
        }

        val manager = context.getSystemService(
                Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        return manager?.activeNetworkInfo
    }


    /**
     * Returns the lowercase name from getNetStatus. For example, a mobile connection with subtype
     * 13 maps to NET_4G and yields "4g", while no active network yields "no".
     */
    fun netState(context: Context): String {
        return getNetStatus(context).netname
    }

    /**
     * 获取当前网络状态
     * @param context
     * @return
     */
    fun getNetStatus(context: Context?): NetState {

        // A null context yields NET_UNKNOWN, which is kept distinct from NET_NO.
        if(context == null){
            return NetState.NET_UNKNOWN
        }

        // NET_NO remains the result when there is no active network, or when it is neither
        // connected nor connecting.
        var netstate: NetState = NetState.NET_NO
        val connManager = context.getSystemService(
                Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetInfo = connManager.activeNetworkInfo
        if (activeNetInfo != null
                && activeNetInfo.isConnectedOrConnecting) {
            val netType = activeNetInfo.type
            // Mobile subtypes are sorted by the numeric cases below into 2G, 3G or 4G. Any subtype
            // not listed falls to the else branch and gives NET_UNKNOWN.
            if (netType == ConnectivityManager.TYPE_MOBILE) {
                when (activeNetInfo.subtype) {

                /*NETWORK_TYPE_GPRS 2G网络*/
                    1 -> netstate = NetState.NET_2G

                /*NETWORK_TYPE_EDGE 2G网络*/
                    2 -> netstate = NetState.NET_2G

                /*NETWORK_TYPE_1xRTT || NETWORK_TYPE_CDMA 2G网络*/
                    4, 7 -> netstate = NetState.NET_2G

                /*NETWORK_TYPE_IDEN 2G网络  */
                    11 -> netstate = NetState.NET_2G

                /*NETWORK_TYPE_EVDO_A 3G网络*/
                    6 -> netstate = NetState.NET_3G

                /*NETWORK_TYPE_EVDO_0 3G网络*/
                    5 -> netstate = NetState.NET_3G

                /*NETWORK_TYPE_HSDPA 3G网络*/
                    8 -> netstate = NetState.NET_3G

                /*NETWORK_TYPE_HSPA 3G网络*/
                    10 -> netstate = NetState.NET_3G

                /*NETWORK_TYPE_HSUPA 3G网络*/
                    9 -> netstate = NetState.NET_3G

                /*NETWORK_TYPE_UMTS 3G网络*/
                    3 -> netstate = NetState.NET_3G

                /*NETWORK_TYPE_EHRPD 3G网络*/
                    14 -> netstate = NetState.NET_3G

                /*NETWORK_TYPE_EVDO_B 3G网络*/
                    12 -> netstate = NetState.NET_3G
                /*NETWORK_TYPE_HSPAP 3G网络*/
                    15 -> netstate = NetState.NET_3G

                /*NETWORK_TYPE_LTE 4G网络*/
                    13 -> netstate = NetState.NET_4G
                    else -> netstate = NetState.NET_UNKNOWN
                }
            } else if (netType == ConnectivityManager.TYPE_WIFI) {
                netstate = NetState.NET_WIFI
            } else {
                // An active network of any type other than mobile or Wi-Fi reports NET_UNKNOWN.
                netstate = NetState.NET_UNKNOWN
            }
        }
        return netstate
    }

    /**
     * This method returns at once: the request runs synchronously on a newly started Thread, and
     * back is called from that thread. Only an invalid URL fails on the caller's thread, before
     * any thread starts.
     */
    fun postRequestSync(url: String, headers: Map<String, String>?, params: Map<String, String>?, back: HttpRequestCallBack?) {
        if (!UrlUtil.isValidUrl(url)) {
            back?.onFail(null)
            return
        }
        // The common params and the rewritten URL are computed on the calling thread, while the
        // cookie is read later, inside the worker thread.
        val commonParams = CommonParamsManager.getCommonParamString()
        val tempUrl = UrlUtils.getUrl(url)
        Thread(object : Runnable {

            override fun run() {
                try {
                    // A null params map is sent as an empty form; headers are passed to addHeaders
                    // as given, null included.
                    val response = HttpManager.getDefault(AppRuntime.getAppContext())
                            .postFormRequest()
                            .url(tempUrl)
                            .connectionTimeout(5000)
                            .readTimeout(10000)
                            .addHeaders(headers)
                            .addHeader("Cookie", VoiceCookieManager.instance.cookie)
                            .addHeader("bd-device-data", commonParams)
                            .userAgent(NetWorkUserAgentProvider.getUA())
                            .addParams(params ?: LinkedHashMap<String, String>())
                            .build().executeSync()
                    // A null response from executeSync is reported as onFail(null).
                    if (response == null) {
                        back?.onFail(null)
                        return
                    }
                    // The body string is null when the response has no body. The status code is
                    // passed whatever its value, so a non-2xx response still reaches onSuccess.
                    back?.onSuccess(response.body?.string(), response.code)
                } catch (e: Exception) {
                    AppLogger.e("exception: ", e)
                    // Any exception is logged and reported as onFail(null), including a
                    // JSONException thrown by back.onSuccess, so the exception itself is not
                    // passed on and onFail can follow an onSuccess call.
                    back?.onFail(null)
                }

            }
        }).start()
    }

    /**
     * 异步post请求
     * @param url
     * @param headers
     * @param params
     * @param back
     */
    fun postRequest(url: String, headers: Map<String, String>?, params: Map<String, String>?, back: HttpRequestCallBack?) {
        if (!UrlUtil.isValidUrl(url)) {
            back?.onFail(null)
            return
        }
        // Only exceptions thrown while building or starting the request are caught here; they are
        // logged and back is not called for them.
        try {
            val commonParams = CommonParamsManager.getCommonParamString()
            val tempUrl = UrlUtils.getUrl(url)
            HttpManager.getDefault(AppRuntime.getAppContext())
                    .postFormRequest()
                    .url(tempUrl)
                    .connectionTimeout(5000)
                    .readTimeout(10000)
                    .addHeaders(headers)
                    .addHeader("Cookie", VoiceCookieManager.instance.cookie)
                    .addHeader("bd-device-data", commonParams)
                    .userAgent(NetWorkUserAgentProvider.getUA())
                    .addParams(params ?: LinkedHashMap<String, String>())
                    .build()
                    .executeAsync(object : ResponseCallback<String>() {
                        // Runs before onSuccess and turns the body into the String delivered to
                        // the callback, or null when there is no body.
                        override fun parseResponse(response: Response?, statusCode: Int): String? {
                            return response?.body?.string()
                        }

                        // The status code is passed through unchanged; the HttpManager library
                        // decides whether a response reaches onSuccess or onFail.
                        override fun onSuccess(response: String?, statusCode: Int) {
                            back?.onSuccess(response, statusCode)
                        }

                        // Library failures reach back with their exception, whereas the Sync
                        // methods always pass null.
                        override fun onFail(exception: Exception?) {
                            back?.onFail(exception)
                        }
                    })
        } catch (e: Exception) {
            AppLogger.e("exception: ", e)
        }

    }

    /**
     * 异步post 请求，支持json格式
     * @param url
     * @param headers
     * @param back
     */
    fun postBodyRequest(url: String, headers: Map<String, String>?, mediaType: String, content: String, back: HttpRequestCallBack?) {
        if (!UrlUtil.isValidUrl(url)) {
            back?.onFail(null)
            return
        }
        try {
            val commonParams = CommonParamsManager.getCommonParamString()
            // The common params and rewritten URL are read once, when the request is built.
            val tempUrl = UrlUtils.getUrl(url)
            // With an unparseable mediaType, toMediaTypeOrNull returns null and OkHttp sends the
            // body as UTF-8 with no content type.
            HttpManager.getDefault(AppRuntime.getAppContext())
                    .postRequest()
                    .url(tempUrl)
                    .connectionTimeout(5000)
                    .readTimeout(10000)
                    .addHeaders(headers)
                    .addHeader("Cookie", VoiceCookieManager.instance.cookie)
                    .addHeader("bd-device-data", commonParams)
                    .userAgent(NetWorkUserAgentProvider.getUA())
                    .requestBody(RequestBody.create(mediaType.toMediaTypeOrNull(), content))
                    .build()
                    .executeAsync(object : ResponseCallback<String>() {
                        override fun parseResponse(response: Response?, statusCode: Int): String? {
                            return response?.body?.string()
                        }

                        override fun onSuccess(response: String?, statusCode: Int) {
                            back?.onSuccess(response, statusCode)
                        }

                        override fun onFail(exception: Exception?) {
                            back?.onFail(exception)
                        }
                    })
        } catch (e: Exception) {
            AppLogger.e("exception: ", e)
        }

    }

    /**
     * 异步 get 请求
     * @param url
     * @param headers
     * @param back
     */
    fun getRequest(url: String, headers: Map<String, String>?, back: HttpRequestCallBack?) {
        // Uses the same URL check, headers and timeouts as postRequest, but sends a plain GET with
        // no params or body.
        if (!UrlUtil.isValidUrl(url)) {
            back?.onFail(null)
            return
        }
        try {
            val commonParams = CommonParamsManager.getCommonParamString()
            val tempUrl = UrlUtils.getUrl(url)
            // The request builder takes no params, so any query values must already be in url.
            HttpManager.getDefault(AppRuntime.getAppContext())
                    .request
                    .url(tempUrl)
                    .connectionTimeout(5000)
                    .readTimeout(10000)
                    .addHeaders(headers)
                    .addHeader("Cookie", VoiceCookieManager.instance.cookie)
                    .addHeader("bd-device-data", commonParams)
                    .userAgent(NetWorkUserAgentProvider.getUA())
                    .build()
                    .executeAsync(object : ResponseCallback<String>() {
                        override fun parseResponse(response: Response?, statusCode: Int): String? {
                            return response?.body?.string()
                        }

                        override fun onSuccess(response: String?, statusCode: Int) {
                            back?.onSuccess(response, statusCode)
                        }

                        override fun onFail(exception: Exception?) {
                            back?.onFail(exception)
                        }
                    })
        } catch (e: Exception) {
            AppLogger.e("exception: ", e)
        }

    }

    /**
     * 同步get请求
     * @param url
     * @param headers
     * @param back
     */
    fun getRequestSync(url: String, headers: Map<String, String>?, back: HttpRequestCallBack?) {
        // Thread-backed GET counterpart of postRequestSync: it returns immediately and calls back
        // from the new thread.
        if (!UrlUtil.isValidUrl(url)) {
            back?.onFail(null)
            return
        }
        val commonParams = CommonParamsManager.getCommonParamString()
        val tempUrl = UrlUtils.getUrl(url)
        Thread(object : Runnable {

            override fun run() {
                try {
                    val response = HttpManager.getDefault(AppRuntime.getAppContext())
                            .request
                            .url(tempUrl)
                            .connectionTimeout(5000)
                            .readTimeout(10000)
                            .addHeaders(headers)
                            .addHeader("Cookie", VoiceCookieManager.instance.cookie)
                            .addHeader("bd-device-data", commonParams)
                            .userAgent(NetWorkUserAgentProvider.getUA())
                            .build().executeSync()
                    // A null response from executeSync is reported as onFail(null).
                    if (response == null) {
                        back?.onFail(null)
                        return
                    }
                    // The response code is forwarded whatever its value, and the body is null when
                    // the response has none.
                    back?.onSuccess(response.body?.string(), response.code)
                } catch (e: Exception) {
                    AppLogger.e("exception: ", e)
                    // As in postRequestSync, an exception from back.onSuccess lands here too and
                    // becomes onFail(null).
                    back?.onFail(null)
                }

            }
        }).start()
    }


    /**
     * 网络状态
     */
    enum class NetState(var netname: String) {
        /**
         * netname is the string that netState returns. NET_NO means no active connected or
         * connecting network; NET_UNKNOWN covers a null context, unlisted mobile subtypes and
         * other network types.
         */
        NET_NO("no"), NET_2G("2g"), NET_3G("3g"), NET_4G("4g"), NET_WIFI("wifi"), NET_UNKNOWN("unknown");
    }


    /**
     * Receives every request outcome. onFail gets null for an invalid URL and for every failure in
     * the Sync methods, and the library's exception in the async ones.
     */
    interface HttpRequestCallBack {
        fun onFail(e: Exception?)

        /**
         * onSuccess may throw JSONException; in the Sync methods it is caught and turned into
         * onFail(null).
         */
        @Throws(JSONException::class)
        fun onSuccess(body: String?, code: Int)
    }
}
