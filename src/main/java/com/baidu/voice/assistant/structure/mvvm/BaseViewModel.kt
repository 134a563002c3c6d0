package com.baidu.voice.assistant.structure.mvvm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * 页面 ViewModel 的基类（BaseMVVMFragment.injectViewModel 返回它）。
 */
abstract class BaseViewModel : ViewModel() {
    public override fun onCleared() {
        super.onCleared()
    }

    /** Runs block on the main thread; it is cancelled when the view model is cleared. */
    fun launchOnUI(block: suspend CoroutineScope.() -> Unit): Job = viewModelScope.launch(Dispatchers.Main, block = block)

    /** Runs block on the IO dispatcher; it is cancelled when the view model is cleared. */
    fun launchOnIO(block: suspend CoroutineScope.() -> Unit): Job = viewModelScope.launch(Dispatchers.IO, block = block)
}
