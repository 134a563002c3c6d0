/*
 * Holds calendar card data for the UI as LiveData of Result states. getCardInfo starts a coroutine
 * through launchOnUI that emits loading and then the repository's result, while isRequesting drops
 * calls made during a running request.
 */
package com.baidu.voice.assistant.hiboard.cards.calendar.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.baidu.voice.assistant.hiboard.cards.calendar.model.CalendarVo
import com.baidu.voice.assistant.hiboard.cards.calendar.repo.CalendarRepository
import com.baidu.voice.assistant.structure.mvvm.BaseViewModel
import com.baidu.voice.assistant.structure.mvvm.Result

class CalendarViewModel : BaseViewModel() {

    private val _calendarLiveData: MutableLiveData<Result<CalendarVo>> = MutableLiveData()

    val calendarLiveData: LiveData<Result<CalendarVo>>
        get() = _calendarLiveData

    /**
     * Set before the coroutine starts and cleared only after the result is published.
     */
    private var isRequesting: Boolean = false

    private val mRepo: CalendarRepository by lazy { CalendarRepository() }

    fun getCardInfo() {
        if (isRequesting) {
            return
        } else {
            isRequesting = true
        }
        launchOnUI {
            // Observers see the loading state before the request runs.
            _calendarLiveData.value = Result.loading()
            val result = mRepo.getCalendarInfo()
            _calendarLiveData.value = result
            // Clearing the flag here lets the next getCardInfo call start a new request.
            isRequesting = false
        }
    }
}
