/*
 * Builds a new main-thread coroutine scope on each call, and its SupervisorJob keeps one failing
 * child from cancelling its siblings.
 */
package com.baidu.voice.assistant.ui.recommend.list

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * ViewModel Scope Implements
 */
object ViewModelScopeLambda : () -> CoroutineScope {
    override fun invoke(): CoroutineScope {
        return CoroutineScope(SupervisorJob().plus(Dispatchers.Main))
    }
}
