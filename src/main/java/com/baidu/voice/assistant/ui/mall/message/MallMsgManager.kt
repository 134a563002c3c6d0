/*
 * A process-wide registry sends each MallResponse to its observers in two passes. In the first
 * pass any observer can veto the message. Only if none does will every observer receive onResponse
 * in the second pass.
 */
package com.baidu.voice.assistant.ui.mall.message

import java.util.concurrent.CopyOnWriteArrayList

object MallMsgManager {
    private val observerList: CopyOnWriteArrayList<MallMsgObserver> by lazy { CopyOnWriteArrayList<MallMsgObserver>() }
    fun registerObserver(observer: MallMsgObserver) {
        // Duplicate registrations are ignored, so each observer is notified once per message.
        if (observerList.contains(observer)) return
        observerList.add(observer)
    }

    fun notifyObserverMsgChanged(response: MallResponse): Boolean {

        for (observer in observerList) {
            if (observer.onIntercept(response)) return false
        }
        for (observer in observerList) {
            observer.onResponse(response)
        }
        return true
    }

    fun unregisterObserver(observer: MallMsgObserver) {
        if (observerList.contains(observer)) {
            observerList.remove(observer)
        }
    }
}
