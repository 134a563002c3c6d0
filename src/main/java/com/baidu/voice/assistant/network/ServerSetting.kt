package com.baidu.voice.assistant.network

import com.baidu.searchbox.config.HostConfig
import okhttp3.Interceptor

/**
 * 服务器替换：设置了系统属性 `assistant.server`，或 SharedPreferences "urlSetting" 里的
 * "local_server"（如 http://127.0.0.1:8080）时，App 发出的每个 http(s) 请求和网页地址的
 * scheme/host/port 都换成它，路径和参数不变。设置由 HostConfig 读取，web 内核的 loadUrl 与其它服务地址
 * 也跟着它，整个运行只有这一个开关。
 */
object ServerSetting {
    @JvmStatic
    fun isOn(): Boolean = HostConfig.getLocalServer() != null

    /** 把 http(s) 地址的 scheme/host/port 换成服务器的；设置关闭或不是 http(s) 地址时原样返回。 */
    @JvmStatic
    fun rewrite(url: String): String = HostConfig.toLocalServer(url)

    /** OkHttp 拦截器：按上面的规则改写每个请求的地址。 */
    @JvmField
    val INTERCEPTOR = Interceptor { chain ->
        val request = chain.request()
        if (!isOn()) {
            chain.proceed(request)
        } else {
            chain.proceed(request.newBuilder().url(rewrite(request.url.toString())).build())
        }
    }
}
