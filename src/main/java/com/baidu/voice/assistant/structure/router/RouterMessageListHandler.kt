/*
 * Opens the message list from a scheme. Its JSON params are parsed into a MessagePush, and only
 * when that has a type is the list fragment's intent built and opened through the router on the
 * main activity.
 */
package com.baidu.voice.assistant.structure.router

import android.content.Context
import com.baidu.voice.assistant.structure.ActivityStack
import com.baidu.voice.assistant.structure.DuRouter
import com.baidu.voice.assistant.structure.utils.GsonUtils
import com.baidu.voice.assistant.ui.message.MessageListFragment
import org.json.JSONObject

class RouterMessageListHandler {


    companion object {
        fun openMessageList(scheme: DuScheme) {
            var messagePush: MessagePush? = getTypeFromParams(scheme.params)
            if (messagePush == null) {
                return
            }

            // A missing source is passed as an empty string.
            DuRouter.open(ActivityStack.getMainActivity() as Context?, MessageListFragment.buildIntent(messagePush.getType()!!, messagePush.getSource() ?: ""))
        }

        /**
         * Returns null for null params or when the parsed object has no type, which lets the
         * caller assert that the type is non-null.
         */
        private fun getTypeFromParams(params: JSONObject?): MessagePush? {
            var messagePush: MessagePush? = null
            if (params != null) {
                messagePush = GsonUtils.fromJson(params!!.toString(), MessagePush::class.java)
                if (messagePush?.getType() == null) {
                    return null
                }
            }
            return messagePush
        }
    }

}
