/*
 * Reacts to a search entity from the fragment-action view model by passing its Bundle, wrapped in
 * SearchActionLambda, to the fragment's container alpha-hide animation.
 */
package com.baidu.voice.assistant.textmode.fragment

import android.os.Bundle
import com.baidu.voice.assistant.log.AppLogger
import com.baidu.voice.assistant.textmode.viewmodel.FragmentActionEntity

internal class FragmentActionSearchHandler(val fragment: TextModeFragment) : Function1<FragmentActionEntity, Unit> {
    override fun invoke(entity: FragmentActionEntity) {
        AppLogger.d(fragment.TAG, "FragmentActionViewModel action search")
        (entity.data as? Bundle)?.let {
            AppLogger.d(fragment.TAG, "FragmentActionViewModel action search ${it}")
            fragment.startContainerAlphaHideAnim(SearchActionLambda(it, this))
        }
    }
}
