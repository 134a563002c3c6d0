/*
 * Builds and classifies URLs for the assistant's server, a mobile search host and a voice server.
 * Most builders copy caller parameters into an insertion-ordered map and add fixed keys such as
 * ctl or an encoded query word. generateUrlParamsWithMapParams joins that map into a query string,
 * which is appended to a constant host and a path ending in '?'. Each builder that returns a whole
 * URL finishes with getUrl: when ServerSetting is on it rewrites the URL, release builds keep it
 * unchanged, and debug builds swap a known host for the matching mutable new*Host value.
 * getSSAssistantUrlHost applies the same priority to the bare assistant host. Only query words are
 * URL-encoded here; other keys and values go in exactly as given.
 */
package com.baidu.voice.assistant.utils

import android.text.TextUtils
import com.baidu.voice.assistant.config.DEBUG
import com.baidu.voice.assistant.log.AppLogger
import com.baidu.voice.assistant.network.ServerSetting
import com.baidu.voice.assistant.sdk.SpeechParameter
import com.baidu.webkit.net.WebAddress
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.util.regex.Pattern

object UrlUtils {
    /**
     * generateAsyncParamsWithSearchQuery strips these three keys from the search parameters, even
     * when a caller supplied them.
     */
    const val SSUrlParamAtnKey = "atn"
    const val SSUrlParamPdKey = "pd"
    const val SSUrlParamWordKey = "word"

    const val SSUrlParamNetworkKey = "network"

    const val KEY_CTL = "ctl"

    const val SSRecUrlHost = "http://rec-dev.example:8338"
    const val SSSearchUrlHost = "https://m.baidu.com"
    const val textSearchQueryKey = "query"

    /**
     * Paths here end in '?' so the joined parameters can follow directly; with an empty map the
     * built URL keeps a bare trailing '?'.
     */
    const val SSSearchUrlPath = "/s?"

    const val debugObtainUrl =
            "http://obtain-dev.example:8085"

    const val SAVE_REMINDER = "https://duxiaoxiao.baidu.com/api/task?act=save_remind"
    const val share_path = "/assistant/api/share?"
    const val screen_idle_url =
            "https://duxiaoxiao.baidu.com/assistant/api/cmd?ctl=chat&skill=idleChat&type=screen_idle"
    const val real_time_tts_url = "https://duxiaoxiao.baidu.com/api/realtimetts"
    const val babysit_save_age_request_path = "/assistant/api/childage?"
    /**
     * Resolved once, on first access, so later changes to ServerSetting or newAssistantUrlHost do
     * not reach it. assistant_launch_story_url, by contrast, recomputes the host on every read.
     */
    val SCREEN_TRAVEL_IDLE_URL: String by lazy {
        getSSAssistantUrlHost() + "/assistant/api/cmd?ctl=chat&skill=idleChat&type=travel_screen_idle"
    }
    const val DOMAIN_BAIDU = ".baidu.com"
    const val model_info_save_path = "/life/save?"
    const val model_drop_query_path = "/life/surprise?"
    const val settings_request_url = "https://duxiaoxiao.baidu.com/api/settings"
    const val settings_upload_path = "/api/upsettings?"
    const val chat_feedback = "/api/chatfeedback?"
    const val topic_chat_request_path = "/assistant/api/cmd?"
    const val LEVEL_REQUEST_URL = "https://duxiaoxiao.baidu.com/assistant/api/levelsync"

    const val help_path = "/assistant/help"

    const val SSAssistantUpdatePath = "/update"
    const val sign_in_info_path = "/api/clockininfo?"
    const val sign_in_path = "/api/clockin?"

    const val SSAssistantUrlHost = "https://duxiaoxiao.baidu.com"

    val assistant_level_reward_url: String = "https://duxiaoxiao.baidu.com/assistant/levelreward"
        get() {
            return field
        }

    var UBCServer: Boolean = false

    val assistant_level_url: String = SSAssistantUrlHost + "/assistant/userlevel"
        get() {
            return field
        }


    /**
     * Has the same value as textSearchUrlPath and topic_chat_request_path; the builders tell these
     * requests apart only by the ctl value they add (rec, txt or chat).
     */
    const val rec_request_path = "/assistant/api/cmd?"

    const val rec_upload_path = "/assistant/api/question?"
    const val textSearchUrlPath = "/assistant/api/cmd?"

    const val SSWeatherUrlPath = "/assistant/api/weather?"
    const val REMINDER_LIST_PATH = "/assistant/s?"
    const val KEY_TAB = "tab"
    const val KEY_TAG = "tag"
    const val KEY_MODE = "mode"
    const val KEY_INTERACT = "interact"
    const val INTERACT_REC_SINGLE = "rec_single"
    const val INTERACT_REC_SINGLE_APPEND = "rec_single_append"
    const val INTERACT_REC_SINGLE_INTRODUCTION = "rec_single_introduction"
    const val INTERACT_REC_LIST_APPEND = "rec_list_append"
    const val INTERACT_REC_LIST_ALL = "rec_list_all"
    const val INTERACT_REC_LIST_ALL_INTRODUCTION = "rec_list_all_introduction"
    const val INTERACT_REC_LIST_ALL_CHANGE = "rec_list_all_change"

    const val VALUE_CTL_CHART = "chat"
    const val VALUE_CTL_TEXT = "txt"
    const val VALUE_CTL_REC = "rec"
    const val TRAVEL_RANK_URL = "https://duxiaoxiao.baidu.com/s?type=travel_rank"
    const val TRAVEL_RECORD_URL = "https://duxiaoxiao.baidu.com/s?type=travel_record"
    const val USER_AGREEMENT_URL = "https://duxiaoxiao.baidu.com/assistant/terms"
    const val USER_PRIVATE_URL = "https://duxiaoxiao.baidu.com/assistant/privacy"
    const val LOGOUT_URL = "https://duxiaoxiao.baidu.com/api/logout"

    const val home_decompose_path = "/life/split?"

    const val home_decompose_pull_path = "/life/splitInfo?"

    const val home_compose_path = "/life/make?"
    const val home_decorate_path = "/life/decorate?"

    const val LIFE_GIFT_SENG = "/life/giftsend?"

    const val LIFE_GIFT_RECV = "/life/giftrecv?"

    const val LIFE_GIFT_INFO = "/life/giftinfo?"

    /** H5 launch story page (LaunchStoryActivity), on the assistant host. */
    val assistant_launch_story_url: String
        get() = getSSAssistantUrlHost() + "/assistant/launchstory"

    const val launch_story_download_url =
            "https://duxiaoxiao.baidu.com/tc?url=aHR0cHM6Ly92YXNzaXN0YW50LmNkbi5iY2Vib3MuY29tL2xhdW5jaF9zdG9yeSUyRmxhdW5jaF9zdG9yeV8xLnppcA=="

    /**
     * Debug-only replacement hosts that getUrl substitutes for the constant they start from.
     * Release builds ignore them, and so does any build while ServerSetting is on.
     */
    var newSearchUrlHost = SSSearchUrlHost
    var newAssistantUrlHost = SSAssistantUrlHost
    var newVoiceUrl = SpeechParameter.VOICE_CHUNK_SERVER


    /**
     * Same priority as getUrl: a ServerSetting rewrite wins over everything, release builds use
     * the constant, and only debug builds see newAssistantUrlHost.
     */
    fun getSSAssistantUrlHost(): String {
        if (ServerSetting.isOn()) {
            return ServerSetting.rewrite(SSAssistantUrlHost)
        }
        return if (!DEBUG) {
            SSAssistantUrlHost
        } else newAssistantUrlHost
    }

    /**
     * Only a host ending in DOMAIN_BAIDU, leading dot included, counts, so a subdomain matches but
     * the bare apex host without the dot does not.
     */
    fun isBaiDuDomain(url: String): Boolean {
        val address = WebAddress(url)
        val host = address.host
        return host.endsWith(DOMAIN_BAIDU);
    }

    /**
     * True for an http(s) url on the assistant's own server: the same scheme, host and port as
     * SSAssistantUrlHost or as the server that takes its place (getSSAssistantUrlHost).
     */
    fun isAssistantServerUrl(url: String): Boolean {
        // Non-http(s) or unparsable input yields null and so false. OkHttp fills in default ports,
        // so an https URL with an explicit :443 still matches the constant host, whose port is 443
        // by default.
        val address = url.toHttpUrlOrNull() ?: return false
        return listOf(SSAssistantUrlHost, getSSAssistantUrlHost()).any {
            val server = it.toHttpUrlOrNull()
            server != null && server.scheme == address.scheme && server.host == address.host && server.port == address.port
        }
    }

    /**
     * SHA-256 of the current epoch second as a decimal string. It pairs with getQueryTime only
     * when both are read within the same second, since each reads the clock separately.
     */
    fun getQuerySign(): String {
        return AssistantEncryptUtils.encryptSHA256("" + System.currentTimeMillis() / 1000)
    }

    fun getQueryTime(): String {
        return (System.currentTimeMillis() / 1000).toString();
    }

    /**
     * Copies the optional map into a LinkedHashMap so parameters keep the caller's iteration
     * order; a null map gives no parameters.
     */
    fun generateUrl(path: String?, map: Map<String, String>? = null): String {
        val map = LinkedHashMap<String, String>().run {
            map?.forEach {
                this[it.key] = it.value
            }
            this
        }
        // The constant host is used here, and getUrl then does any server or debug substitution.
        return UrlUtils.getUrl(SSAssistantUrlHost + path + generateUrlParamsWithMapParams(map))
    }

    fun generateUpdateUrl(): String {
        return UrlUtils.getUrl("$SSAssistantUrlHost$SSAssistantUpdatePath")
    }

    fun generateTravelRecordUrl(): String {
        return UrlUtils.getUrl(TRAVEL_RECORD_URL)
    }

    fun generateTravelRankUrl(): String {
        return UrlUtils.getUrl(TRAVEL_RANK_URL)
    }

    fun generateLevelUrl(): String {
        return UrlUtils.getUrl(assistant_level_url)
    }

    fun generateLevelRewardUrl(path: String): String {
        return UrlUtils.getUrl(SSAssistantUrlHost + path)
    }

    fun generateLevelSync(): String {
        return UrlUtils.getUrl(LEVEL_REQUEST_URL)
    }

    /**
     * ctl=rec is inserted first so it leads the query string. Because putAll runs afterwards, a
     * caller's own ctl entry replaces it, keeping its first position.
     */
    fun generateRecQuestUrl(params: Map<String, String>?): String {
        val newParams = linkedMapOf<String, String>()
        newParams[KEY_CTL] = VALUE_CTL_REC
        params?.let { newParams.putAll(it) }
        return getUrl("$SSAssistantUrlHost$rec_request_path${generateUrlParamsWithMapParams(newParams)}")
    }

    fun generateRecUploadUrl(params: Map<String, String>?): String {
        val newParams = linkedMapOf<String, String>()
        params?.let { newParams.putAll(it) }
        return getUrl("$SSAssistantUrlHost$rec_upload_path${generateUrlParamsWithMapParams(newParams)}")
    }

    fun generateSettingUploadUrl(params: Map<String, String>?): String {
        val newParams = linkedMapOf<String, String>()
        params?.let { newParams.putAll(it) }
        return getUrl("${SSAssistantUrlHost}${settings_upload_path}${generateUrlParamsWithMapParams(newParams)}")
    }

    /**
     * mutableMapOf is also insertion-ordered, so ctl=chat comes first; as in generateRecQuestUrl,
     * a caller's ctl overrides it.
     */
    fun generateGetTopicUrl(params: Map<String, String>?): String {
        val newParams = mutableMapOf<String, String>()
        newParams[KEY_CTL] = VALUE_CTL_CHART
        params?.let {
            newParams.putAll(it)
        }
        return getUrl("${SSAssistantUrlHost}${topic_chat_request_path}${generateUrlParamsWithMapParams(newParams)}")
    }

    fun generateSaveBabyAgeUrl(params: Map<String, String>?): String {
        val newParams = mutableMapOf<String, String>()
        newParams[KEY_CTL] = VALUE_CTL_CHART
        params?.let {
            newParams.putAll(it)
        }
        return getUrl("${SSAssistantUrlHost}${babysit_save_age_request_path}${generateUrlParamsWithMapParams(newParams)}")
    }

    /**
     * The common parameters are added last, so ctl=txt always wins over any ctl the caller passes,
     * while the encoded query entry stays in place.
     */
    fun generateTextSearchUrl(query: String, params: Map<String, String>?): String {
        val newParams = generateParamsWithQuery(query, params)
        val commonParams = generateTextSearchCommonParams()
        newParams.putAll(commonParams)
        return getUrl("${SSAssistantUrlHost}${textSearchUrlPath}${generateUrlParamsWithMapParams(newParams)}")
    }

    fun generateHelpUrl(path: String, params: Map<String, String>?): String {
        val newParams = linkedMapOf<String, String>()
        params?.let { newParams.putAll(it) }
        return getUrl("$SSAssistantUrlHost$path${generateUrlParamsWithMapParams(newParams)}")
    }

    fun generateShareH5Url(params: Map<String, String>?): String {
        val newParams = linkedMapOf<String, String>()
        params?.let { newParams.putAll(it) }
        return getUrl("${SSAssistantUrlHost}${share_path}${generateUrlParamsWithMapParams(newParams)}")
    }

    fun generateModelInfoSaveUrl(params: Map<String, String>?): String {
        val newParams = linkedMapOf<String, String>()
        params?.let { newParams.putAll(it) }
        return getUrl("${SSAssistantUrlHost}${model_info_save_path}${generateUrlParamsWithMapParams(newParams)}")
    }

    fun generateModelDropQueryUrl(params: Map<String, String>?): String {
        val newParams = linkedMapOf<String, String>()
        params?.let { newParams.putAll(it) }
        return getUrl("${SSAssistantUrlHost}${model_drop_query_path}${generateUrlParamsWithMapParams(newParams)}")
    }

    fun generateReminderListUrl(params: Map<String, String>?): String {
        val newParams = linkedMapOf<String, String>()
        params?.let { newParams.putAll(it) }
        return getUrl("${SSAssistantUrlHost}${REMINDER_LIST_PATH}${generateUrlParamsWithMapParams(newParams)}")
    }

    /**
     * The query is form-encoded as UTF-8, so "a b&c" becomes "a+b%26c" under the key "query". If
     * encoding fails, the error is logged and the map is returned without a query entry.
     */
    fun generateParamsWithQuery(
            query: String,
            originParams: Map<String, String>?
    ): MutableMap<String, String> {
        val params = linkedMapOf<String, String>()
        originParams?.let { params.putAll(it) }
        try {
            params[textSearchQueryKey] = URLEncoder.encode(query, "UTF-8")
        } catch (e: UnsupportedEncodingException) {
            AppLogger.e("exception: ", e)
        }
        return params
    }

    fun generateTextSearchCommonParams(): MutableMap<String, String> {
        return linkedMapOf(KEY_CTL to VALUE_CTL_TEXT)
    }

    /**
     * Unlike the assistant builders, this one targets the search host with the "/s?" path and puts
     * the query under "word".
     */
    fun generateSearchUrl(query: String?, params: Map<String, String>?): String {
        val newParams = generateParamsWithSearchQuery(query, params)
        return getUrl("${SSSearchUrlHost}${SSSearchUrlPath}${generateUrlParamsWithMapParams(newParams)}")
    }

    fun generateVoiceSearchUrl(
            query: String?,
            path: String?,
            params: Map<String, String>? = null
    ): String {
        return getUrl("$SSSearchUrlHost$SSSearchUrlPath${generateVoiceParamsString(query, path, params)}")
    }

    /**
     * Gives only the joined parameter string with no host, using the word/pd/atn-stripped set from
     * generateAsyncParamsWithSearchQuery.
     */
    fun generateAsyncParamsString(
            query: String?,
            params: Map<String, String>?
    ): String {
        val newParams = generateAsyncParamsWithSearchQuery(query, params)
        return generateUrlParamsWithMapParams(newParams)
    }

    fun generateWeatherhUrl(map: Map<String, String>): String {
        return getUrl("${SSAssistantUrlHost}${SSWeatherUrlPath}${generateUrlParamsWithMapParams(map)}")
    }

    /**
     * Builds the full search parameters first and then removes the keys, so the encoded word never
     * reaches the result, whatever the query.
     */
    fun generateAsyncParamsWithSearchQuery(
            query: String?,
            originParams: Map<String, String>?
    ): MutableMap<String, String> {
        val params = generateParamsWithSearchQuery(query, originParams)
        params.remove(SSUrlParamWordKey)
        params.remove(SSUrlParamPdKey)
        params.remove(SSUrlParamAtnKey)
        return params
    }

    fun generateParamsWithSearchQuery(
            query: String?,
            originParams: Map<String, String>?
    ): MutableMap<String, String> {
        // A null query is encoded as an empty string, so "word" is always present unless encoding
        // throws.
        val params = linkedMapOf<String, String>()
        originParams?.let { params.putAll(it) }
        try {
            params[SSUrlParamWordKey] = URLEncoder.encode(query ?: "", "UTF-8")
        } catch (e: UnsupportedEncodingException) {
            AppLogger.e("exception: ", e)
        }
        return params
    }

    /**
     * Joins entries in map iteration order as key=value pairs separated by '&' and drops the last
     * '&'. For example, {ctl=rec, a=1} gives "ctl=rec&a=1", and an empty map gives "".
     */
    fun generateUrlParamsWithMapParams(map: Map<String, String>): String {
        val result = StringBuffer()
        map.run {
            if (isNotEmpty()) {
                for (entry in entries.iterator()) {
                    result.append("${entry.key}=${entry.value}&")
                }
                result.deleteCharAt(result.length - 1)
            }
        }
        return result.toString()
    }

    /**
     * A non-empty path is treated as a leading raw parameter fragment. With path "sa=x" and async
     * params "b=2", the result is "sa=x&b=2"; an empty or null path adds nothing.
     */
    fun generateVoiceAsyncParamsString(
            query: String?,
            path: String?,
            params: Map<String, String>?
    ): String {
        val secondParam = generateAsyncParamsString(query, params)
        return (if (TextUtils.isEmpty(path)) "" else "$path&") + secondParam
    }

    /**
     * Same joining as generateVoiceAsyncParamsString but keeps "word". For example, query "hi"
     * with path "sa=x" gives "sa=x&word=hi".
     */
    fun generateVoiceParamsString(
            query: String?,
            path: String?,
            params: Map<String, String>?
    ): String {
        val secondParam = generateParamsWithSearchQuery(query, params)
        val res = generateUrlParamsWithMapParams(secondParam)
        return (if (TextUtils.isEmpty(path)) "" else "$path&") + res
    }

    /**
     * Returns false only when the flag is found after the first character and the character right
     * after it is "1". For "...&mms_voice_nosense=1", start points at '1', so the result is false.
     * A flag at the very end makes substring throw, and that is logged and treated as true.
     */
    fun isVoiceSense(url: String): Boolean {
        try {
            val flag = "&mms_voice_nosense="
            val from = 0
            var start = url.indexOf(flag, from)
            if (start > 0) {
                start += flag.length
                if ("1" == url.substring(start, start + 1)) {
                    return false
                }
            }
        } catch (e: Exception) {
            AppLogger.e("exception: ", e)
        }
        return true
    }

    fun getGiftInfoUrl(map: Map<String, String>): String {
        return getUrl(SSAssistantUrlHost + LIFE_GIFT_INFO + generateUrlParamsWithMapParams(map))
    }

    fun generateGiftSendQueryUrl(params: Map<String, String>?): String {
        val newParams = linkedMapOf<String, String>()
        params?.let { newParams.putAll(it) }
        return getUrl(SSAssistantUrlHost + LIFE_GIFT_SENG + generateUrlParamsWithMapParams(newParams))
    }

    fun generateGiftObtainQueryUrl(params: Map<String, String>?): String {
        val newParams = linkedMapOf<String, String>()
        params?.let { newParams.putAll(it) }
        return getUrl(SSAssistantUrlHost + LIFE_GIFT_RECV + generateUrlParamsWithMapParams(newParams))
    }

    fun generateChatFeedBackUrl(params: Map<String, String>?): String {
        val newParams = linkedMapOf<String, String>()
        params?.let { newParams.putAll(it) }
        return getUrl(SSAssistantUrlHost + chat_feedback + generateUrlParamsWithMapParams(newParams))
    }

    /**
     * Debug checks the search host, then the assistant host, then the voice server, and the first
     * one that matches decides the result. patternUrl returns "" on no match, and that empty
     * result is what moves on to the next candidate.
     */
    fun getUrl(url: String): String {
        if (ServerSetting.isOn()) {
            return ServerSetting.rewrite(url)
        }
        if (!DEBUG) {
            return url
        }
        val newUrl = patternUrl(SSSearchUrlHost, newSearchUrlHost, url)
        if (!newUrl.isBlank()) {
            return newUrl
        }
        val assistantUrl = patternUrl(SSAssistantUrlHost, newAssistantUrlHost, url)
        if (!assistantUrl.isBlank()) {
            return assistantUrl
        }
        val voiceUrl = patternUrl(SpeechParameter.VOICE_CHUNK_SERVER, newVoiceUrl, url)
        if (!voiceUrl.isBlank()) {
            return voiceUrl
        }
        return url

    }


    private fun patternUrl(currentUrl: String, newUrl: String, url: String): String {
        val hostPattern = Pattern.compile(currentUrl)
        for (host in hostPattern.split(url)) {
            if (host != "" && host.length != url.length) {
                return "$newUrl$host"
            }
        }
        return ""
    }

    /**
     * Everything after the last '/', with any query string kept. With no '/', lastIndexOf gives
     * -1, so the whole string is returned.
     */
    fun getUrlFileName(url: String): String {
        return url.substring(url.lastIndexOf("/") + 1)
    }
}
