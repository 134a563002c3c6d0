/*
 * Records a text-mode search event through TextModeTracker, using the owner's mTrackerFrom and the
 * entity's data as the value.
 */
package com.baidu.voice.assistant.textmode.fragment

import com.baidu.voice.assistant.textmode.tracker.TextModeTracker
import com.baidu.voice.assistant.textmode.viewmodel.FragmentActionEntity

import kotlin.jvm.internal.Lambda

/**
 * SearchResultFragment
 * 文本模式 搜索打点
 */
class SearchUbcAction(val owner: SearchResultFragment) : Lambda<Unit>(1), (FragmentActionEntity) -> Unit {
   override fun invoke(entity: FragmentActionEntity){
      // When data is null or not a String, an empty string is sent as the value.
      TextModeTracker.ubcTextModeSearch(owner.mTrackerFrom, value = entity.data as? String ?: "")
   }
}
