/*
 * Callback contract: implementers receive a Push through onPushMessage.
 */
package com.baidu.voice.assistant.structure.push.observer

import com.baidu.voice.assistant.structure.push.Push

/**
 * 有消息到来的接口
 */
interface IPushObserver {
    fun onPushMessage(message: Push)
}
