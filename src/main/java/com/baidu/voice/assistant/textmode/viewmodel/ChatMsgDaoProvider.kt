/*
 * Supplies the chat message DAO as a no-argument function, taking it from the database singleton
 * on every call.
 */
package com.baidu.voice.assistant.textmode.viewmodel

import com.baidu.voice.assistant.textmode.database.ChatMsgDao
import com.baidu.voice.assistant.textmode.database.TextModeDatabase

object ChatMsgDaoProvider : Function0<ChatMsgDao> {

    override fun invoke(): ChatMsgDao = TextModeDatabase.getInstance().chatMsgDao()
}
