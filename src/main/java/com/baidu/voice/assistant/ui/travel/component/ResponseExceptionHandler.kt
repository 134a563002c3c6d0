/*
 * A singleton handler for response exceptions that takes no action on them.
 */
package com.baidu.voice.assistant.ui.travel.component

import com.baidu.voice.assistant.network.ResponseException

object ResponseExceptionHandler : (ResponseException) -> Unit {
    override fun invoke(exception: ResponseException) {
        // Errors are ignored.
    }
}
