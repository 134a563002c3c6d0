/*
 * Parses a server command (a business name plus a list of actions) and sends each action to a UI
 * or manager handler chosen by the action's id. parseCommand first checks the business against
 * validBusiness. Local search goes straight to the search path. Every other action either runs at
 * once (seq_num 0) or is queued in the shared actionsItems list. handleActionItemDelay later
 * replays that queue through the same dispatcher, so it only has work after parseCommand has
 * queued something; the next parseCommand empties the queue. Most handlers read the action's data
 * string as JSON and pass its fields to HomeFragment or another singleton, logging errors instead
 * of rethrowing them.
 */
package com.baidu.voice.assistant.request

import android.os.Bundle
import android.text.TextUtils
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.cloud.model.DxxTaskData
import com.baidu.voice.assistant.config.DebugModeConfig
import com.baidu.voice.assistant.log.AppLogger
import com.baidu.voice.assistant.sdk.SpeechParameter
import com.baidu.voice.assistant.structure.ActivityStack
import com.baidu.voice.assistant.task.DxxTaskActionUtils
import com.baidu.voice.assistant.ui.HomeFragment
import com.baidu.voice.assistant.ui.chat.ActiveChat
import com.baidu.voice.assistant.ui.chat.ChatPicView
import com.baidu.voice.assistant.ui.decoration.DecorationFragment
import com.baidu.voice.assistant.ui.decoration.ModelInfoManager
import com.baidu.voice.assistant.ui.decoration.bean.MaskMsgBean
import com.baidu.voice.assistant.ui.decoration.view.ObtainShareItemPopWindow
import com.baidu.voice.assistant.ui.decoration.view.ShareItemsPopWindow
import com.baidu.voice.assistant.ui.level.LevelManager
import com.baidu.voice.assistant.ui.recommend.RecommendModel
import com.baidu.voice.assistant.ui.recommend.RecommendTemplate
import com.baidu.voice.assistant.ui.settings.PreferenceManager
import com.baidu.voice.assistant.ui.share.topicChat.TopicChatShareFragment
import com.baidu.voice.assistant.ui.signin.controler.SignInManager
import com.baidu.voice.assistant.ui.webview.recommendword.RecommendWordModel
import com.baidu.voice.assistant.utils.GsonUtils
import com.baidu.voice.assistant.utils.UbcManager
import com.baidu.voice.assistant.utils.UrlUtils
import com.baidu.voice.assistant.utils.speech.VoiceParamManager
import com.baidu.voice.assistant.utils.update.UpdateManager
import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import org.json.JSONTokener

/**
 * Singleton, so the actionsItems queue below is one list shared by every caller, with no
 * synchronization around it.
 */
object CommandPrase {

    const val TAG = "CommandPrase"

    const val DATA = "data"
    const val STATUS = "status"


    val DEBUG: Boolean = DebugModeConfig.DEBUG


    /**
     * Business names matched against the command's business field. Several also serve as action
     * ids in handleActionItem (house, dress, share, task, clock_in), and handleGuides switches on
     * some of them.
     */
    const val PARAM_NO_ACTION = "screen_idle"
    const val PARAM_REALT_TIME = "realtimetts"
    const val PARAM_LEVEL_SYNC = "level_sync"

    const val PARAM_LOCALSEARCH = "locasearch"
    const val PARAM_SEARCH = "search"
    const val PARAM_CHAT = "chat"
    const val PARAM_REC = "rec"
    const val PARAM_SETTING = "setting"
    const val PARAM_VOICE_CHAT = "voice_chat"
    const val PARAM_VIDEO_CHAT = "video_chat"
    const val PARAM_BABYSIT = "babysit"
    const val PARAM_VOICE_COMMAND = "voice_command"
    const val PARAM_UPDATE = "update"
    const val PARAM_HOUSE = "house"
    const val PARAM_DRESS = "dress"
    const val PARAM_SHARE = "share"
    const val PARAM_AWARD = "award"
    const val PARAM_SIGNIN = "clock_in"
    const val PARAM_TIME_TRAVEL = "travel"
    const val PARAM_TASK = "task"
    const val PARAM_TASK_PUSH = "task_push"
    const val PARAM_WEATHER = "weather"

    /**
     * Whitelist checked by parseCommand: a business not listed here makes it return false before
     * any action runs. PARAM_TASK_PUSH is not in the list, so a command whose business is
     * task_push is rejected.
     */
    val validBusiness = arrayOf(PARAM_LOCALSEARCH, PARAM_SEARCH, PARAM_CHAT, PARAM_REC,
            PARAM_SETTING, PARAM_VOICE_CHAT, PARAM_VIDEO_CHAT, PARAM_BABYSIT, PARAM_VOICE_COMMAND,
            PARAM_UPDATE, PARAM_REALT_TIME, PARAM_NO_ACTION, PARAM_LEVEL_SYNC,
            PARAM_HOUSE, PARAM_DRESS, PARAM_TASK, PARAM_SHARE, PARAM_AWARD,
            PARAM_SIGNIN, PARAM_TIME_TRAVEL, PARAM_WEATHER)


    /**
     * The act_name value that makes handleHouse store the data's version field through
     * ModelInfoManager.
     */
    const val PARAM_SAVE = "save"

    const val PARAM_ACT_NAME = "act_name"

    /**
     * Key of each action's id. handleActionItem compares that id with the constants below and with
     * some business constants to pick a handler.
     */
    const val PARAM_ID = "id"

    /**
     * Action id values, mixed with key names read inside action data, such as input, popover, tag
     * and isSupportShare.
     */
    const val PARAM_ID_WEBVIEW = "webview"
    const val PARAM_ID_ASSISTANT = "assistant"
    const val PARAM_ID_CHAT = "chat"
    const val PARAM_ID_NA = "na"
    const val PARAM_ID_GUIDES = "guides"
    const val PARAM_ID_DIRECTIVE = "directive"
    const val PARAM_ID_VOICE_CHAT = "voice_chat"
    const val PARAM_ID_VIDEO_CHAT = "video_chat"
    const val PARAM_ID_BABYSIT = "babysit"
    const val PARAM_ID_INPUT = "input"
    /**
     * Key of the optional picture object inside chat data; when it is absent, handleChat shows
     * only the text.
     */
    const val PARAM_ID_PICCHAT = "popover"
    const val PARAM_ID_SETTING = "setting"
    const val PARAM_ID_AWARD = "award"
    const val PARAM_ID_UPDATE = "update"
    const val PARAM_ID_UPDATEDATA = "update_data"
    /**
     * Key whose value (topic_chat, show_gift, recv_gift or send_gift) selects the branch in
     * handleShare.
     */
    const val PARAM_ID_SHARE_TAG = "tag"
    const val PARAM_ID_SHARE_URL = "share_url"
    const val PARAM_ID_IS_SHARE_MAX_TIME = "is_share_max_time"
    const val PARAM_ID_IS_SUPPORT_SHARE = "isSupportShare"
    const val PARAM_ID_SEARCH = "search"
    const val PARAM_ID_SAVE = "save"
    const val PARAM_ID_SURPRISE = "surprise"
    const val PARAM_ID_LEVEL_SYNC = "level_sync"
    /**
     * Key of an action's sequence number. Zero means run now; any other value defers the action to
     * handleActionItemDelay.
     */
    const val PARAM_SEQ_NUM = "seq_num"
    const val PARAM_ID_ACTIVITY = "activity"
    const val PARAM_ID_HOME_WEATHER = "home_weather"

    const val DIRECTIVE_OPEN_VOICE_CHAT = "open_voice_chat"
    const val DIRECTIVE_CLOSE_VOICE_CHAT = "close_voice_chat"
    const val DIRECTIVE_OPEN_VIDEO_CHAT = "open_video_chat"
    const val DIRECTIVE_CLOSE_VIDEO_CHAT = "close_video_chat"
    const val DIRECTIVE_OPEN_BABYSIT = "open_babysit"
    const val DIRECTIVE_CLOSE_BABYSIT = "close_babysit"
    const val DIRECTIVE_DELETE_REMIND = "delete_remind"

    const val DIRECTIVE_CALL_SCHEMA = "call_schema"
    const val DIRECTIVE_CLICK_ELEMENT = "click_element"
    const val DIRECTIVE_TAKE_PHOTO = "take_photo"

    /**
     * Top-level keys of a command object: business is required, and actions is required unless
     * business is local search.
     */
    const val PARAM_ACTIONS = "actions"
    const val PARAM_BUSINESS = "business"
    const val PARAM_DATA = "data"


    const val COMMAND_MODE_APP = "66"
    const val COMMAND_MODE_APPERROR = "2"


    /**
     * Deferred actions from the most recent parseCommand, kept in arrival order. Only parseCommand
     * fills or clears this list.
     */
    private val actionsItems = ArrayList<ActionsItem>()

    /**
     * One deferred action, holding everything handleActionItem needs except sessionId. Because
     * sessionId is not stored, replayed actions get null there.
     */
    private class ActionsItem {

        var business: String? = null
        var id: String? = null
        var data: String? = null
        var seq_num: Int = 0
        var voiceItems: List<String>? = null

    }


    /**
     * Returns false for a null command, for a business outside validBusiness, or for any exception
     * while reading or dispatching. Otherwise it returns true. Actions that came before a failing
     * one have already run or been queued by then, so a false result does not undo them.
     */
    fun parseCommand(voiceItems: List<String>?, jsonCommand: JSONObject?, contextBundle: Bundle?): Boolean {
        if (jsonCommand == null) {
            return false
        }

        // Clearing here means handleActionItemDelay replays only actions from this call, never
        // leftovers from an earlier command.
        actionsItems.clear()

        try {
            // getString throws JSONException when business is missing. The outer catch turns that
            // into a false return.
            val business = jsonCommand.getString(PARAM_BUSINESS)
            // Kept across loop iterations: once one action's data has a session_id, later actions
            // without one still receive that value.
            var sessionId: String? = null
            if (business != null && !validBusiness.contains(business)) {
                return false
            }

            // Local search has no actions array. The whole command JSON is treated as the search
            // data, and handleSearch reads its url field.
            if (business == PARAM_LOCALSEARCH) {
                val data = jsonCommand.toString()
                handleSearch(business, voiceItems, data)
                return true
            }

            val actionsArray = jsonCommand.getJSONArray(PARAM_ACTIONS)
            for (i in 0 until actionsArray.length()) {
                val command = actionsArray.getJSONObject(i)
                val id = command.getString(PARAM_ID)
                // getString also accepts a nested object and returns its JSON text, so data may
                // hold a serialized object, an array or plain text.
                val data = command.getString(PARAM_DATA)
                //尝试获取sessionId（图灵 用来追问）
                try {
                    // nextValue checks the kind of value first, so data that is an array or plain
                    // text is skipped without reparsing. Any failure here is only logged; the
                    // action still runs.
                    val jsonParser = JSONTokener(data)
                    val jsonObject = jsonParser.nextValue()
                    if (jsonObject is JSONObject) {
                        val jsonObj = JSONObject(data)
                        if (jsonObj.has("session_id")) {
                            sessionId = jsonObj.getString("session_id")
                        }
                    }
                } catch (e: Exception) {
                    AppLogger.w("exception: ", e)
                }

                // getInt throws when seq_num is missing, which fails the rest of the command.
                // Non-zero values are all treated the same way, by deferring the action.
                val seqNum = command.getInt(PARAM_SEQ_NUM)
                if (seqNum == 0) {
                    handleActionItem(voiceItems, id, business, data, sessionId)

                } else {
                    val actionsItem = ActionsItem().apply {
                        this.seq_num = 1
                        this.id = id
                        this.business = business
                        this.data = data
                        this.voiceItems = voiceItems
                    }

                    actionsItems.add(actionsItem)
                }
            }
        } catch (e: Exception) {
            AppLogger.e("exception: ", e)
            return false
        }
        return true
    }

    /**
     * Chooses one handler by id and ignores ids that match no branch, as well as a null id or null
     * data. Some handlers do not catch their own errors (handleReminder, handleUpdateCoin,
     * handleUpdate, handleDxxTaskAction, and the JSON parse below). Their exceptions reach the
     * caller, and in parseCommand that makes it return false.
     */
    private fun handleActionItem(voiceItems: List<String>?, id: String?, business: String?, data: String?, sessionId: String? = null) {
        if (id == null || data == null) {
            return
        }

        if (id == PARAM_ID_WEBVIEW) {
            handleWebview(business, data)

        } else if (id == PARAM_ID_ASSISTANT) {
            handleAssistant(business, data)

        } else if (id == PARAM_ID_SEARCH) {
            handleSearch(business, voiceItems, data)

        } else if (id == PARAM_ID_NA) {
            // Parsed before any branch, so invalid JSON throws here even for the task and default
            // branches, which parse again themselves.
            val obj = JSONObject(data)
            // The task business shows a reminder with no session id. voice_chat shows a reminder
            // only when item_list.tplname is remind_task; it passes false for the resize flag and
            // otherwise does nothing. Every other business renders a recommendation list.
            if (business == PARAM_TASK) {
                handleReminder(business, data, null)
            } else if (business == "voice_chat") {
                val item_list = obj.optJSONObject("item_list")
                val ttpname: String? = item_list?.optString("tplname")
                if (ttpname == "remind_task") {
                    handleReminder(business, data, sessionId, false)
                }
            } else {
                handleNa(business, data)
            }

        } else if (id == PARAM_ID_CHAT) {
            handleChat(business, data)

        } else if (id == PARAM_ID_GUIDES) {
            handleGuides(business, data)

        } else if (id == PARAM_ID_VOICE_CHAT || id == PARAM_ID_VIDEO_CHAT || id == PARAM_ID_BABYSIT) {
            handleTopicChat(business, data)

        } else if (id == PARAM_ID_DIRECTIVE) {
            handleDirective(business, data)

        } else if (id == PARAM_ID_SETTING) {
            handleSettings(business, data)

        } else if (id == PARAM_ID_UPDATE) {
            handleUpdate(business, data)

        } else if (id == PARAM_ID_LEVEL_SYNC) {
            handleLevelSync(business, data)

        } else if (id == PARAM_HOUSE || id == PARAM_DRESS) {
            handleHouse(business, data)

        } else if (id == PARAM_SHARE) {
            handleShare(business, data)
        } else if (id == PARAM_ID_SURPRISE) {
            handleSurprise(business, data)
        } else if (id == PARAM_ID_AWARD) {
            handleAward(business, data)
        } else if (id == PARAM_TASK) {
            handleTask(business, data)
        } else if (id == PARAM_SIGNIN) {
            handleSignIn(business, data)
        } else if (id == PARAM_ID_UPDATEDATA) {
            handleUpdateCoin(business, data)
        } else if (id == PARAM_ID_ACTIVITY) {
            handleDxxTaskAction(business, data)
        } else if (id == PARAM_ID_HOME_WEATHER) {
            // Weather data is passed on without parsing. Nothing happens when no HomeFragment
            // exists.
            HomeFragment.getHomeFragment()?.handleWeather(data)
        }
    }

    /**
     * Replays each queued action in order, passing no session id. When action is webview and
     * nothing was queued, it first starts an assistant TTS with empty data. The queue is not
     * cleared here, so calling this twice replays the same actions twice until the next
     * parseCommand.
     */
    fun handleActionItemDelay(action: String) {
        if (action == PARAM_ID_WEBVIEW && actionsItems.size == 0) {
            handleAssistant(PARAM_ID_ASSISTANT, "")
        }

        for (index in actionsItems.indices) {
            val id = actionsItems[index].id
            val business = actionsItems[index].business
            val data = actionsItems[index].data
            handleActionItem(actionsItems[index].voiceItems, id, business, data)
        }
    }


    /**
     * Public entry point; handleActionItemDelay also calls it with empty data.
     */
    fun handleAssistant(business: String?, data: String) {
        try {
            var tag = ""
            var controlJson = ""
            // Blank data skips parsing, so tag and controlJson stay empty strings. optString
            // likewise returns empty strings for missing keys. The final false is passed to
            // handleTts unchanged.
            if (data.isNotBlank()) {
                val obj = JSONObject(data)
                tag = obj.optString("tag")
                controlJson = obj.optString("modelcontrol")

            }
            val homeFragment = HomeFragment.getHomeFragment()
            homeFragment?.handleTts(business, controlJson, tag, false)
        } catch (e: Exception) {
            AppLogger.e("exception: ", e)
        }
    }

    /**
     * Appends ts and sa to data.url, then sends the result to processSearchAndDirect to build and
     * open the search page. Any parse error is logged and nothing opens.
     */
    private fun handleSearch(business: String?, voiceItems: List<String>?, data: String?) {
        try {
            val jsonObj = JSONObject(data)
            val url = jsonObj.optString("url")
            UrlUtils.isVoiceSense(url)
            var resultJson = addSaAndTsToJsonCommand(url) // add sa and ts
            processSearchAndDirect(voiceItems, resultJson)
        } catch (e: Exception) {
            AppLogger.e("exception: ", e)
        }
    }


    /**
     * Non-blank content takes priority over url: the content text is shown directly (isUrl false),
     * and url is ignored. Otherwise url is opened as a page. Both paths pass isSearch false and
     * use word as the title.
     */
    private fun handleWebview(business: String?, data: String?) {
        try {
            val jsonObj = JSONObject(data)
            val url = jsonObj.optString("url")
            val content = jsonObj.optString("content")
            val info = jsonObj.optString("layout")
            val word = jsonObj.optString("word")
            // optString never returns null, so only the blank check decides the branch.
            if (content != null && !content.isBlank()) {
                // 展现value值作为内容
                jumpToWebView(word, content, false, info, false)
            } else {
                UrlUtils.isVoiceSense(url)
                jumpToWebView(word, url, true, info, false)
                AppLogger.d(TAG, url)
            }
        } catch (e: Exception) {
            AppLogger.e("exception: ", e)
        }
    }


    /**
     * Builds a RecommendModel from data: each item_list entry becomes a Recommend, meta_info fills
     * the paging fields, and the result is shown in a window type chosen by RecommendTemplate. One
     * try block wraps all of it, so any error drops the whole list and shows nothing.
     */
    private fun handleNa(business: String?, data: String?) {
        try {
            val recommendModel = RecommendModel()
            val obj = JSONObject(data)
            val from = obj.optString("from")
            recommendModel.from = from
            val item_list = obj.optJSONArray("item_list")
            if (item_list != null) {
                for (i in 0 until item_list.length()) {
                    val recomObj = item_list.getJSONObject(i) ?: continue
                    val recommend = RecommendModel.Recommend()
                    val tplName = recomObj.optString("tplname")
                    recommend.tplName = tplName
                    val tplInfo = recomObj.optJSONObject("tplinfo")
                    if (tplInfo != null) {
                        val ubc = tplInfo.optInt("ubc", 0)
                        recommend.tplInfoUbc = ubc
                        val id = tplInfo.optString("id")
                        recommend.tplInfoId = id
                        val grExt = tplInfo.optString("gr_ext")
                        recommend.tplInfoGrext = grExt
                        val category = tplInfo.optString("category")
                        recommend.tplInfoCategory = category
                        // Copies tplName, so tplInfoTplName is set only when the item has a
                        // tplinfo object.
                        recommend.tplInfoTplName = recommend.tplName
                    }

                    // Only items that have a tpldata object are added to the list. An item with
                    // just tplinfo is built and then discarded.
                    val tpldata = recomObj.optJSONObject("tpldata")
                    if (tpldata != null) {
                        recommend.type = tpldata.optString("type")
                        recommend.title = tpldata.optString("title")
                        recommend.content = tpldata.optString("content")
                        recommend.source = tpldata.optString("source")
                        recommend.tts = tpldata.optString("tts")
                        recommend.movement = tpldata.optString("movement")
                        recommend.dutype = tpldata.optString("dutype")
                        recommend.imageUrl = tpldata.optString("img")
                        recommend.tplType = tpldata.optString("tpl_type")
                        recommend.contentUrl = tpldata.optString("landing_url")
                        recommend.contentType = tpldata.optString("content_type")
                        recommend.tag = tpldata.optString("tag")
                        recommend.typeColor = tpldata.optString("type_color")
                        recommend.duration = tpldata.optString("duration")




                        val disLike = tpldata.optJSONArray("dislikeList")
                        if (disLike != null) {
                            for (eachDis in 0 until disLike.length()) {
                                val disobj = disLike.optJSONObject(eachDis) ?: continue
                                // Each key of a dislike object becomes one DislikeItem, with the
                                // key as its reason and the key's value as its tag. For example,
                                // {"a":"x","b":"y"} adds two items.
                                val iterator = disobj.keys()
                                while (iterator.hasNext()) {
                                    val dislike = RecommendModel.DislikeItem()
                                    val type = iterator.next()
                                    dislike.reason = type
                                    val desc = disobj.optString(dislike.reason)
                                    dislike.tag = desc
                                    // The !! throws NullPointerException if dislikeList is null.
                                    // The outer catch logs it, and the whole recommendation is
                                    // lost.
                                    recommend.dislikeList!!.add(dislike)
                                }
                            }
                        }

                        // At most one DislikePrefix is added per item. Keys missing from the
                        // object leave that field at the DislikePrefix default.
                        val dislikePrefixListObj = tpldata.optJSONObject("dislikePrefixList")
                        if (dislikePrefixListObj != null) {
                            val dislikePrefix = RecommendModel.DislikePrefix()
                            if (dislikePrefixListObj.has("author")) {
                                val author = dislikePrefixListObj.getString("author")
                                dislikePrefix.author = author
                            }
                            if (dislikePrefixListObj.has("content")) {
                                val content = dislikePrefixListObj.getString("content")
                                dislikePrefix.content = content
                            }
                            if (dislikePrefixListObj.has("category")) {
                                val category = dislikePrefixListObj.getString("category")
                                dislikePrefix.category = category
                            }
                            recommend.dislikePrefixList.add(dislikePrefix)
                        }

                        val interest_info = tpldata.optJSONArray("interest_info")
                        if (interest_info != null) {
                            for (eachinter in 0 until interest_info.length()) {
                                // Entries that are not objects are skipped. A missing type_id
                                // gives id 0 and a missing type_name gives an empty string.
                                val interest_obj = interest_info.optJSONObject(eachinter)
                                val interest = RecommendModel.Interest()
                                if (interest_obj != null) {
                                    val type_name = interest_obj.optString("type_name")
                                    interest.content = type_name
                                    val type_id = interest_obj.optInt("type_id")
                                    interest.id = type_id
                                    recommend.interestList!!.add(interest)
                                }
                            }
                        }
                        recommendModel.recommentList.add(recommend)
                    }
                }
            }

            val metaInfoObj = obj.optJSONObject("meta_info")
            if (metaInfoObj != null) {
                // Missing meta_info fields default to 0, false or an empty string through the opt
                // getters.
                recommendModel.metaInfo.nums = metaInfoObj.optInt("nums")
                recommendModel.metaInfo.hasMoreResult = metaInfoObj.optBoolean("has_more_result")
                recommendModel.metaInfo.nextPn = metaInfoObj.optInt("nextpn")
                recommendModel.metaInfo.click_info = metaInfoObj.optString("click_info")
            }
            HomeFragment.getHomeFragment()?.showRecommend(recommendModel,
                    RecommendTemplate.getWindowType(recommendModel))

        } catch (e: Exception) {
            AppLogger.e("exception: ", e)
        }
    }


    /**
     * deal with task
     */
    fun handleTask(business: String?, data: String) {
        // Passes data on without parsing. Nothing happens while no HomeFragment is available.
        val homeFragment = HomeFragment.getHomeFragment()
        if (homeFragment != null) {
            homeFragment.handleTask(business, data)
        }
    }

    /**
     * deal with sign in
     */
    fun handleSignIn(business: String?, data: String) {
        // All parsing of the sign-in payload happens in SignInManager; business is not used.
        SignInManager.get().handleSignInData(data)
    }

    /**
     * Invalid JSON throws to the caller. A missing user_coin sets the star count to 0, because
     * optInt defaults to 0.
     */
    @Throws(JSONException::class)
    fun handleUpdateCoin(business: String?, data: String) {
        val obj = JSONObject(data)
        val user_coin = obj.optInt("user_coin")
        HomeFragment.getHomeFragment()?.setStarNumber(user_coin)
    }


    fun handleDxxTaskAction(business: String?, data: String) {
        // A null result from GsonUtils skips the action, and a null ids list does nothing. Each id
        // is run in list order.
        val dxxTaskData = GsonUtils.fromJson(data, DxxTaskData::class.java)
        if (dxxTaskData != null) {
            dxxTaskData.ids?.forEach {
                DxxTaskActionUtils.doActionWithId(it)
            }
        }
    }


    /**
     * deal with search and directive
     */
    private fun processSearchAndDirect(voiceItems: List<String>?, jsonCommand: String) {
        val processValue = "search://"
        var extra: String
        var query: String
        if (jsonCommand.startsWith(processValue)) {//处理扩展字段
            val extraEndIndex = jsonCommand.indexOf("?")
            query = jsonCommand.substring(9, extraEndIndex)
            extra = jsonCommand.substring(extraEndIndex + 1)
        } else {
            // 如果不包含含处理的内容，则直接跳转
            query = ""
            extra = ""
        }
        if (!TextUtils.isEmpty(query)) {
            // Plus signs become spaces and %xx escapes are decoded as UTF-8. A malformed escape is
            // logged, and the query keeps its value from after the replace.
            query = query.replace("+", " ")
            try {
                query = URLDecoder.decode(query, "UTF-8")
            } catch (e: UnsupportedEncodingException) {
                AppLogger.e("exception: ", e)
            } catch (e: Exception) {
                AppLogger.e("exception: ", e)
            }

            // Trimming with <= ' ' removes spaces and all ASCII control characters from both ends.
            query = query.trim { it <= ' ' }
        }
        // 没有query时使用第一条语音识别结果
        if (TextUtils.isEmpty(query) && voiceItems != null && voiceItems.size > 0 && !TextUtils.isEmpty(voiceItems[0])) {
            query = voiceItems[0]
        }
        // UrlUtils builds the final URL from query and extra. It is opened as a search (isUrl
        // true, isSearch true), with the query as its title word.
        val sUrl = UrlUtils.generateVoiceSearchUrl(query, extra)
        AppLogger.d(TAG, sUrl)
        jumpToWebView(query, sUrl, true, null, true)
    }

    /**
     * 处理提醒事项
     */
    @Throws(JSONException::class)
    private fun handleReminder(business: String?, data: String?, sessionId: String?, needResizeModelSizeWhenDissmiss: Boolean = true) {
        val obj = JSONObject(data)
        val item_list = obj.optJSONObject("item_list")
        if (item_list != null) {
            val reminderObj = item_list.optJSONObject("tpldata")
            if (reminderObj != null) {
                val timing = reminderObj.getLong("timing")
                val content = reminderObj.getString("content")
                val businessType = reminderObj.getString("type")
                val advanceTime = reminderObj.getLong("advance_time")
                val tag = ""
                HomeFragment.getHomeFragment()?.apply {
                    showReminderPopWindow(business, timing, content, businessType, advanceTime, sessionId, tag, needResizeModelSizeWhenDissmiss)
                }
            }
        }
    }

    /**
     * add sa and ts in the url
     */
    private fun addSaAndTsToJsonCommand(url: String): String {
        // ts is the current epoch milliseconds modulo 10000000, so it has at most seven digits;
        // for example, 12345678901 gives 5678901. Both parameters are appended with '&', joining
        // the query string already in url.
        var resultJson = url + "&ts=" + System.currentTimeMillis() % 10000000
        val paramMap = VoiceParamManager.getUrlParams(url)
        // sa is appended when url has no sa or an empty one. A non-empty sa is kept as is. An
        // empty sa results in a second sa entry after the original.
        if (!paramMap.containsKey("sa")) {
            resultJson += "&sa=" + SpeechParameter.SA//不包含sa的参数，则返回默认sa
        } else if (paramMap["sa"] == null || paramMap["sa"] == "") {
            resultJson += "&sa=" + SpeechParameter.SA
        }
        return resultJson
    }

    /**
     * 展示webview
     *
     * @param url 链接或要展示的内容
     * @param isUrl url 是否为链接
     */
    private fun jumpToWebView(search: String?, url: String?, isUrl: Boolean, info: String?, isSearch: Boolean) {
        // A null url does nothing, not even the click event. Otherwise the event is logged before
        // openHalfWebView, even when no HomeFragment exists to open it.
        if (url != null) {
            UbcManager.ubcEvent(UbcManager.UBC_ID_VOICE, UbcManager.UBC_TYPE_CLICK, UbcManager.SEARCH_RESULT, UbcManager.UBC_VALUE_VOICE_CHAR)
            HomeFragment.getHomeFragment()?.openHalfWebView(search, url, isUrl, info, isSearch)

        }
    }


    /**
     * 处理聊天的消息气泡与消息图片
     */
    private fun handleChat(business: String?, data: String?) {
        // business!! throws when business is null; the catch logs it. Only business strings
        // containing "chat" are handled, which includes voice_chat and video_chat. With no popover
        // object only the input text is shown; with one, its four fields fill a PicImageInfo.
        try {
            val jsonObj = JSONObject(data)
            if (business!!.contains(PARAM_CHAT)) {
                UbcManager.ubcEvent(UbcManager.UBC_ID_VOICE, UbcManager.UBC_TYPE_CLICK, UbcManager.SEARCH_RESULT, UbcManager.UBC_VALUE_VOICE_SEARCH)
                val input = jsonObj.optString(PARAM_ID_INPUT)
                val chat = jsonObj.optJSONObject(PARAM_ID_PICCHAT)

                val isSupportShare = jsonObj.optBoolean(PARAM_ID_IS_SUPPORT_SHARE)
                if (chat == null) {
                    HomeFragment.getHomeFragment()?.handleChat(input, null, isSupportShare)
                } else {
                    val chatPicInfo = ChatPicView.PicImageInfo()
                    chatPicInfo.img = chat.optString(chatPicInfo.IMG)
                    chatPicInfo.source = chat.optString(chatPicInfo.SOURCE)
                    chatPicInfo.sourceurl = chat.optString(chatPicInfo.SOURCEURL)
                    chatPicInfo.type = chat.optString(chatPicInfo.TYPE)
                    HomeFragment.getHomeFragment()?.handleChat(input, chatPicInfo, isSupportShare)
                }
            }
        } catch (e: Exception) {
            AppLogger.e("exception: ", e)
        }
    }


    /**
     * 推荐词：data 为 JSON 数组，每项含 word、url、element_id、skill、need_loupe。
     */
    fun parseRecommendWords(data: String): ArrayList<RecommendWordModel> {
        // Returns an empty list for invalid JSON, and keeps the entries parsed so far if an error
        // happens midway. A non-object entry makes optJSONObject return null, so the next call
        // throws and ends the loop. need_loupe equal to 1 sets isHasQuery; any other value, or no
        // value, leaves it false.
        val recommendList = ArrayList<RecommendWordModel>()
        try {
            val array = JSONArray(data)
            for (i in 0 until array.length()) {
                val jsonObj = array.optJSONObject(i)
                val word = RecommendWordModel()
                word.word = jsonObj.optString("word")
                word.url = jsonObj.optString("url")
                word.id = jsonObj.optInt("element_id")
                word.skill = jsonObj.optString("skill")
                word.isHasQuery = jsonObj.optInt("need_loupe") == 1
                recommendList.add(word)
            }
        } catch (e: Exception) {
            AppLogger.e("exception: ", e)
        }
        return recommendList
    }

    fun handleGuides(business: String?, data: String) {
        // The businesses listed here each show their own bubble and return early. Every other
        // business, including null, falls through, and data is read as a recommend-word array.
        when (business) {
            PARAM_VIDEO_CHAT, PARAM_VOICE_CHAT, PARAM_BABYSIT -> {
                HomeFragment.getHomeFragment()?.handleTopicChatGuide(business, data)
                return
            }
            PARAM_NO_ACTION, PARAM_REALT_TIME -> {
                HomeFragment.getHomeFragment()?.showGuideBubble(business, data)
                return
            }
            PARAM_CHAT -> {
                HomeFragment.getHomeFragment()?.showChatBubble(data)
                return
            }
            PARAM_DRESS -> {
                ActiveChat.showBubbleNotFilter(data)
                return
            }
            PARAM_HOUSE -> {
                ActiveChat.showBubbleNotFilter(data)
                return
            }
            else -> {
            }
        }
        val recommendList = parseRecommendWords(data)

        // An empty result, from invalid JSON or an empty array, shows nothing.
        if (!recommendList.isEmpty()) {
            HomeFragment.getHomeFragment()?.handleRecommendWords(recommendList)
        }
    }

    private fun handleTopicChat(business: String?, data: String?) {
        try {
            // Exceptions thrown inside HomeFragment.handleTopicChat are logged here and do not
            // reach parseCommand.
            HomeFragment.getHomeFragment()?.handleTopicChat(data)
        } catch (e: Exception) {
            AppLogger.e("exception: ", e)
        }
    }

    private fun handleDirective(business: String?, data: String?) {
        try {
            // Both business and data are passed on unparsed; exceptions from the fragment stop
            // here.
            HomeFragment.getHomeFragment()?.handleDirective(business, data)
        } catch (e: Exception) {
            AppLogger.e("exception: ", e)
        }
    }

    private fun handleSettings(business: String?, data: String?) {
        try {
            // The top host activity is used as the context. parseData gets the raw data first, and
            // null data returns before anything else runs.
            val context = ActivityStack.getTopHostActivity()
            val preferenceManager = PreferenceManager(context)
            preferenceManager.parseData(data ?: return)

            val obj = JSONObject(data)
            // The wallpaper flag is true when the value under preferenceManager.KEY_NAME is
            // non-blank. A missing key gives "" and so false.
            val status = obj.optString(preferenceManager.KEY_NAME, "")
            val hasWallPaper = !status.isBlank()

            // The star count is read from preferenceManager.coin after parseData has processed
            // data.
            HomeFragment.getHomeFragment()?.setStarNumber(preferenceManager.coin)
            HomeFragment.getHomeFragment()?.handleSettings(hasWallPaper)
        } catch (e: Exception) {
            AppLogger.e("exception: ", e)
        }
    }

    /**
     * Null data does nothing. Any JSONException from UpdateManager propagates to the caller.
     */
    @Throws(JSONException::class)
    private fun handleUpdate(business: String?, data: String?) {
        UpdateManager.dealResponseData(data ?: return)
    }


    private fun handleLevelSync(business: String?, data: String?) {
        // Null data returns without calling LevelManager.
        LevelManager.handleLevelSync(data ?: return)
    }


    // handle for decoration
    private fun handleHouse(business: String?, data: String?) {
        try {
            // The decoration screen receives the raw data first, if it exists. The save check
            // below then runs whether or not that screen is present.
            DecorationFragment.getDecorationFragment()?.handleHouseData(data)

            val obj = JSONObject(data)
            val actName = obj.optString(PARAM_ACT_NAME)
            // optString never returns null, so only the equality test matters. A save without a
            // version field stores an empty string.
            if (actName != null && actName == PARAM_SAVE) {
                val version = obj.optString("version")
                ModelInfoManager.saveVersion(version)
            }
        } catch (e: Exception) {
            AppLogger.e("exception: ", e)
        }
    }

    private fun handleShare(business: String?, data: String?) {
        try {
            val jsonObj = JSONObject(data)
            val actionTag = jsonObj.opt(PARAM_ID_SHARE_TAG)
            // Tags other than the four handled here are ignored without any error.
            if (actionTag == "topic_chat") {
                val topicChatShareFragment = TopicChatShareFragment.getTopicChatShareFragment()
                topicChatShareFragment?.handleShare(jsonObj)
            } else if (actionTag == "show_gift") {
                //展示礼物
                val popupType = jsonObj.optInt("popupType")
                // popupType 2 repackages the furniture object into a one-item award_info array
                // with a localized description and shows it as a mystery box. Any other value
                // shows the gift popup from the raw JSON. furniture must be present, or the
                // optString call throws and is logged.
                if (popupType == 2) {
                    val furnitureObj = jsonObj.optJSONObject("furniture")
                    val item = org.json.JSONObject()
                    item.put("img_url", furnitureObj.optString("img"))
                    item.put("num", furnitureObj.optString("number"))
                    item.put("name", furnitureObj.optString("name"))
                    val array = org.json.JSONArray()
                    array.put(item)
                    val obj = org.json.JSONObject()
                    obj.put("award_info", array)
                    // When there is no HomeFragment or context, the value is null, and
                    // JSONObject.put with a null value removes the key, so description is left
                    // out.
                    obj.put("description", HomeFragment.getHomeFragment()?.getContext()?.getString(R.string.mysteryBoxes_tip))
                    HomeFragment.getHomeFragment()?.showMysteryBoxes(obj.toString())
                } else {
                    ObtainShareItemPopWindow.get().show(jsonObj)
                }

            } else if (actionTag == "recv_gift") {
                ObtainShareItemPopWindow.get().handleAcceptGift(jsonObj)
            } else if (actionTag == "send_gift") {
                ShareItemsPopWindow.get().shareUrl(jsonObj)
            }
        } catch (e: Exception) {
            AppLogger.e("exception: ", e)
        }
    }

    private fun handleSurprise(business: String?, data: String?) {
        // The raw data goes straight to ModelInfoManager; business is not used.
        ModelInfoManager.requestDropModelInfo(data)
    }

    /**
     * Builds a MaskMsgBean from the award data and shows it with showSurpriseDialog.
     */
    private fun handleAward(business: String?, data: String?) {
        try {
            val obj = JSONObject(data)
            val maskMsgBean: MaskMsgBean
            maskMsgBean = MaskMsgBean()
            val resType = obj.optString("resType")
            val typeId = obj.optInt("typeId")
            maskMsgBean.num = obj.optInt("resNum")
            maskMsgBean.typeId = typeId
            maskMsgBean.resType = resType
            // dress and house choose a page: isManual true gives the book page. Otherwise typeId 8
            // (dress) or 6 (house) picks the material page, and any other typeId picks the item
            // page. For example, house with isManual false and typeId 6 gives
            // OBTAIN_RAW_MATERIAL_PAGE. coins shows at once with only num, typeId and resType set.
            // Any other resType leaves page unset but continues below.
            when (resType) {
                PARAM_DRESS -> if (obj.optBoolean("isManual")) {
                    maskMsgBean.page = MaskMsgBean.MatePage.OBTAIN_CLOTHES_BOOK
                } else {
                    if (typeId == 8) {
                        maskMsgBean.page = MaskMsgBean.MatePage.OBTAIN_CLOTHES_MATERIAL
                    } else {
                        maskMsgBean.page = MaskMsgBean.MatePage.OBTAIN_CLOTHES
                    }
                }
                PARAM_HOUSE -> if (obj.optBoolean("isManual")) {
                    maskMsgBean.page = MaskMsgBean.MatePage.OBTAIN_DECOR_BOOK
                } else {
                    if (typeId == 6) {
                        maskMsgBean.page = MaskMsgBean.MatePage.OBTAIN_RAW_MATERIAL_PAGE
                    } else {
                        maskMsgBean.page = MaskMsgBean.MatePage.OBTAIN_ITEM_PAGE
                    }
                }
                "coins" -> {
                    HomeFragment.getHomeFragment()?.showSurpriseDialog(maskMsgBean)
                    return
                }
            }

            // resImg and resName are required: getString throws when either is missing, so the
            // dialog never shows. The remaining fields fall back to empty or 0.
            maskMsgBean.uri = obj.getString("resImg")
            maskMsgBean.name = obj.getString("resName")
            maskMsgBean.rarity = obj.optString("quality")
            maskMsgBean.id = obj.optInt("resId")
            maskMsgBean.description = obj.optString("description")
            HomeFragment.getHomeFragment()?.showSurpriseDialog(maskMsgBean)
        } catch (e: Exception) {
            AppLogger.e("exception: ", e)
        }
    }
}
