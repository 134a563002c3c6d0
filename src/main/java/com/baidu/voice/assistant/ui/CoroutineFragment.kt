/*
 * Gives each fragment a lazily created main-thread coroutine scope. Its children are cancelled
 * with the view, but the scope stays usable afterwards.
 */
package com.baidu.voice.assistant.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelChildren

/**
 * 支持 coroutine 扩展的 Fragment
 */
open class CoroutineFragment : BaseFragment() {

    /**
     * mViewModelScope 懒加载
     */
    val mViewModelScope: CoroutineScope by lazy { CoroutineScope(SupervisorJob() + Dispatchers.Main) }

    override fun onDestroyView() {
        super.onDestroyView()

        // cancelChildren keeps the SupervisorJob active, unlike cancel.
        mViewModelScope.coroutineContext.cancelChildren()
    }
}
