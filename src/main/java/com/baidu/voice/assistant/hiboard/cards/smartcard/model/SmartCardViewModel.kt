/*
 * Fetches smart-card data from a lazily built API service and publishes the outcome to observers
 * as a Result in LiveData. Each getSmartCardsData call starts its own coroutine in viewModelScope.
 */
package com.baidu.voice.assistant.hiboard.cards.smartcard.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.baidu.voice.assistant.cloud.model.BaseModel
import com.baidu.voice.assistant.cloud.model.BizDataDTO
import com.baidu.voice.assistant.cloud.withServerCatch
import com.baidu.voice.assistant.hiboard.cards.smartcard.api.SmartCardsTaskApi
import com.baidu.voice.assistant.network.DuHttpManager
import com.baidu.voice.assistant.ui.travel.api.TravelUrlConstant
import com.baidu.voice.assistant.utils.DuHostImpl
import com.google.gson.JsonObject
import kotlinx.coroutines.launch

internal class SmartCardViewModel : ViewModel() {


    val smartCardsData = MutableLiveData<Result<BaseModel<BizDataDTO>>>()

    /**
     * Built on first access, so the service is only created once a fetch is first requested.
     */
    private val mSmartCardTaskApi by lazy {
        DuHttpManager.createAPIService(DuHostImpl.DuXiaoXiao, SmartCardsTaskApi::class.java)
    }


    fun getSmartCardsData(cardParams: JsonObject) {
        viewModelScope.launch {
            // The block receives the error and posts a failure; a non-null return is posted as
            // success, so a null return posts nothing.
            withServerCatch(mSmartCardTaskApi.getSmartCardsDataAsync(cardParams, TravelUrlConstant.getJsonHeaders())) {
                smartCardsData.value = Result.failure(it)
            }?.also {
                smartCardsData.value = Result.success(it)
            }
        }
    }
}
