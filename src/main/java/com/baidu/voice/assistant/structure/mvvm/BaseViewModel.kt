package com.baidu.voice.assistant.structure.mvvm

import androidx.lifecycle.ViewModel

/**
 * 页面 ViewModel 的基类（BaseMVVMFragment.injectViewModel 返回它）。
 */
abstract class BaseViewModel : ViewModel() {
    public override fun onCleared() {
        super.onCleared()
    }
}
