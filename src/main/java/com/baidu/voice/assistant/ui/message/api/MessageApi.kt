/*
 * Declares Retrofit calls for the message reward and message status endpoints. Each call returns a
 * Deferred of BaseModel wrapping BizDataDTO, so the Retrofit instance needs a Deferred call
 * adapter and callers await results in coroutines. Each call takes its full request URL through
 * @Url. The POST calls also take a header map, which jsonHeaders can fill with a JSON content
 * type, and a body that the configured converter serialises.
 */
package com.baidu.voice.assistant.ui.message.api

import com.baidu.voice.assistant.cloud.model.BaseModel
import com.baidu.voice.assistant.cloud.model.BizDataDTO
import com.baidu.voice.assistant.ui.message.model.MessageContent
import kotlinx.coroutines.Deferred
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

interface MessageApi {
    /**
     * The type argument goes out as a query parameter. For example, type=1 adds ?type=1 to path.
     */
    @GET
    fun requestIsHaveRewardAsync(
        @Url path: String,
        @Query("type") type: Int
    ): Deferred<BaseModel<BizDataDTO>>

    @POST
    fun getRewardCompensateAsync(
        @Url path: String,
        @HeaderMap headers: Map<String, String>,
        @Body body: MessageContent
    ): Deferred<BaseModel<BizDataDTO>>

    @POST
    fun getMessageStatusAsync(
        @Url path: String,
        @HeaderMap headers: Map<String, String>,
        @Body body: Map<String, @JvmSuppressWildcards Any>
    ): Deferred<BaseModel<BizDataDTO>>

    companion object {
        private const val HEADER_TYPE_CONTENT = "Content-Type"
        private const val HEADER_CONTENT_JSON = "application/json"
        private const val HEADER_CONTENT_FORM = "application/x-www-form-urlencoded"

        const val PATH_IS_HAVE_REWARD = "/im/havereward"
        const val PATH_MSG_REWARD = "/im/msgreward"
        const val PATH_MSG_STATUS = "/im/immsgstatus"

        // Each ACTION_ID_ value pairs by name with one of the three PATH_ constants.
        const val ACTION_ID_HAVE_REWARD = "im_havereward"
        const val ACTION_ID_MSG_REWARD = "im_msgreward"
        const val ACTION_ID_MSG_STATUS = "im_msgstatus"

        // This is a getter, so each read builds a new mutable LinkedHashMap. Changing one result
        // does not affect later reads.
        val jsonHeaders: Map<String, String>
            get() {
                val headers = LinkedHashMap<String, String>()
                headers[HEADER_TYPE_CONTENT] = HEADER_CONTENT_JSON
                return headers
            }
    }
}
