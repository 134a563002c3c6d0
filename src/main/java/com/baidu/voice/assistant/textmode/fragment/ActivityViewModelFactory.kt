/*
 * Lazily yields the host activity's default ViewModel factory; requireActivity throws if the
 * fragment is unattached when invoked.
 */
package com.baidu.voice.assistant.textmode.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

internal class ActivityViewModelFactory(private val fragment: Fragment) : Function0<ViewModelProvider.Factory> {
    override operator fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
