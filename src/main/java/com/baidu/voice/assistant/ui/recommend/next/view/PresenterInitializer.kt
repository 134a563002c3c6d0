/*
 * Function0 factory usable as a () -> NewRecPresenter; each invoke builds a new presenter bound to
 * the fragment and its mViewModelScope.
 */
package com.baidu.voice.assistant.ui.recommend.next.view

import com.baidu.voice.assistant.ui.recommend.next.presenter.NewRecPresenter
import kotlin.jvm.functions.Function0

class PresenterInitializer(private val fragment: NewRecommendFragment) : Function0<NewRecPresenter> {

    override fun invoke(): NewRecPresenter {
        return NewRecPresenter(fragment.mViewModelScope, fragment)
    }
}
