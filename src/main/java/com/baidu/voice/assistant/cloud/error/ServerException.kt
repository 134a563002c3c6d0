/*
 * Holds a failed response's status, logId, msg and timestamp as an exception, next to the status
 * codes that withServerCatch compares.
 */
package com.baidu.voice.assistant.cloud.error

class ServerException(
        val status: Int,
        val logId: String,
        val msg: String,
        val timestamp: String) : RuntimeException()

/*
用户登录状态失效code,进行重新获取授权操作或重新登录
 */
const val ERROR_CODE_LOGIN_EXPIRED = -2
/*
用户被挤下线
 */
const val ERROR_CODE_LOGIN_REPLACED = -5
/*
需要重新获取授权
 */
const val ERROR_CODE_LOGIN_PASSERROR = -6
const val BIZ_OK = 0 //业务PASS
