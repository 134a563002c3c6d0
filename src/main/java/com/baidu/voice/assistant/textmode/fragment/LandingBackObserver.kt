/*
 * Triggers the owner's landing-page back action for models whose source is SOURDCE_TEXT_MODE and
 * passes on their animate flag.
 */
package com.baidu.voice.assistant.textmode.fragment

import androidx.lifecycle.Observer
import com.baidu.voice.assistant.ui.home.LandingBackModel

/**
 * SearchResultFragment
 * 来源为文本模式时执行落地页返回
 */
class LandingBackObserver(val owner: SearchResultFragment) : Observer<LandingBackModel> {
   override fun onChanged(result: LandingBackModel){
      // Models from any other source are ignored.
      if (result.source == "SOURDCE_TEXT_MODE") {
         owner.landingBack(result.animate)
      }
   }
}
