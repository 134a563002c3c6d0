/*
 * Sends an ObserverResponseModel to registered SuitcaseMsgObserver instances in two passes. Any
 * observer may veto the message through onIntercept, and only if none does will every observer get
 * onResponse.
 */
package com.baidu.voice.assistant.ui.travel.data

import com.baidu.voice.assistant.ui.travel.model.ObserverResponseModel
import com.baidu.voice.assistant.ui.travel.observer.SuitcaseMsgObserver

import java.util.concurrent.CopyOnWriteArrayList

object SuitcaseMsgManager {

    /**
     * A copy-on-write list lets observers register or unregister while a notify loop runs, because
     * each loop walks a snapshot.
     */
    private val observerList : CopyOnWriteArrayList<SuitcaseMsgObserver> by lazy {
        CopyOnWriteArrayList<SuitcaseMsgObserver>()
    }

    fun registerObserver(observer: SuitcaseMsgObserver) {
        if (observerList.contains(observer)) {
            return
        }
        observerList.add(observer)
    }

    fun unregisterObserver(observer: SuitcaseMsgObserver) {
        if (observerList.contains(observer)) {
            observerList.remove(observer)
        }
    }

    fun notifyObserverChanged(responseModel: ObserverResponseModel) : Boolean{
        for (observer in observerList){
            // The first observer that intercepts ends the call with false, and then no observer
            // receives onResponse.
            if(observer.onIntercept(responseModel)){
                return false
            }
        }
        for (observer in observerList){
            observer.onResponse(responseModel)
        }

        return true
    }
}
