/*
 * Reports a request's outcome: a response string, optionally with a HouseShowBean, or an
 * exception.
 */
package com.baidu.voice.assistant.ui.decoration.compose

import com.baidu.voice.assistant.ui.decoration.bean.HouseShowBean

interface ResultCallback {
    fun callbackSuccess(response: String?)

    fun callbackSuccess(response: String?, houseShowBean: HouseShowBean)

    fun callbackFail(exception: Exception?)

}
