/*
 * Sends the JSON in commandJson to CommandPrase.parseCommand. The element is read when run
 * executes, not when the Runnable is built.
 */
package com.baidu.voice.assistant.ui

import com.baidu.voice.assistant.request.CommandPrase
import kotlin.jvm.internal.Ref
import org.json.JSONObject

internal class RecommendClickCommandRunnable(private val commandJson: Ref.ObjectRef<JSONObject>): Runnable {
    override fun run() {
        CommandPrase.parseCommand(null, commandJson.element, null)
    }
}
