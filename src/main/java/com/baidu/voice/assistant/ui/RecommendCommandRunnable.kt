/*
 * Parses a recommended command as JSON and runs it when the runnable is executed.
 */
package com.baidu.voice.assistant.ui

import com.baidu.voice.assistant.request.CommandPrase
import kotlin.jvm.internal.Ref
import org.json.JSONObject

internal class RecommendCommandRunnable(private val commandJson: Ref.ObjectRef<Any>) : Runnable {

    override fun run() {
        // The shared reference is read at run time, so it reflects whatever was stored after
        // construction.
        CommandPrase.parseCommand(null, commandJson.element as JSONObject, null)
    }
}
