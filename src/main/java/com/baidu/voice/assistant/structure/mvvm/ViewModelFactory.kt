/*
 * Lets a ViewModelProvider hand back one prebuilt BaseViewModel: create ignores modelClass and
 * returns the held instance cast unchecked to the requested type.
 */
package com.baidu.voice.assistant.structure.mvvm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ViewModelFactory(val viewModel: BaseViewModel) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        return viewModel as T
    }
}
