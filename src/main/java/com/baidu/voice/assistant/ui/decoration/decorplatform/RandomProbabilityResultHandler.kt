/*
 * Applies a non-null probability response whose act_name is "rand_make_pr": it sets the fragment's
 * probability from success_pr and passes the whole bean to bubbleAdapter, if present.
 */
package com.baidu.voice.assistant.ui.decoration.decorplatform

import com.baidu.voice.assistant.ui.decoration.bean.RandomProbabilityBean

internal class RandomProbabilityResultHandler(private val owner: RandomProAsyncCoroutine) : Function1<RandomProbabilityBean?, Unit> {
    override fun invoke(probData: RandomProbabilityBean?) {
        if (probData != null && probData.act_name == "rand_make_pr") {
            owner.fragment.setProbability(probData.success_pr)
            owner.fragment.bubbleAdapter?.setProbData(probData)
        }
    }
}
