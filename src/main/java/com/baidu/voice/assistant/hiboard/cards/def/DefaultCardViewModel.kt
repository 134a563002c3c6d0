/*
 * Keeps the card's data as LiveData. Each refresh launches a coroutine that waits two seconds and
 * then posts a timestamped string.
 */
package com.baidu.voice.assistant.hiboard.cards.def

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class DefaultCardViewModel : ViewModel() {

    val defaultData = MutableLiveData<String>()

    fun refreshDefaultData() {
        viewModelScope.launch {
            delay(2000)
            defaultData.value = "default data = ${System.currentTimeMillis()}"
        }
    }
}
