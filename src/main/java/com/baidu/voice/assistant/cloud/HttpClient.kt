/*
 * Checks the business status of a BaseModel body obtained by running withCatch on a Deferred. Any
 * status other than BIZ_OK is logged as a warning. Each of the three login codes also sends its
 * own local broadcast carrying the server msg. onError then receives a ResponseException wrapping
 * a ServerException. The body is returned whether or not its status passed.
 */
package com.baidu.voice.assistant.cloud

import android.content.Intent

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.baidu.voice.assistant.cloud.error.BIZ_OK
import com.baidu.voice.assistant.cloud.error.ERROR_CODE_LOGIN_EXPIRED
import com.baidu.voice.assistant.cloud.error.ERROR_CODE_LOGIN_PASSERROR
import com.baidu.voice.assistant.cloud.error.ERROR_CODE_LOGIN_REPLACED
import com.baidu.voice.assistant.cloud.error.ServerException
import com.baidu.voice.assistant.cloud.model.BaseModel
import com.baidu.voice.assistant.log.AppLogger
import com.baidu.voice.assistant.network.DuHttpManager
import com.baidu.voice.assistant.network.NetExceptionHandler
import com.baidu.voice.assistant.network.ResponseException
import com.baidu.voice.assistant.network.withCatch
import com.baidu.voice.assistant.structure.ApplicationDelegate

import kotlinx.coroutines.Deferred

/**
 * 规范业务错误输出 code
 */
/**
 * The same check called with the request as its first argument.
 */
@JvmName("withServerCatchOf")
suspend fun <T : Any> withServerCatch(deferred: Deferred<BaseModel<T>>, onError: ((ResponseException) -> Unit)? = null): BaseModel<T>? =
        deferred.withServerCatch(onError)

/**
 * A non-null return does not mean success, because a failed body is still returned and callers
 * must read status. Null is returned only when withCatch yields null, and then no status check
 * runs.
 */
suspend fun <T : Any> Deferred<BaseModel<T>>.withServerCatch(
        onError: ((ResponseException) -> Unit)? = null): BaseModel<T>? {
    val result = withCatch(onError)
    if (result != null) {
        if (result.status != BIZ_OK) {
            val status = result.status
            val logId = result.logid
            val msg = result.msg
            val timestamp = result.timestamp
            AppLogger.w(DuHttpManager::class.java,
                    "业务异常：status = $status, logId = $logId, msg = $msg, timestamp = $timestamp")
            // Other non-zero statuses get no broadcast, only the log and onError; for example,
            // status -1 matches no branch.
            when (result.status) {
            // -6:需要获取授权弹框点确定领子才行
            // -5:重复登录
            // -2:登录token过期，需要重登操作
                ERROR_CODE_LOGIN_EXPIRED -> { //token失效
                    // Receivers registered with LocalBroadcastManager for this action string
                    // inside the app process get the server message under the extra key "msg".
                    LocalBroadcastManager.getInstance(ApplicationDelegate.getApplication()).run {
                        val intent = Intent("intent_filter_login_expired")
                        intent.putExtra("msg", result.msg)
                        sendBroadcast(intent)
                    }
                }
                ERROR_CODE_LOGIN_REPLACED -> { //被重复登录
                    LocalBroadcastManager.getInstance(ApplicationDelegate.getApplication()).run {
                        val intent = Intent("intent_filter_login_replaced")
                        intent.putExtra("msg", result.msg)
                        sendBroadcast(intent)
                    }
                }
                ERROR_CODE_LOGIN_PASSERROR -> { //需要重新获取授权
                    LocalBroadcastManager.getInstance(ApplicationDelegate.getApplication()).run {
                        val intent = Intent("intent_filter_login_passerror")
                        intent.putExtra("msg", result.msg)
                        sendBroadcast(intent)
                    }
                }
            }

            // A failed status always reaches onError, with or without a broadcast, and the
            // BIZ_ERROR code marks it as a business failure.
            onError?.invoke(ResponseException(
                    NetExceptionHandler.BIZ_ERROR,
                    "业务异常",
                    ServerException(
                            status = result.status,
                            logId = result.logid,
                            msg = result.msg,
                            timestamp = result.timestamp)
            ))
        }
    }

    return result
}
