/*
 * Declares the callbacks a recommendation screen implements: showing, hiding or failing the first
 * tab-and-list load, the begin, finish, success and failure steps of an interest update, and short
 * tips.
 */
package com.baidu.voice.assistant.ui.recommend.next.view

import com.baidu.voice.assistant.network.ResponseException
import com.baidu.voice.assistant.ui.recommend.next.model.RecInterestVO
import com.baidu.voice.assistant.ui.recommend.next.model.RecPagerVO
import com.baidu.voice.assistant.ui.recommend.next.model.RecTabVO

interface IRecView {
    fun showTabLoadingView()

    fun showTabAndList(
        tabVOList: List<RecTabVO>,
        interestVOList: List<RecInterestVO>,
        pagerVOList: List<RecPagerVO>,
        index: Int
    )

    /**
     * The exception is nullable, so an implementation must also handle a failure that carries no
     * response details.
     */
    fun showTabErrorView(responseException: ResponseException?)

    fun hideTabLoadingView()

    fun whenUpdateInterestBegin()

    fun whenUpdateInterestFinish()

    fun whenUpdateInterestSuccess(
        newTabVOList: List<RecTabVO>,
        newInterestVOList: List<RecInterestVO>,
        newPagerVOList: List<RecPagerVO>,
        newPagerPosition: Int
    )

    fun whenUpdateInterestFailed()

    fun showTips(tip: String)
}
