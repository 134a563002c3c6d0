/*
 * Invoking it calls exitWithAnim() on the fragment held by the given InputManagerCallback.
 */
package com.baidu.voice.assistant.textmode.fragment

internal class ExitWithAnimAction(private val listener: InputManagerCallback): Function0<Unit> {

    override fun invoke() {
        invokeExit()
    }

    private fun invokeExit() {
        listener.fragment.exitWithAnim()
    }
}
