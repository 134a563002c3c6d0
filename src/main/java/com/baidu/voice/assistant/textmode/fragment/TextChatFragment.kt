package com.baidu.voice.assistant.textmode.fragment

/**
 * 文字聊天晕界面触发入口，显示或显示+新建会话
 */
const val TEXT_CHAT_ACTION_SHOW = "text_chat_action_show"

/**
 * 显示聊天界面再展示新的会话聊天内容
 */
const val TEXT_CHAT_ACTION_SHOW_AND_START_SESSION = "text_chat_action_show_and_start_session"

/**
 * 唤醒词打开聊天界面
 */
const val FROM_CHAT = "chat"

/**
 * 唤醒词打开聊天界面KEY
 */
const val KEY_TEXT_CHAT_FROM = "from"

/**
 * 唤醒动作参数
 */
const val ARG_USER_ACTION = "userAction"

/**
 * 会话参数
 */
const val ARG_CURRENT_CHAT_SESSION = "currentChatSession"

/**
 * 默认查询
 */
const val ARG_DEFAULT_ACTION = "defaultAction"

/**
 * 客人信息参数
 */
const val ARG_GUEST_MSG = "guestMsg"
