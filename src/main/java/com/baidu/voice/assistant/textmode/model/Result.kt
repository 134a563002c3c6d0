package com.baidu.voice.assistant.textmode.model

/**
 * A request's state as a view model hands it to its observers: START when it begins, then SUCCESS
 * or ERROR, and COMPLETE last. data is whatever the state carries; msg is the error text.
 */
data class Result<out T>(val status: Status, val data: T? = null, val msg: String? = null) {

    enum class Status { START, SUCCESS, ERROR, COMPLETE }

    companion object {
        fun <T> start(data: T? = null): Result<T> = Result(Status.START, data)

        fun <T> success(data: T?): Result<T> = Result(Status.SUCCESS, data)

        fun <T> error(data: T? = null, msg: String? = null): Result<T> = Result(Status.ERROR, data, msg)

        fun <T> complete(data: T? = null): Result<T> = Result(Status.COMPLETE, data)
    }
}
