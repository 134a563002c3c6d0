/*
 * Each call builds a fresh main-thread scope whose SupervisorJob keeps one failing child from
 * cancelling the others.
 */
package com.baidu.voice.assistant.sdk.wakeup

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

object VoiceStarterMViewModelScope : () -> CoroutineScope {
    override fun invoke() = CoroutineScope(SupervisorJob() + Dispatchers.Main)
}
