/*
 * Returns the host activity's view-model store on each call, so view models get activity scope.
 */
package com.baidu.voice.assistant.ui.travel

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

internal class ActivityViewModelStoreProducer(private val fragment: Fragment) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
