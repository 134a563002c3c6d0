package com.baidu.voice.assistant.ui.message.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.baidu.voice.assistant.im.IMManager
import com.baidu.voice.assistant.ui.message.model.CompensateInfo

/**
 * Activity-wide state of the message screens: the compensation just claimed in
 * MessageListFragment, read by the obtain pages it opens, and marking a contacter's messages read.
 */
class MessageSharedViewModel : ViewModel() {

    private val _compensateInfoLiveData = MutableLiveData<CompensateInfo>()
    val compensateInfoLiveData: LiveData<CompensateInfo>
        get() = _compensateInfoLiveData

    fun setCompensateInfo(info: CompensateInfo?) {
        _compensateInfoLiveData.value = info
    }

    /**
     * Marks every message of the contacter read in IM.
     */
    fun setMsgRead(contacter: Long) {
        IMManager.setAllMsgRead(contacter)
    }
}
