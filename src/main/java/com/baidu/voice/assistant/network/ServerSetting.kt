package com.baidu.voice.assistant.network

import android.content.Context
import com.baidu.searchbox.common.runtime.AppRuntime
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor

/**
 * 服务器替换：设置了系统属性 `assistant.server`，或 SharedPreferences "urlSetting" 里的
 * "local_server"（如 http://127.0.0.1:8080）时，App 发出的每个 http(s) 请求和网页地址的
 * scheme/host/port 都换成它，路径和参数不变。
 */
object ServerSetting {
    const val PROPERTY = "assistant.server"
    const val PREFS = "urlSetting"
    const val KEY = "local_server"

    /** 当前生效的服务器地址，未设置时为 null。 */
    @JvmStatic
    fun server(): HttpUrl? {
        val value = System.getProperty(PROPERTY)?.takeIf { it.isNotBlank() }
                ?: AppRuntime.getAppContext()?.getSharedPreferences(PREFS, Context.MODE_PRIVATE)?.getString(KEY, null)
        return value?.trim()?.toHttpUrlOrNull()
    }

    @JvmStatic
    fun isOn(): Boolean = server() != null

    /** 把 http(s) 地址的 scheme/host/port 换成服务器的；设置关闭或不是 http(s) 地址时原样返回。 */
    @JvmStatic
    fun rewrite(url: String): String {
        val server = server() ?: return url
        val parsed = url.toHttpUrlOrNull() ?: return url
        val result = rewrite(parsed, server).toString()
        // A bare host ("https://host") stays bare, so callers can still append "/path".
        return if (parsed.encodedPath == "/" && !url.endsWith("/") && parsed.query == null) result.removeSuffix("/") else result
    }

    private fun rewrite(url: HttpUrl, server: HttpUrl): HttpUrl =
            url.newBuilder().scheme(server.scheme).host(server.host).port(server.port).build()

    /** OkHttp 拦截器：按上面的规则改写每个请求的地址。 */
    @JvmField
    val INTERCEPTOR = Interceptor { chain ->
        val request = chain.request()
        val server = server()
        if (server == null) {
            chain.proceed(request)
        } else {
            chain.proceed(request.newBuilder().url(rewrite(request.url, server)).build())
        }
    }
}
