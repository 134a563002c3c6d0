/*
 * Values for user actions, and the ext keys that TextChatActionExecutor reads for the default
 * action, user action and guest message.
 */
@file:JvmName("TextChatActionExecutorKt")

package com.baidu.voice.assistant.textmode.action.executor

const val USER_ACTION_ASK_TOPIC = "ask_topic"
const val USER_ACTION_CLICK_ASSISTANT = "click_assistant"
const val USER_ACTION_ENTER_TXT_CHAT = "enter_txt_chat"
const val TEXT_CHAT_BIZ_EXT_KEY_DEFAULT_ACTION = "text_chat_biz_ext_key_default_action"
const val TEXT_CHAT_BIZ_EXT_KEY_USER_ACTION = "text_chat_biz_ext_key_user_action"
const val TEXT_CHAT_BIZ_EXT_KEY_GUEST_MSG = "text_chat_biz_ext_key_guest_msg"
