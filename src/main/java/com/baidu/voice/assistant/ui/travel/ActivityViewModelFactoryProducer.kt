/*
 * Returns the host activity's default view-model factory on each call, and throws if the fragment
 * is not attached.
 */
package com.baidu.voice.assistant.ui.travel

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

internal class ActivityViewModelFactoryProducer(private val fragment: Fragment) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = fragment.requireActivity().defaultViewModelProviderFactory
}
