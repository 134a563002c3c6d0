/*
 * Maps any Throwable from a network call onto a ResponseException that carries a numeric code and
 * a short Chinese message, with the original throwable kept as its cause. A Retrofit HttpException
 * is tested first and classified by its HTTP status. Every other throwable is classified by its
 * type. The 1000-range constants are the codes placed in ResponseException.code. The 400/500-range
 * constants are HTTP statuses compared against HttpException.code().
 */
package com.baidu.voice.assistant.network

import android.net.ParseException
import com.google.gson.JsonParseException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.security.cert.CertificateException
import javax.net.ssl.SSLHandshakeException
import retrofit2.HttpException

object NetExceptionHandler {

    const val BIZ_ERROR = 1008

    // code定义
    const val UNKNOWN = 1000
    const val PARSE_ERROR = 1001
    const val NETWORK_ERROR = 1002
    const val HTTP_ERROR = 1003
    const val AUTH_ERRROR = 1004
    const val SSL_ERROR = 1005
    const val TIMEOUT_ERROR = 1006
    const val NO_NETWORK_ERROR = 1009

    /**
     * http错误码映射
     * 请求语法错误
     * @see [java.net.HttpURLConnection.HTTP_BAD_REQUEST]
     */
    const val BAD_REQUEST = 400
    /**
     * @see [java.net.HttpURLConnection.HTTP_UNAUTHORIZED]
     */
    const val UNAUTHORIZED = 401
    const val FORBIDDEN = 403

    /**
     * @see [java.net.HttpURLConnection.HTTP_NOT_FOUND]
     */
    const val NOT_FOUND = 404

    /**
     * @see [java.net.HttpURLConnection.HTTP_CLIENT_TIMEOUT]
     */
    const val REQUEST_TIMEOUT = 408

    /**
     * @see [java.net.HttpURLConnection.HTTP_BAD_GATEWAY]
     */
    const val BAD_GATEWAY = 502

    /**
     * 服务器错误
     * @see [java.net.HttpURLConnection.HTTP_INTERNAL_ERROR]
     */
    const val INTERNAL_SERVER_ERROR = 500

    /**
     * 服务器不可用
     * @see [java.net.HttpURLConnection.HTTP_UNAVAILABLE]
     */
    const val SERVICE_UNAVAILABLE = 503

    /**
     * @see [java.net.HttpURLConnection.HTTP_GATEWAY_TIMEOUT]
     */
    const val GATEWAY_TIMEOUT = 504

    /**
     * 将异常转换为带错误码的 ResponseException
     */
    fun handleException(error: Throwable): ResponseException {
        val ex: ResponseException
        // HttpException returns early here, so the type-based when below never sees it.
        if (error is HttpException) {
            //HTTP错误
            val code = error.code()
            // Only 401 gets its own code (AUTH_ERRROR, 1004). Every other status, listed or not,
            // becomes HTTP_ERROR (1003); for example, a 503 yields code 1003 with message 网络错误.
            when (code) {
                BAD_REQUEST -> {
                    //请求语法错误
                    ex = ResponseException(HTTP_ERROR, "网络错误", error)
                }
                UNAUTHORIZED -> {
                    //权限错误
                    ex = ResponseException(AUTH_ERRROR, "鉴权错误", error)
                }

                FORBIDDEN, NOT_FOUND, REQUEST_TIMEOUT,
                INTERNAL_SERVER_ERROR, BAD_GATEWAY, SERVICE_UNAVAILABLE, GATEWAY_TIMEOUT ->
                    ex = ResponseException(HTTP_ERROR, "网络错误", error)
                else -> {
                    ex = ResponseException(HTTP_ERROR, "网络错误", error)
                }
            }
            return ex
        }
        // Branches are tried in order, and a subclass matches its parent's branch. For example, a
        // SocketTimeoutException gives TIMEOUT_ERROR (1006), and anything unmatched, including a
        // CancellationException, falls to UNKNOWN (1000).
        when (error) {
            is JsonParseException -> ex = ResponseException(PARSE_ERROR, "解析失败", error)
            is ParseException -> ex = ResponseException(PARSE_ERROR, "解析失败", error)
            is SocketTimeoutException -> ex = ResponseException(TIMEOUT_ERROR, "连接超时", error)
            is ConnectException -> ex = ResponseException(NETWORK_ERROR, "连接失败", error)
            is NoNetworkException -> ex = ResponseException(NO_NETWORK_ERROR, "网络无连接", error)
            is SSLHandshakeException -> ex = ResponseException(SSL_ERROR, "证书校验失败", error)
            is CertificateException -> ex = ResponseException(SSL_ERROR, "证书校验失败", error)
            else -> ex = ResponseException(UNKNOWN, "未知错误", error)
        }
        return ex
    }
}
