/*
 * Loads the calendar card's data from the server and turns the outcome into a Result. The API
 * service is built lazily on first use. getCalendarInfo requests the bulletin calendar URL, keeps
 * any ResponseException passed to the withServerCatch callback, and reads the action with id
 * "bulletin_calendar" as a CalendarVo.
 */
package com.baidu.voice.assistant.hiboard.cards.calendar.repo

import com.baidu.voice.assistant.cloud.model.parseActionById
import com.baidu.voice.assistant.cloud.withServerCatch
import com.baidu.voice.assistant.hiboard.cards.calendar.api.CalendarApi
import com.baidu.voice.assistant.hiboard.cards.calendar.model.CalendarVo
import com.baidu.voice.assistant.network.DuHttpManager
import com.baidu.voice.assistant.network.ResponseException
import com.baidu.voice.assistant.structure.mvvm.Result
import com.baidu.voice.assistant.utils.DuHostImpl
import com.baidu.voice.assistant.utils.UrlUtils

class CalendarRepository {
    private val api: CalendarApi by lazy {
        DuHttpManager.createAPIService(
            DuHostImpl.DuXiaoXiao,
            CalendarApi::class.java
        )
    }

    suspend fun getCalendarInfo(): Result<CalendarVo> {
        var e: ResponseException? = null
        var response: CalendarVo? = api.loadCalendarInfoAsync(UrlUtils.generateUrl("/bulletin/calendar?")).withServerCatch {
            e = it
        }
            ?.parseActionById("bulletin_calendar", CalendarVo::class.java)
       // A recorded exception wins over any parsed body; without one, a null body (no response or
       // no matching action) becomes Result.empty().
       return if(e == null){
           response?.let { Result.success(it) } ?: Result.empty()
       }else{
           // The cast is needed because e is a captured var and cannot be smart-cast.
           Result.error(e as ResponseException)
       }
    }
}
