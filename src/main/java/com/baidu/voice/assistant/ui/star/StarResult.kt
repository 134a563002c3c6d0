package com.baidu.voice.assistant.ui.star

/**
 * A star request's state as StarViewModel hands it to its observers: START, then SUCCESS with the data or ERROR
 * with the message, and COMPLETE last.
 */
data class StarResult<out T>(val status: Status, val data: T? = null, val msg: String? = null) {

    enum class Status { START, SUCCESS, ERROR, COMPLETE }

    companion object {
        fun <T> start(): StarResult<T> = StarResult(Status.START)

        fun <T> success(data: T?): StarResult<T> = StarResult(Status.SUCCESS, data)

        fun <T> error(msg: String?): StarResult<T> = StarResult(Status.ERROR, msg = msg)

        fun <T> complete(): StarResult<T> = StarResult(Status.COMPLETE)
    }
}
