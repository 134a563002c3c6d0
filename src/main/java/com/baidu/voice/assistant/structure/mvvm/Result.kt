/*
 * Carries either a data payload or a ResponseException, plus an integer state; the companion
 * factories fill the fields that match each state.
 */
package com.baidu.voice.assistant.structure.mvvm

import com.baidu.voice.assistant.network.ResponseException

class Result<out T : Any>(
    val data: T?,
    val exception: ResponseException?,
    // 0: success, 1: loading, -1: error, 2: empty
    val state: Int = 1,
    val isLoadMore: Boolean = false) {

    companion object {
        fun loading() = Result<Nothing>(null, null, 1)

        fun <T : Any> success(data: T) = Result(data, null, 0)

        fun error(exception: ResponseException, isLoadMore: Boolean = false) = Result<Nothing>(null, exception, -1, isLoadMore)

        fun empty(isLoadMore: Boolean = false) = Result<Nothing>(null, null, 2, isLoadMore)
    }
}
