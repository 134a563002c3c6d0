/*
 * Invoking it calls exit() on the fragment held by the given InputManagerCallback.
 */
package com.baidu.voice.assistant.textmode.fragment

internal class ExitAction(private val listener: InputManagerCallback): Function0<Unit> {

    override fun invoke() {
        invokeExit()
    }

    private fun invokeExit() {
        listener.fragment.exit()
    }
}
