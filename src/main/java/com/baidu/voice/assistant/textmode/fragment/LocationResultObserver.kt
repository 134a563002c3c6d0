/*
 * Relays each emitted location result flag to the owner's shared view model through
 * onGetLocationResult.
 */
package com.baidu.voice.assistant.textmode.fragment

import androidx.lifecycle.Observer

/**
 * SearchResultFragment
 * 把定位结果通知给SharedViewModel
 */
class LocationResultObserver(val owner: SearchResultFragment) : Observer<Boolean> {
   override fun onChanged(result: Boolean){
      owner.mSharedViewModel.onGetLocationResult(result)
   }
}
