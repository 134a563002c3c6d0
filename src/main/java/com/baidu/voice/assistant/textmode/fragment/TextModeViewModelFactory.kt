/*
 * Supplies the TextModeViewModel for lazy use, scoped to the result fragment's parent;
 * requireParentFragment throws when there is no parent.
 */
package com.baidu.voice.assistant.textmode.fragment

import androidx.lifecycle.ViewModelProvider
import com.baidu.voice.assistant.textmode.viewmodel.TextModeViewModel

class TextModeViewModelFactory(private val fragment: SearchResultFragment) :
    () -> TextModeViewModel {
    override fun invoke(): TextModeViewModel {
        return ViewModelProvider(fragment.requireParentFragment()).get(TextModeViewModel::class.java)
    }
}
