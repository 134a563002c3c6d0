/*
 * Hands the data object from a successful decompose response to CommandPrase.parseCommand, with
 * null for the other two arguments.
 */
package com.baidu.voice.assistant.ui.decoration.view

import com.baidu.voice.assistant.request.CommandPrase

import org.json.JSONObject

/**
 * 图鉴房间分解物品后callback返回运行 runnable
 */
class DeComposeInfoPullRunnable(
    private val data: JSONObject?
) : Runnable {
    override fun run() {
        CommandPrase.parseCommand(null, data, null)
    }
}
