/*
 * Closes the owner's half-screen web view when the emitted string is exactly SOURDCE_TEXT_MODE.
 */
package com.baidu.voice.assistant.textmode.fragment

import androidx.lifecycle.Observer

/**
 * SearchResultFragment
 * 来源为文本模式时关闭半屏网页
 */
class CloseHalfWebViewObserver(val owner: SearchResultFragment) : Observer<String> {
   override fun onChanged(result: String){
      // The match is exact and case-sensitive, and any other value is ignored.
      if (result == "SOURDCE_TEXT_MODE") {
         owner.closeHalfWebViewLayout()
      }
   }
}
