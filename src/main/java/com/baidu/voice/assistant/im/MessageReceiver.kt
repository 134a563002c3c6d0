/*
 * Receives the IM SDK's message broadcast, reads the parcelled ChatMsg list from the "messagelist"
 * extra and passes it to IMManager, which delivers it only to observers of registered
 * conversations.
 */
package com.baidu.voice.assistant.im

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.baidu.android.imsdk.chatmessage.messages.ChatMsg
import com.baidu.voice.assistant.log.AppLogger

class MessageReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {

        if ("com.baidu.android.imsdk.message" == intent.action) {
            // Exceptions from reading the extra or from dispatch are logged, so one broken
            // broadcast does not crash the receiver.
            try {
                val msgs = intent.getParcelableArrayListExtra<ChatMsg>("messagelist")
                AppLogger.d(IMManager.TAG, "receiver msgs:$msgs")

                IMManager.dispatchMsgsByContacters(msgs)
            } catch (exception: Exception) {
                AppLogger.e("exception: ", exception)
            }
        }

    }
}
