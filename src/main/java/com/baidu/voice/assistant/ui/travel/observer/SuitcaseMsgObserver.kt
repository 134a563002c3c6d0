/*
 * Callback contract for receiving a response model, with a separate interception check.
 */
package com.baidu.voice.assistant.ui.travel.observer

import com.baidu.voice.assistant.ui.travel.model.ObserverResponseModel

interface SuitcaseMsgObserver {

    fun onResponse(responseModel: ObserverResponseModel)
    fun onIntercept(responseModel: ObserverResponseModel):Boolean

}
