/*
 * These are the callbacks MallMsgManager calls. If onIntercept returns true, the message reaches
 * no observer.
 */
package com.baidu.voice.assistant.ui.mall.message

interface MallMsgObserver {
    fun onIntercept(response: MallResponse): Boolean
    fun onResponse(response: MallResponse)
}
