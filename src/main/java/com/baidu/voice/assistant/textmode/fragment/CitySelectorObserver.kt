/*
 * Forwards each string this observer receives to the owning fragment's openCitySelector,
 * unchanged.
 */
package com.baidu.voice.assistant.textmode.fragment

import androidx.lifecycle.Observer

/**
 * SearchResultFragment
 * 打开城市选择
 */
class CitySelectorObserver(val owner: SearchResultFragment) : Observer<String> {
   override fun onChanged(content: String){
      owner.openCitySelector(content)
   }
}
