/*
 * Opens the owner's half-screen web view with the fields of each emitted HalfWebViewData.
 */
package com.baidu.voice.assistant.textmode.fragment

import androidx.lifecycle.Observer
import com.baidu.voice.assistant.ui.weather.HalfWebViewData

/**
 * SearchResultFragment
 * 文本模式 展示半屏 网页
 */
class HalfWebViewObserver(val owner: SearchResultFragment) : Observer<HalfWebViewData> {
   override fun onChanged(data: HalfWebViewData){
      // The five fields are passed by position in this order: word, content, isUrl, info,
      // isSearch.
      owner.openHalfWebViewLayout(data.word, data.content, data.isUrl, data.info, data.isSearch)
   }
}
