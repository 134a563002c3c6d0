/*
 * Creation callback for time holders that does nothing; because it is a singleton object, one
 * instance serves every adapter that uses it.
 */
package com.baidu.voice.assistant.textmode.fragment

import com.baidu.voice.assistant.structure.sugaradapter.SugarHolder
import com.baidu.voice.assistant.textmode.holder.TextChatTimeHolder

object TextChatTimeHolderCallback : SugarHolder.OnCreatedCallback<TextChatTimeHolder> {

    override fun onCreated(holder: TextChatTimeHolder) {
    }
}
