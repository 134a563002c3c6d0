/*
 * Retrofit service with one form-encoded POST and one GET. The caller supplies the full URL,
 * headers and parameters for each. Both return the raw response body as a coroutine Deferred
 * string.
 */
package com.baidu.voice.assistant.flutter.networkservice.services

import kotlinx.coroutines.Deferred

import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.QueryMap
import retrofit2.http.Url

interface FlutterApiService {

    /**
     * FormUrlEncoded is needed for FieldMap, which sends params as form fields in the request
     * body; the GET sends them as query parameters instead.
     */
    @POST
    @FormUrlEncoded
    fun doPostRequestAsync(
        @Url url: String,
        @HeaderMap header: Map<String, String>,
        @FieldMap params: Map<String, String>
    ): Deferred<String>

    @GET
    fun doGetRequestAsync(
        @Url url: String,
        @HeaderMap header: Map<String, String>,
        @QueryMap params: Map<String, String>
    ): Deferred<String>

}
