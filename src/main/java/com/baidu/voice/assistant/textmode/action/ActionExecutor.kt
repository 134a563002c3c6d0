/*
 * Defines the business keys that tag action groups, and the interface ActionDispatcher calls with
 * a group's context and actions.
 */
package com.baidu.voice.assistant.textmode.action

import com.baidu.voice.assistant.cloud.model.Action

const val BIZ_CHAT = "txt_chat"
const val BIZ_COMMAND = "voice_command"
const val BIZ_REMIND = "task"
const val BIZ_SEARCH = "search"

interface ActionExecutor {

    /**
     * 页面分发分发之后具体交互处理
     *
     * @param actions
     * @param bizContext
     */
    fun executeAction(bizContext: BizContext?, actions: List<Action>?)
}
