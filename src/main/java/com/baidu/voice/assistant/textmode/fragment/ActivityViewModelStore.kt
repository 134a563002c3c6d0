/*
 * Yields the host activity's ViewModelStore, so ViewModels are scoped to the activity; this throws
 * if it is invoked while the fragment is unattached.
 */
package com.baidu.voice.assistant.textmode.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

internal class ActivityViewModelStore(private val fragment: Fragment) : Function0<ViewModelStore> {
    override operator fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
