/*
 * Supplies the hosting activity's ViewModelStore, so ViewModels obtained through it are shared
 * with that activity.
 */
package com.baidu.voice.assistant.textmode.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreProducer(private val fragment: Fragment) :() -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        val store =
            fragment.requireActivity().getViewModelStore()
        return store
    }
}
