/*
 * Retrofit service for calendar card data. The caller passes the full request URL through @Url,
 * and the result is a Deferred that is awaited from a coroutine.
 */
package com.baidu.voice.assistant.hiboard.cards.calendar.api

import com.baidu.voice.assistant.cloud.model.BaseModel
import com.baidu.voice.assistant.cloud.model.BizDataDTO

import kotlinx.coroutines.Deferred

import retrofit2.http.GET
import retrofit2.http.Url

interface CalendarApi {

    @GET
    fun loadCalendarInfoAsync(@Url serverUrl: String):Deferred<BaseModel<BizDataDTO>>

    /**
     * PATH_BULLETIN_CALENDAR ends in '?', so query parameters are appended directly after it.
     */
    companion object {

        /** 日历卡片的bulletin action */
        const val ACTION_ID_BULLETIN_CALENDAR = "bulletin_calendar"
        /** 日历卡片path */
        const val PATH_BULLETIN_CALENDAR = "/bulletin/calendar?"
    }
}
