/*
 * Supplies the hosting activity's default ViewModel factory when invoked; invoking before the
 * fragment attaches to an activity throws.
 */
package com.baidu.voice.assistant.textmode.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityViewModelFactoryProducer(private val fragment: Fragment):()-> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }

}
