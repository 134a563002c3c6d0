/*
 * Bridges Retrofit service interfaces onto the in-house HttpManager network channel. init must run
 * before anything else: it keeps the context and config, builds one OkHttpClient, and prepares a
 * shared Retrofit builder that createAPIService uses to make one Retrofit per host. adaptCall
 * takes a Retrofit call and re-issues it as a GET or POST of the in-house library, copying the
 * URL, headers and body. It then bridges the library's callback into a CompletableDeferred,
 * converting the body with a converter picked from the declared response type. Cancelling that
 * deferred cancels the underlying request.
 */
package com.baidu.voice.assistant.network

import android.content.Context
import android.net.ConnectivityManager
import com.baidu.searchbox.http.Cancelable
import com.baidu.searchbox.http.HttpManager
import com.baidu.searchbox.http.HttpRuntime
import com.baidu.searchbox.http.callback.DefaultResponseCallback
import com.baidu.searchbox.http.interceptor.LogInterceptor
import com.baidu.searchbox.http.request.GetRequest
import com.baidu.searchbox.http.request.PostBodyRequest
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Converter
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import java.lang.reflect.Type
import java.util.concurrent.ExecutorService

/**
 * 网络请求框架适配，使用集团内部统一网络通道
 */
object DuHttpManager {

    private lateinit var mAppContext: Context

    private lateinit var mInternal: HttpManager

    private lateinit var mRetrofitBuilder: Retrofit.Builder

    private lateinit var mOkHttpClient: OkHttpClient

    /**
     * One Retrofit per host string, so later createAPIService calls for the same host reuse it;
     * entries are never removed.
     */
    private val mRtfContainer = HashMap<String, Retrofit>()

    /**
     * Read on every request for the debug flag, user agent and common headers, so init must
     * precede any request.
     */
    private lateinit var mDuHttpManagerConfig: DuHttpManagerConfig

    fun init(
        context: Context,
        duHttpManagerConfig: DuHttpManagerConfig
    ) {
        mAppContext = context
        mDuHttpManagerConfig = duHttpManagerConfig
        mInternal = HttpManager.newHttpManager(mAppContext)
        // The one client of the app: every request through it is pointed at the server replacement
        // when that setting is on.
        mOkHttpClient = mInternal.okHttpClient.newBuilder().addInterceptor(ServerSetting.INTERCEPTOR).build()
        // Retrofit tries converters in the order they are added, so String and primitive types go
        // through the scalars converter and other types fall through to Gson.
        mRetrofitBuilder = Retrofit.Builder()
            .client(mOkHttpClient)
            .addCallAdapterFactory(CoroutineCallAdapterFactory.create())
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())

        // 开启Dns预解析，域名强制更新
        if (mDuHttpManagerConfig.dnsPrefetchEnabled) {
            // Uses the default HttpManager rather than mInternal, and casts its DNS to HttpDns;
            // any other DNS implementation makes this cast throw ClassCastException.
            val httpDns = HttpManager.getDefault(
                mAppContext
            ).httpDns as HttpDns
            httpDns.dnsHelper.forceUpdateDomain(mDuHttpManagerConfig.dnsLabel)
        }
    }

    /**
     * 创建APi,不支持动态更换baseUrl
     */
    fun <T> createAPIService(host: DuHost, clz: Class<T>): T {
        var rtf = mRtfContainer[host.host]
        if (rtf == null) {
            // baseUrl sets the shared builder's URL before each build, and the built Retrofit
            // keeps that URL, so building for a later host does not change earlier ones.
            rtf = mRetrofitBuilder.baseUrl(host.host).build()
            mRtfContainer[host.host] = rtf
        }
        return rtf!!.create(clz)
    }

    internal fun <T> adaptCall(call: Call<T>, responseType: Type): Deferred<T> {
        // Only GET and POST are sent; the method string comes from the Retrofit request.
        when (call.request().method) {
            "GET" -> {
                return doGetRequest(call, responseType)
            }
            "POST" -> {
                return doPostRequest(call, responseType)
            }
        }
        // For any other method, no request is issued and the caller gets a fresh deferred.
        return CompletableDeferred()
    }

    private fun <T> doGetRequest(
        call: Call<T>,
        responseType: Type
    ): Deferred<T> {
        val request: Request = call.request()
        val deferred: CompletableDeferred<T> = CompletableDeferred()
        // Fails fast with NoNetworkException before building anything when there is no connected
        // network.
        if (!isNetConnected()) {
            deferred.completeExceptionally(NoNetworkException())
            return deferred
        }
        val getRequestBuilder: GetRequest.GetRequestBuilder =
            mInternal.request.run {
                // In debug builds, request and response bodies are logged under this class's name
                // as tag.
                if (mDuHttpManagerConfig.isDebug) {
                    log(DuHttpManager::class.java.canonicalName, LogInterceptor.Level.BODY)
                }
                // Timeouts are in milliseconds: 5000 to connect and 10000 to read. The ua and
                // commonHeaders lambdas are invoked on each request, so their values can change
                // between calls. The call's own headers are added after the common ones.
                connectionTimeout(5 * 1000)
                    .readTimeout(10 * 1000)
                    .url(ServerSetting.rewrite(request.url.toString()))
                    .userAgent(mDuHttpManagerConfig.ua.invoke())
                    .addHeaders(mDuHttpManagerConfig.commonHeaders.invoke())
                    .addHeaders(parseHeaders(request.headers.toMultimap()))
                    .cookieManager(
                        HttpRuntime.getHttpContext().getCookieManager(false, false)
                    )
            }
        val requestCall = getRequestBuilder.build()
        // The Cancelable is kept so that cancelling the deferred can stop the request; it shadows
        // the Retrofit call parameter.
        val call: Cancelable = requestCall.executeAsync(object : DefaultResponseCallback() {
            override fun onSuccess(response: Response?, statusCode: Int) {
                try {
                    // The converter is chosen from the declared response type, so the parsed body
                    // matches what the service method returns.
                    val suspendConverter = ConverterPicker.pick(responseType)
                    val parsedResponse =
                        ResponseParser(
                            suspendConverter as Converter<ResponseBody, T>
                        )
                            .parseResponse(response)
                    // A response outside the successful range completes the deferred with
                    // HttpException, which carries the parsed response for the caller.
                    if (parsedResponse.isSuccessful) {
                        // A successful response with a null body throws here; the catch below
                        // turns that into an exceptional completion.
                        deferred.complete(parsedResponse.body()!!)
                    } else {
                        // HTTP errors
                        deferred.completeExceptionally(HttpException(parsedResponse))
                    }
                } catch (e: Exception) {
                    deferred.completeExceptionally(e)
                }
            }

            override fun onFail(exception: Exception?) {
                deferred.completeExceptionally(exception!!)
            }
        })
        // Runs on any completion, but only a cancellation reaches the network call; success or
        // failure leaves it alone.
        deferred.invokeOnCompletion {
            if (deferred.isCancelled) {
                call.cancel()
            }
        }
        return deferred

    }

    private fun <T> doPostRequest(
        call: Call<T>,
        responseType: Type
    ): Deferred<T> {
        val request: Request = call.request()
        val deferred: CompletableDeferred<T> = CompletableDeferred()
        if (!isNetConnected()) {
            deferred.completeExceptionally(NoNetworkException())
            return deferred
        }
        // Built the same way as the GET request, and in addition it forwards the Retrofit request
        // body unchanged.
        val postRequestBuilder: PostBodyRequest.PostBodyRequestBuilder =
            mInternal.postRequest().run {
                if (mDuHttpManagerConfig.isDebug) {
                    log(DuHttpManager::class.java.canonicalName, LogInterceptor.Level.BODY)
                }
                connectionTimeout(5 * 1000)
                    .readTimeout(10 * 1000)
                    .url(ServerSetting.rewrite(request.url.toString()))
                    .userAgent(mDuHttpManagerConfig.ua.invoke())
                    .addHeaders(mDuHttpManagerConfig.commonHeaders.invoke())
                    .addHeaders(parseHeaders(request.headers.toMultimap()))
                    .cookieManager(
                        HttpRuntime.getHttpContext().getCookieManager(false, false)
                    )
                    .requestBody(request.body)
            }
        val requestCall = postRequestBuilder.build()
        val call: Cancelable = requestCall.executeAsync(object : DefaultResponseCallback() {
            override fun onSuccess(response: Response?, statusCode: Int) {
                try {
                    val suspendConverter = ConverterPicker.pick(responseType)
                    val parsedResponse =
                        ResponseParser(
                            suspendConverter as Converter<ResponseBody, T>
                        )
                            .parseResponse(response)
                    if (parsedResponse.isSuccessful) {
                        deferred.complete(parsedResponse.body()!!)
                    } else {
                        // HTTP errors
                        deferred.completeExceptionally(HttpException(parsedResponse))
                    }
                } catch (e: Exception) {
                    deferred.completeExceptionally(e)
                }
            }

            override fun onFail(exception: Exception?) {
                deferred.completeExceptionally(exception!!)
            }
        })
        deferred.invokeOnCompletion {
            if (deferred.isCancelled) {
                call.cancel()
            }
        }
        return deferred

    }

    // 每个请求头只取第一个值
    private fun parseHeaders(headersMap: Map<String, List<String>>): Map<String, String> {
        val newHeaders: MutableMap<String, String> = HashMap()
        headersMap.entries.forEach {
            // Keeps only the first value of a header, so {"Accept": ["a", "b"]} becomes {"Accept":
            // "a"}.
            newHeaders[it.key] = it.value[0]
        }
        return newHeaders
    }

    private fun isNetConnected(): Boolean {
        val connectivityManager =
            mAppContext.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        // Returns false when the connectivity service is unavailable or there is no active
        // network.
        return connectivityManager?.activeNetworkInfo?.isConnected ?: false
    }

    /**
     * Throws UninitializedPropertyAccessException if read before init.
     */
    val context: Context
        get() = mAppContext

    val config: DuHttpManagerConfig
        get() {
            if (!::mDuHttpManagerConfig.isInitialized) {
                // Before init, a new default config is returned on every read, so changes made to
                // it are not kept.
                return DuHttpManagerConfig()
            }
            return mDuHttpManagerConfig
        }

    /**
     * 获取内部的线程池
     */
    val internalExecutorService: ExecutorService
        get() = mOkHttpClient.dispatcher.executorService

    /**
     * The same client built in init; it carries the server-setting interceptor.
     */
    val internalOkHttpClient: OkHttpClient
        get() = mOkHttpClient
}
