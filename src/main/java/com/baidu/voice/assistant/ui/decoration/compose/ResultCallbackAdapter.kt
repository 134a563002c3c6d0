/*
 * Implements every ResultCallback method with an empty body, letting a subclass override only the
 * callbacks it needs while the others do nothing.
 */
package com.baidu.voice.assistant.ui.decoration.compose

import com.baidu.voice.assistant.ui.decoration.bean.HouseShowBean

abstract class ResultCallbackAdapter : ResultCallback {
    override fun callbackFail(exception: Exception?) {

    }

    override fun callbackSuccess(response: String?) {

    }

    override fun callbackSuccess(response: String?, houseShowBean: HouseShowBean) {

    }
}
