/*
 * Gives the UI the state of the travel bulletin card. getCardInfo, inside launchOnUI, posts
 * loading, waits for the repository, then posts the Result it returns: success, empty or error.
 */
package com.baidu.voice.assistant.hiboard.cards.travel.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.baidu.voice.assistant.hiboard.cards.travel.repo.TravelAndOperationRepository
import com.baidu.voice.assistant.hiboard.model.TravelOperation
import com.baidu.voice.assistant.structure.mvvm.BaseViewModel
import com.baidu.voice.assistant.structure.mvvm.Result

class TravelAndOperationViewModel : BaseViewModel() {

    private val mRepo by lazy {
        TravelAndOperationRepository()
    }

    /**
     * Read-only view for observers; only this class writes, through the private MutableLiveData.
     */
    val travelOperationLiveData: LiveData<Result<TravelOperation>>
        get() {
            return _travelOperationLiveData
        }
    private val _travelOperationLiveData =
        MutableLiveData<Result<TravelOperation>>()

    fun getCardInfo() {
        launchOnUI {
            _travelOperationLiveData.value = Result.loading()
            val result = mRepo.getTravelOperationInfo()
            _travelOperationLiveData.value = result
        }
    }
}
