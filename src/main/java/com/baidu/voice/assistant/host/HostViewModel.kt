/*
 * Holds LiveData shared by the host and its pages: two page positions, indicator and bottom-right
 * icon visibility, and whether scrolling is enabled. Each change method sets its value directly,
 * so it must run on the main thread.
 */
package com.baidu.voice.assistant.host

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class HostViewModel : ViewModel() {

    /**
     * Each LiveData starts empty, so observers get nothing until its change method is first
     * called.
     */
    val mPagePosition:MutableLiveData<Int> = MutableLiveData()
    val mIndicatorVisibility:MutableLiveData<Int> = MutableLiveData()
    val mEnableScroll:MutableLiveData<Boolean> = MutableLiveData()
    val mBottomRightIconVisibility:MutableLiveData<Int> = MutableLiveData()
    val mCurrentPagePosition:MutableLiveData<Int> = MutableLiveData()

    fun changePagePosition(position:Int){
        mPagePosition.value = position
    }

    fun changeIndicatorVisibility(visibility:Int){
        mIndicatorVisibility.value = visibility
    }

    fun changeEnableScroll(enableScroll:Boolean){
        mEnableScroll.value = enableScroll
    }

    fun changeBottomRightIconVisibility(visibility: Int){
        mBottomRightIconVisibility.value = visibility
    }

    fun changeCurrentPagePosition(position:Int){
        mCurrentPagePosition.value = position
    }


}
