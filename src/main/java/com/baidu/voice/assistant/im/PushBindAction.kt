/*
 * Event bus action that stores each received PushBind in IMManager and retries push registration,
 * which goes ahead once login has succeeded.
 */
package com.baidu.voice.assistant.im

import com.baidu.searchbox.bdeventbus.Action
import com.baidu.voice.assistant.log.AppLogger
import com.baidu.voice.assistant.structure.push.model.PushBind

class PushBindAction : Action<PushBind> {
    override fun call(type: PushBind) {
        AppLogger.d(IMManager.TAG, "receive PushBind data")

        IMManager.mPushBind = type
        IMManager.checkRegisterNotify()
    }
}
