package com.baidu.voice.assistant.ui.recommend.list

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.bf
import kotlinx.coroutines.dl

/**
 * ViewModel Scope Implements
 */
object ViewModelScopeLambda : () -> CoroutineScope {
    /**
     * Each call builds a new scope, so callers never share one.
     */
    override fun invoke(): CoroutineScope {
        return CoroutineScope(dl.d(null, 1, null).plus(bf.aro()))
    }
}
