/*
 * Runs a babysit topic chat: it fetches topics from a server, picks which reply to speak, reacts
 * to speech and recognition events, and keeps an idle timer that asks the server for the next
 * topic when nobody acts. startTopicChat must run first, because it registers the voice callback
 * and the broadcast receiver, builds the idle task and sends the first request; cancelTopicChat
 * undoes that setup. Server replies flow from requestTopic into handleSuccessData, which vets the
 * actions with checkDataIsAvailable before handing them to CommandPrase. handleTopicChat and
 * handleTopicChatDirective take in topic data and the exit quiz. All paths share currentStat,
 * currTTS, sessionId, the idle task and configParams, and most UI work is posted onto mHandler.
 */
package com.baidu.voice.assistant.ui.topicchat

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils

import com.baidu.searchbox.common.runtime.AppRuntime
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.config.VoiceErrorMappingConstant
import com.baidu.voice.assistant.log.AppLogger
import com.baidu.voice.assistant.request.CommandPrase
import com.baidu.voice.assistant.sdk.MMSBaseVoiceRecognitionManager
import com.baidu.voice.assistant.sdk.api.VoiceRecognizeCallback
import com.baidu.voice.assistant.sdk.tts.ModelSceneManager
import com.baidu.voice.assistant.sdk.tts.TtsManager
import com.baidu.voice.assistant.structure.router.data.CallServer
import com.baidu.voice.assistant.ui.HomeFragment
import com.baidu.voice.assistant.ui.topicchat.babysit.IBabysitTopicChat
import com.baidu.voice.assistant.ui.topicchat.babysit.IBabysitTopicChatCallback
import com.baidu.voice.assistant.ui.topicchat.model.PopoverBean
import com.baidu.voice.assistant.ui.voice.Stat
import com.baidu.voice.assistant.ui.voice.VoiceAssistantView
import com.baidu.voice.assistant.utils.AssistantEncryptUtils
import com.baidu.voice.assistant.utils.GsonUtils
import com.baidu.voice.assistant.utils.LocalBroadcastUtil
import com.baidu.voice.assistant.utils.NetWorkUtils
import com.baidu.voice.assistant.utils.SoundPlayer
import com.baidu.voice.assistant.utils.UbcManager
import com.baidu.voice.assistant.utils.UrlUtils

import java.util.HashMap

import org.json.JSONArray
import org.json.JSONObject

/**
 * Acts at once as the voice view's recognition callback, the babysit chat controller and a view
 * callback, so one instance receives recognition events, TTS events and server data and keeps a
 * single state for all of them.
 */
class BabysitManager(private var topicChatCallback: IBabysitTopicChatCallback) : VoiceRecognizeCallback,
    IBabysitTopicChat, VoiceAssistantView.VoiceAssistantViewCallback {
    /**
     * 获取当前模式
     * @return
     */
    override fun getCurrMode(): String {
        // Always the fixed babysit mode string, the same value that startTopicChat puts under
        // "type" in configParams.
        return MODE
    }

    override fun cancelTopicChat() {
        // Undoes what startTopicChat set up: the idle timer, the session, the params given to the
        // voice view, the voice callback registration and the broadcast receiver.
        AppLogger.i(TAG, "cancelTopicChat")
        noActionTask?.let {
            mHandler.removeCallbacks(it)
        }
        // An empty string counts as blank, so requestTopic and saveBabyAge stop sending session_id
        // after this.
        sessionId = ""
        configParams.clear()
        val homeFragment = HomeFragment.getHomeFragment()
        homeFragment?.assistantView?.clearConfigParams()
        val homeFragment1 = HomeFragment.getHomeFragment()
        homeFragment1?.assistantView?.removeVoiceRecognizeCallback(this)
        LocalBroadcastUtil.unregisterReceiver(AppRuntime.getAppContext(), broadcastReceiver)
    }

    override fun getCurrStat(): Int {
        return currentStat
    }

    /**
     * 获取当前技能模式
     * 700：普通对话模式
     * 701：对话模式+图片气泡
     * 702：话题引导模式
     */
    override fun getCurrentSkillMode(): Int {
        return currentSkillMode
    }

    private fun setCurrentSkillMode(mode: Int) {
        currentSkillMode = mode
    }

    override fun getCurrImageInfo(): PopoverBean? {
        return currPopoverBean
    }

    override fun startTopicChat(mode: String, passThrough: String?, server: CallServer?) {
        // configParams starts again from only the mode type; session_id and action are added later
        // by handleTopicChat and onSpeechInterrupt.
        configParams.clear()
        configParams.put("type", MODE)
        //添加 voice view 回调
        val homeFragment = HomeFragment.getHomeFragment()
        homeFragment?.assistantView?.addVoiceRecognizeCallback(this)
        AppLogger.i(TAG, "start")
        isChatMode = true
        currPassThrough = passThrough
        // currTTSModelControl starts as the stored greeting scene data, so repeatTTS has something
        // to replay before the first server reply arrives.
        initCurrTts()
        // The idle task must exist before any request goes out, because onSpeechFinish, startVoice
        // and the broadcast receiver all act on it.
        initNoActionTask()
        //处理message
        LocalBroadcastUtil.registerReceiver(AppRuntime.getAppContext(), broadcastReceiver, CANCEL_TASK)
        // The "first" action asks the server for the opening topic; any pass_through given to this
        // method goes out with it and is then cleared.
        requestTopicByAction(ACTION_FIRST)
    }

    //region voice增加的监听
    override fun onVoiceRecogError(errorCode: String?) {
        // A recognition error ends the voice round; network errors move the chat into the error
        // state through showNetError, and every other error only speaks the generic error model.
        AppLogger.d(" errorCode : $errorCode")
        val homeFragment = HomeFragment.getHomeFragment()
        homeFragment?.assistantView?.resetVoiceInteraction(true)
        if (VoiceErrorMappingConstant.isNetError(errorCode)) {
            //网络异常
            showNetError(false)
        } else {
            TtsManager.getInstance().setModelData(MODEL_UNKNOWN_ERROR)
        }
        currResultText = ""
    }

    override fun onIntermediateResultChanged(text: String?) {
        AppLogger.d(" text : $text")
        // Holds the latest partial text, so resetVoiceInteraction can tell whether the user said
        // anything.
        currResultText = text
    }

    override fun onRecognationStatusChanged(stat: Stat?) {
        AppLogger.d(" stat : ${stat?.mCurrentStat}")
        when (stat?.mCurrentStat) {
            2 -> {
            }
            3 -> {
            }
            else -> {
            }
        }
    }

    override fun resetVoiceInteraction(isClose: Boolean) {
        // The action depends on the state when voice input ends: after an interrupted TTS the
        // topic is replayed, and when idle the server is asked for a noAction topic. With isClose
        // false this happens only if nothing was recognized. Example: idle state, isClose false,
        // currResultText "" leads to a noAction request, while a non-empty text does nothing here.
        // In any other state nothing is requested.
        AppLogger.d("isClose :  $isClose   currentStat : $currentStat  currResultText : $currResultText")
        when (currentStat) {
            STAT_INTERRUPT -> if (isClose) {
                repeatTTS()
            } else {
                if (TextUtils.isEmpty(currResultText)) {
                    repeatTTS()
                }
            }
            STAT_NORMAL -> if (isClose) {
                requestTopicByAction(ACTION_NO_ACTION)
            } else {
                if (TextUtils.isEmpty(currResultText)) {
                    requestTopicByAction(ACTION_NO_ACTION)
                }
            }
        }
        currResultText = ""
        // Logs a close event when the user closed voice input and an end event otherwise.
        UbcManager.ubcChildEvent(UbcManager.UBC_ID_CHILD_VOICE_BUTTOM, UbcManager.UBC_FROM_DUXIAOXIAO_CHILD,
            UbcManager.UBC_TYPE_CLICK, null,
            if (isClose) UbcManager.UBC_VALUE_VOICE_CLOSE else UbcManager.UBC_VALUE_VOICE_END)
    }

    override fun showVoiceInteraction() {
        // Stops TTS only while the current topic's reply is playing (STAT_PLAY), so speech from
        // other sources keeps going.
        if (currentStat == STAT_PLAY) {
            TtsManager.getInstance().stop()
        }
        //播放开始语音提示音
        SoundPlayer.get().play(AppRuntime.getAppContext(), R.raw.start_voice)
        val homeFragment = HomeFragment.getHomeFragment()
        // Gives the voice view the current type, session_id and, after an interruption,
        // action=interrupt.
        homeFragment?.assistantView?.setConfigParams(configParams)
        UbcManager.ubcChildEvent(UbcManager.UBC_ID_CHILD_VOICE_BUTTOM, UbcManager.UBC_FROM_DUXIAOXIAO_CHILD,
            UbcManager.UBC_TYPE_CLICK, null, UbcManager.UBC_VALUE_VOICE_START)
    }

    override fun pressDown(): Boolean {
        //清除定时器
        noActionTask?.let {
            mHandler.removeCallbacks(it)
        }
        // Returning false leaves the press to be handled by the view as usual.
        return false
    }

    override fun onErrorByJumpBaiduBox() {
    }

    override fun onFinishSelf() {
    }

    override fun onMicInitializeFailed(errorCode: Int) {
    }

    override fun onMicInitializeSuccess() {
    }

    override fun onMicInitializingBegin() {
    }

    override fun onMicReleased() {
    }

    override fun onVolumeChange(volume: Double, duration: Long) {
    }
    //endregion

    /**
     * 停止语音输入识别
     */
    private fun recognize() {
        AppLogger.i(TAG, "recognize")
        MMSBaseVoiceRecognitionManager.getSharedInstance().stopInputRecognition()
    }

    override fun voiceWaveBodyClick(isWave: Boolean) {
    }

    /**
     * Handler() with no arguments binds to the looper of the thread that builds this manager, so
     * every posted block and the idle task run on that thread.
     */
    private var mHandler: Handler = Handler()

    private var currentSkillMode = SKILL_MODE_COMMON
    /**
     * 默认后台挂起时长时间
     */
    private val DEFAULT_NEXT_TIME_GAP = (5 * 1000).toLong()

    /**
     * 会话id
     */
    private var sessionId: String? = null

    /**
     * 当前situation中的pass_through
     */
    private var currPassThrough: String? = null
    /**
     * 会话状态
     */
    private var currentStat = STAT_NORMAL
    /**
     * 空闲定时器，达到空闲时间后还没有人操作或者自动对话就发送空闲action
     */
    private var noActionTask: Runnable? = null

    /**
     * 是否正在宝宝对话中，true表示在对话中，false表示已经中断对话
     */
    private var isChatMode: Boolean = false

    /**
     * 当前图片popup信息
     */
    private var currPopoverBean: PopoverBean? = null

    /**
     * 当前正在播报的TTS
     */
    private var currTTS: String? = null

    /**
     * Raw model control data for the current topic's reply; repeatTTS replays it when it is not
     * empty.
     */
    private var currTTSModelControl: String? = null

    /**
     * 退出校验的tts
     */
    private var exitTTS: String? = null

    /**
     * Idle delay in milliseconds taken from the last hints block.
     */
    private var nextTimeGap: Long = DEFAULT_NEXT_TIME_GAP

    /**
     * Expected result of the exit quiz, -1 until a close_babysit directive sets it; checkAnswer
     * compares against it.
     */
    private var answer: Int = -1

    /**
     * When the server asks to wait for the user, onSpeechFinish does not start the idle timer.
     */
    private var waitUserAction: Boolean = false

    /*region voice*/
    //当前识别结果
    private var currResultText: String? = null
    /*endregion*/
    val configParams: HashMap<String, Any> = HashMap()

    /**
     * A CANCEL_TASK broadcast only cancels the pending idle request; chat mode and state stay as
     * they are.
     */
    private var broadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val action = intent?.action
            AppLogger.d(" action : $action")
            if (TextUtils.equals(action, CANCEL_TASK)) {
                //去除定时器
                noActionTask?.let {
                    mHandler.removeCallbacks(it)
                }
            }
        }
    }

    fun onSpeechStart(curText: String?) {
        // A reply counts as the current topic only when its text equals currTTS; any other text is
        // marked STAT_PLAY_OTHER so that onSpeechFinish replays the topic afterwards.
        AppLogger.i(TAG, "onSpeechStart curText is $curText currTTS : $currTTS")
        if (curText != currTTS) {
            changeStat(STAT_PLAY_OTHER)
        } else {
            changeStat(STAT_PLAY)
        }
        if (curText != exitTTS) {
            isChatMode = true
        }
    }

    /**
     * 播放被中断
     */
    fun onSpeechInterrupt(curText: String?) {
        AppLogger.d("curText : $curText")
        // Marks the interruption so that resetVoiceInteraction replays the topic, and tells the
        // voice view through configParams.
        changeStat(STAT_INTERRUPT)
        configParams.put("action", "interrupt")
    }

    fun onSpeechFinish(curText: String?) {
        AppLogger.d("start curText : $curText  currentStat : $currentStat")
        // Only a finished current-topic reply moves on. A recognition error shows the network
        // error, another reply causes a replay of the topic, and the current reply returns to idle
        // and arms the idle timer. Example: STAT_PLAY in common mode, waitUserAction false and
        // nextTimeGap 3000 lead to STAT_NORMAL and a noAction request after three seconds unless
        // the user acts first.
        if (!isChatMode) {
            return
        }
        if (currentStat == STAT_RECO_ERROR) {
            showNetError(false)
            return
        }
        if (currentStat != STAT_PLAY && currentStat != STAT_PLAY_OTHER) {
            return
        }
        AppLogger.i(TAG, "onSpeechFinish curText is $curText  currentStat is $currentStat")
        if (currentStat == STAT_PLAY_OTHER) {
            topicChatCallback.hideBabysitClickFeedbackWindow()
            repeatTTS()
            return
        }
        changeStat(STAT_NORMAL)
        //话题引导模式下不启动定时器
        if (getCurrentSkillMode() == SKILL_MODE_LIST) {
            return
        }
        if (!waitUserAction) {
            // Removing before posting keeps a single pending idle task instead of stacking
            // several.
            if (noActionTask != null) {
                mHandler.removeCallbacks(noActionTask)
            }
            if (noActionTask != null) {
                mHandler.postDelayed(noActionTask, nextTimeGap)
            }
        }
        // The interrupt marker applies only to the voice round that follows the interrupted reply.
        configParams.remove("action")
    }

    override fun checkAnswer(answer: Int): Boolean {
        return this.answer == answer
    }

    /**
     * Sends the chosen age to the server with the same session and type query as topic requests;
     * the reply is only logged and failures are ignored.
     */
    override fun saveBabyAge(desc: String, select: Int) {
        AppLogger.i(TAG, "saveBabyAge desc is $desc  select is $select")

        val requestHeaders: Map<String, String?> = mutableMapOf("Content-Type" to "application/json")
        val requestBody = mutableMapOf("desc" to desc, "select" to "$select")
        val queryMap = mutableMapOf<String, String>()
        if (!sessionId.isNullOrBlank()) {
            queryMap["session_id"] = sessionId!!
        }
        queryMap["type"] = "babysit"
        // t is in seconds, and sign is the SHA-256 of that same string.
        val t = "${(System.currentTimeMillis() / 1000)}"
        queryMap["t"] = t
        queryMap["sign"] = AssistantEncryptUtils.encryptSHA256(t)
        // Null header values become empty strings, because the request takes a non-null String
        // map.
        NetWorkUtils.postRequest(UrlUtils.generateSaveBabyAgeUrl(queryMap), requestHeaders.mapValues { it.value ?: "" }, requestBody,
            object : NetWorkUtils.HttpRequestCallBack {
                override fun onSuccess(body: String?, code: Int) {
                    AppLogger.i(TAG, "saveBabyAge response is $body code is $code")
                }

                override fun onFail(e: Exception?) {
                    //ignore
                    AppLogger.i(TAG, "saveBabyAge e is $e")
                }

            })
    }

    /**
     * Setting STAT_PLAY_OTHER makes the feedback speech that follows end in a replay of the
     * current topic through onSpeechFinish.
     */
    override fun clickFeedBack() {
        AppLogger.i(TAG, "clickFeedBack")
        if (noActionTask != null) {
            mHandler.removeCallbacks(noActionTask)
        }
        changeStat(STAT_PLAY_OTHER)
    }

    /**
     * Asks for the exit quiz data; isAskQuit true makes a failed or incomplete reply show the quit
     * error instead of speaking the generic error.
     */
    override fun askBabyQuitData() {
        AppLogger.i(TAG, "askBabyQuitData")
        val queryMap = mutableMapOf<String, String>()
        queryMap["act"] = ACTION_TOPIC
        queryMap["new_topic"] = "3"
        requestTopic(queryMap, null, true)
    }

    override fun repeatTTS() {
        AppLogger.i(TAG, "repeatTTS")
        // The popup is shown again and parsing is marked as done, so the screen matches the
        // replayed topic. Without stored model data the idle task runs at once and a new noAction
        // topic is requested in place of a replay.
        isChatMode = true
        //刷新图片popup
        currPopoverBean?.let {
            topicChatCallback.showChatPopup(it)
            topicChatCallback.onBabysitDataParseEnd()
        }
        if (!TextUtils.isEmpty(currTTSModelControl)) {
            TtsManager.getInstance().setModelDataByData(currTTSModelControl, "babysitter_babygreetings")
        } else {
            startVoice()
        }
    }

    //region call server interface
    override fun callServer(url: String?) {
        // Cancels the idle timer and posts to the given URL with an empty body; the reply goes
        // through the same success and failure handling as a normal topic request.
        if (noActionTask != null) {
            mHandler.removeCallbacks(noActionTask)
        }
        AppLogger.i(TAG, "callServer url is $url")
        if (url.isNullOrEmpty()) {
            return
        }
        val requestHeaders = mutableMapOf("Content-Type" to "application/json")
        //这里requestbody填空
        NetWorkUtils.postRequest(url, requestHeaders, null,
            object : NetWorkUtils.HttpRequestCallBack {
                override fun onSuccess(response: String?, statusCode: Int) {
                    AppLogger.d(TAG, " response: $response")
                    handleSuccessData(response, false)
                }

                override fun onFail(e: Exception?) {
                    handleFailData(false)
                }
            })
    }

    override fun startVoice() {
        // Posting the idle task with no delay requests a noAction topic right away if chat mode is
        // still on when it runs.
        isChatMode = true
        if (noActionTask != null) {
            mHandler.postDelayed(noActionTask, 0L)
        }
    }

    override fun stopVoice() {
        // Stops chat handling and the idle timer; showNetError uses this to halt the chat after a
        // network error.
        isChatMode = false
        if (noActionTask != null) {
            mHandler.removeCallbacks(noActionTask)
        }
    }

    /**
     * 按action请求话题
     */
    //region requestTopic
    fun requestTopicByAction(action: String) {
        // Every topic request goes out as act=topic, with the action naming why it was sent
        // (first, noAction).
        AppLogger.i(TAG, "requestTopicByAction action is $action")
        val queryMap = mutableMapOf<String, String>()
        queryMap["act"] = ACTION_TOPIC
        queryMap["action"] = action
        requestTopic(queryMap, null, false)
    }

    /**
     * Clears the last recognized text, adds the session, the type and a one-time pass_through to
     * the query, and sends the request; the reply reaches handleSuccessData or handleFailData with
     * the same isAskQuit.
     */
    private fun requestTopic(queryMap: MutableMap<String, String>, postParams: Map<String, String?>?, isAskQuit: Boolean) {
        currResultText = ""
        val requestHeaders: Map<String, String?> = mutableMapOf("Content-Type" to "application/json")
        if (!sessionId.isNullOrBlank()) {
            queryMap["session_id"] = sessionId!!
        }
        queryMap["type"] = "babysit"
        if (!TextUtils.isEmpty(currPassThrough)) {
            queryMap["pass_through"] = currPassThrough!!
            // Clearing it makes pass_through go out on exactly one request until handleTopicChat
            // stores a new one.
            currPassThrough = null
        }
        NetWorkUtils.postRequest(UrlUtils.generateGetTopicUrl(queryMap), requestHeaders.mapValues { it.value ?: "" }, postParams?.mapValues { it.value ?: "" },
            object : NetWorkUtils.HttpRequestCallBack {
                override fun onSuccess(body: String?, code: Int) {
                    AppLogger.i(TAG, "response is $body")
                    handleSuccessData(body, isAskQuit)
                }

                override fun onFail(e: Exception?) {
                    handleFailData(isAskQuit)
                    e?.printStackTrace()
                }

            })
    }

    fun handleSuccessData(response: String?, isAskQuit: Boolean) {
        // The reply is parsed on mHandler's thread. A null response does nothing. Status 0 with a
        // known business and usable actions goes to CommandPrase. Any other status, unknown
        // business, unusable actions or parse failure speaks the generic error, or shows the quit
        // error when isAskQuit is true.
        mHandler.post {
            if (response != null) {
                try {
                    val responseJson = JSONObject(response)
                    if (responseJson.getInt("status") == 0) {
                        val dataJson = responseJson.getJSONObject("data")
                        val actions = dataJson.getJSONArray("actions")
                        // For a quit request the actions must hold a full close_babysit quiz;
                        // checkQuiteData has already posted the quit error when they do not.
                        if (isAskQuit && !checkQuiteData(actions)) {
                            return@post
                        }
                        val business = dataJson.getString("business")
                        if (business == BUSINESS_VOICE_CHAT || business == BUSINESS_VIDEO_CHAT || business == BUSINESS_BABYSIT) {
                            val isAvailable = checkDataIsAvailable(actions)
                            AppLogger.d(" isAvailable : $isAvailable")
                            if (isAvailable) {
                                //解析和播放
                                CommandPrase.parseCommand(null, dataJson, null)
                            } else {
                                //tts播报与服务器交互异常
                                TtsManager.getInstance().setModelData(MODEL_UNKNOWN_ERROR)
                            }
                        } else {
                            //tts播报与服务器交互异常
                            TtsManager.getInstance().setModelData(MODEL_UNKNOWN_ERROR)
                        }
                        AppLogger.i(TAG, "currTTS is $currTTS")
                    } else {
                        if (isAskQuit) {
                            showNetError(isAskQuit)
                        } else {
                            TtsManager.getInstance().setModelData(MODEL_UNKNOWN_ERROR)
                        }
                    }
                } catch (e: Exception) {
                    if (isAskQuit) {
                        showNetError(isAskQuit)
                    } else {
                        TtsManager.getInstance().setModelData(MODEL_UNKNOWN_ERROR)
                    }
                    AppLogger.e("exception: ", e)
                }
            }
        }
    }

    fun handleFailData(isAskQuit: Boolean) {
        // A failed quit request shows the quit error; any other failed request only speaks the
        // generic error model.
        if (isAskQuit) {
            showNetError(isAskQuit)
        } else {
            TtsManager.getInstance().setModelData(MODEL_UNKNOWN_ERROR)
        }
    }

    /**
     * Returns true when any directive action named close_babysit has non-empty left_operand,
     * right_operand and operator. The first malformed action stops the scan and is logged, so
     * later actions are not checked. When nothing qualifies it posts the quit error itself.
     */
    fun checkQuiteData(actions: JSONArray): Boolean {
        var isAvailable = false
        var exception: Exception? = null
        try {
            for (i in 0 until actions.length()) {
                try {
                    val actionItem = actions.getJSONObject(i)
                    val idFlag = actionItem.getString("id")
                    if (idFlag == ACTION_DURECTIVE) {
                        val data = actionItem.getJSONObject("data")
                        val name = data.getString("name")
                        if (name == CMD_CLOSE_BABYSIT) {
                            val extra = data.getJSONObject("extra")
                            val leftOperand = extra.getString("left_operand")
                            val rightOperand = extra.getString("right_operand")
                            val operator = extra.getString("operator")
                            val answer = extra.getInt("answer")
                            if (!TextUtils.isEmpty(leftOperand) && !TextUtils.isEmpty(rightOperand)
                                && !TextUtils.isEmpty(operator)) {
                                isAvailable = true
                            }
                        }
                    }
                } catch (e: Exception) {
                    exception = e
                    break
                }

            }
        } catch (e: Exception) {
            exception = e
        }
        if (exception != null) {
            AppLogger.e("exception: ", exception)
        }
        if (!isAvailable) {
            mHandler.post {
                topicChatCallback.showQuitError()
            }
        }
        return isAvailable
    }

    override fun handleTopicChat(data: String) {
        AppLogger.i(TAG, "handleTopicChat data is $data")
        // Topic data arriving after chat mode was switched off is dropped.
        if (!isChatMode) {
            return
        }
        try {
            // Parsing is wrapped in start and end callbacks; the finally block sends the end
            // callback even when parsing fails.
            topicChatCallback.onBabysitDataParseStart()
            //默认获取到数据为普通的SKillMode
            setCurrentSkillMode(SKILL_MODE_COMMON)
            val dataJson = JSONObject(data)
            if (dataJson.has("session_id")) {
                sessionId = dataJson.getString("session_id")
                configParams.put("session_id", sessionId!!)
            }
            if (dataJson.has("popover")) {
                setCurrentSkillMode(SKILL_MODE_IMAGE)
                val popoverJson = dataJson.getJSONObject("popover")
                val popoverData = GsonUtils.fromJson(popoverJson.toString(), PopoverBean::class.java)
                topicChatCallback.showChatPopup(popoverData)
                currPopoverBean = popoverData
            } else {
                currPopoverBean = null
                // A reply without a popover drops the stored popup, so repeatTTS will not show an
                // old one.
                mHandler.post {
                    topicChatCallback.cleanPreDate()
                }
            }
            if (dataJson.has("hints")) {
                val hintsJson = dataJson.getJSONObject("hints")
                // Seconds become milliseconds: next_timegap 3 gives 3000 ms, 0 gives 0, and -1
                // falls back to 5000. A hints block without next_timegap throws, which skips the
                // remaining keys and speaks the generic error.
                waitUserAction = hintsJson.optInt("wait_user_action") == 1
                val nextTimeGapSet = hintsJson.getInt("next_timegap")
                //next_timegap小于0时，启用默认值DEFAULT_NEXT_TIME_GAP
                if (nextTimeGapSet < 0) {
                    nextTimeGap = DEFAULT_NEXT_TIME_GAP
                } else {
                    nextTimeGap = nextTimeGapSet * 1000L
                }
                AppLogger.i(TAG, "handleTopicChat nextTimeGap is $nextTimeGap")
            } else {
                // Without hints the idle timer is armed again; nextTimeGap keeps its last value.
                waitUserAction = false
            }
            if (dataJson.has("extra")) {
                val extra = dataJson.getJSONObject("extra")
                if (extra.has("pass_through")) {
                    val passthrough = extra.optString("pass_through")
                    currPassThrough = passthrough
                }
            }
            //处理话题引导逻辑
            if (dataJson.has("guides")) {
                setCurrentSkillMode(SKILL_MODE_LIST)
                val guidesData = dataJson.getJSONObject("guides")
                AppLogger.d(TAG, "guides : $guidesData")
                topicChatCallback.showBabysitGuides(guidesData)
            }
            //处理固定技能的逻辑
            if (dataJson.has("skills")) {
                val skillsData = dataJson.getJSONArray("skills")
                AppLogger.d(TAG, "skills : $skillsData")
                topicChatCallback.showFixedSkills(skillsData)
            }
            //处理测验答题popup逻辑
            if (dataJson.has("test")) {
                val testData = dataJson.getJSONObject("test")
                AppLogger.d(TAG, "test : $testData")
                topicChatCallback.showSkillTestPopup(testData)
            }
            //处理测验讲解popup逻辑
            if (dataJson.has("test_result")) {
                val testResult = dataJson.getJSONObject("test_result")
                AppLogger.d(TAG, "testResult : $testResult")
                topicChatCallback.showSkillTestResultPopup(testResult)
            }
        } catch (e: Exception) {
            TtsManager.getInstance().setModelData(MODEL_UNKNOWN_ERROR)
            AppLogger.e("exception: ", e)
        } finally {
            topicChatCallback.onBabysitDataParseEnd()
        }
    }

    /**
     * Only close_babysit is taken here: it stores the quiz answer and posts the exit test with its
     * operands. The method returns true for that name even when parsing fails, and false for every
     * other command.
     */
    override fun handleTopicChatDirective(cmdName: String, data: String): Boolean {
        AppLogger.i(TAG, "handleTopicChatDirective data is $data")
        if (cmdName == CMD_CLOSE_BABYSIT) {
            try {
                val dataJson = JSONObject(data)
                val extra = dataJson.getJSONObject("extra")
                val leftOperand = extra.getString("left_operand")
                val rightOperand = extra.getString("right_operand")
                val operator = extra.getString("operator")
                answer = extra.getInt("answer")
                mHandler.post {
                    topicChatCallback.showBabyExitTest(leftOperand, rightOperand, operator)
                }
            } catch (e: Exception) {
                AppLogger.e("exception: ", e)
            }
            return true
        }
        return false
    }

    /**
     * Scans the actions for a directive and for the speech of the assistant action with seq_num 0.
     * Any directive makes that speech the exit speech; otherwise non-empty speech becomes the
     * current topic reply with its quotes removed. Returns false only when neither is found.
     * Example: one assistant action with seq_num 0 and usable modelcontrol sets currTTS and
     * returns true.
     */
    private fun checkDataIsAvailable(actions: JSONArray): Boolean {
        var hasDirective = false
        var exception: Exception? = null
        var modeTts: String? = null
        var modelData: String? = null
        try {
            for (i in 0 until actions.length()) {
                try {
                    val actionItem = actions.getJSONObject(i)
                    val idFlag = actionItem.getString("id")
                    if (idFlag == ACTION_DURECTIVE) {
                        hasDirective = true
                    }
                    if (idFlag == ACTION_ASS) {
                        val seqNum = actionItem.getInt("seq_num")
                        if (seqNum == 0) {
                            val data = actionItem.getJSONObject("data")
                            modelData = data.optString("modelcontrol")
                            modeTts = ModelSceneManager.getModeTts(modelData)
                        }
                    }
                } catch (e: Exception) {
                    exception = e
                    break
                }

            }
        } catch (e: Exception) {
            exception = e
        }
        if (exception != null) {
            AppLogger.e("exception: ", exception)
        }
        if (hasDirective) {
            exitTTS = modeTts
        } else if (!TextUtils.isEmpty(modeTts)) {
            currTTSModelControl = modelData
            // currTTS is compared with the text given to onSpeechStart, so its quotes are removed
            // before storing.
            currTTS = modeTts?.replace("\"", "")
            AppLogger.i(TAG, "currTTS is $currTTS")
        } else {
            return false
        }
        return true
    }

    private fun changeStat(newstat: Int) {
        // Only logs a label for known states; the new state is stored in every case.
        when (newstat) {
            STAT_NORMAL -> AppLogger.i(TAG, "changeStat 空闲态")
            STAT_LISTEN -> AppLogger.i(TAG, "changeStat 聆听态")
            STAT_READ -> AppLogger.i(TAG, "changeStat 朗读中")
            STAT_IN_RECOG -> AppLogger.i(TAG, "changeStat 识别中")
            STAT_PLAY -> AppLogger.i(TAG, "changeStat TTS播报中")
            STAT_RECO_ERROR -> AppLogger.i(TAG, "changeStat 错误态")
            STAT_INTERRUPT -> AppLogger.i(TAG, "changeStat TTS播报中断")
        }
        currentStat = newstat
    }

    private fun initNoActionTask() {
        noActionTask = object : Runnable {
            override fun run() {
                AppLogger.i(TAG, "noActionTask start")
                // When the delay ends, the voice view is reset and a noAction topic is requested,
                // but only while chat mode is still on.
                if (isChatMode) {
                    val homeFragment = HomeFragment.getHomeFragment()
                    homeFragment?.assistantView?.resetVoiceInteraction(true)
                    requestTopicByAction(ACTION_NO_ACTION)
                }
            }
        }
    }

    /**
     * Runs on mHandler. A quit request only shows the quit error. Otherwise chat mode and the idle
     * timer stop, the error is shown and the state becomes STAT_RECO_ERROR, which makes
     * onSpeechFinish show the error again.
     */
    fun showNetError(isAskQuit: Boolean) {
        AppLogger.i(TAG, "showNetError isAskQuit is $isAskQuit")
        mHandler.post {
            if (isAskQuit) {
                topicChatCallback.showQuitError()
            } else {
                stopVoice()
                topicChatCallback.netError()
                changeStat(STAT_RECO_ERROR)
            }
        }
    }

    private fun initCurrTts() {
        currTTSModelControl = ModelSceneManager.getModelData("babysitter_babygreetings")
    }

    /**
     * Returns true only when CommandPrase takes a usable command. Outside chat mode it returns
     * false without speaking; a null command, an unknown business, unusable actions or a parse
     * error speak the generic error and return false.
     */
    override fun executeWiseSearch(voiceItems: List<String>?, jsonCommand: JSONObject?, bundle: Bundle?): Boolean {
        UbcManager.ubcEvent(UbcManager.UBC_ID_VOICE, UbcManager.UBC_TYPE_SHOW, null, UbcManager.UBC_VALUE_VOICE_CHAR)
        val homeFragment = HomeFragment.getHomeFragment()
        homeFragment?.assistantView?.resetVoiceInteraction(true)
        if (!isChatMode) {
            return false
        }
        AppLogger.i(TAG, "jsonCommand is $jsonCommand")
        try {
            val jsonBusi = jsonCommand?.getString("business")
            if (jsonBusi == BUSINESS_VOICE_CHAT || jsonBusi == BUSINESS_VIDEO_CHAT || jsonBusi == BUSINESS_BABYSIT) {
                val actions = jsonCommand!!.getJSONArray("actions")
                val isAvailable = checkDataIsAvailable(actions)
                if (isAvailable) {
                    //解析和播放
                    return CommandPrase.parseCommand(voiceItems, jsonCommand, bundle)
                }
            }
        } catch (e: Exception) {
            AppLogger.e("exception: ", e)
        }
        //tts播报与服务器交互异常
        TtsManager.getInstance().setModelData(MODEL_UNKNOWN_ERROR)
        return false
    }
    //endregion

    companion object {
        private val TAG = "BabysitManager"
        private val MODE = "babysit"
        private val CANCEL_TASK = "com.baidu.voice.assistant.CANCEL_TASK"

        private val ACTION_FIRST = "first"
        private val ACTION_NO_ACTION = "noAction"
        private val ACTION_TOPIC = "topic"
        private val ACTION_DURECTIVE = "directive"
        private val ACTION_ASS = "assistant"
        private val CMD_CLOSE_BABYSIT = "close_babysit"

        private val BUSINESS_VOICE_CHAT = "voice_chat"
        private val BUSINESS_VIDEO_CHAT = "video_chat"
        private val BUSINESS_BABYSIT = "babysit"

        private val MODEL_UNKNOWN_ERROR = "unknown_error"

        /**
         * Skill modes returned by getCurrentSkillMode: common chat, chat with an image popup, and
         * topic guides.
         */
        private val SKILL_MODE_COMMON = 700
        private val SKILL_MODE_IMAGE = 701
        private val SKILL_MODE_LIST = 702

        /**
         * 空闲态
         */
        private val STAT_NORMAL = 0
        /**
         * 聆听态
         */
        private val STAT_LISTEN = 1
        /**
         * 朗读中
         */
        private val STAT_READ = 2
        /**
         * 识别中
         */
        private val STAT_IN_RECOG = 3
        /**
         * TTS播报
         */
        private val STAT_PLAY = 4
        /**
         * 错误态
         */
        private val STAT_RECO_ERROR = 5
        /**
         * 正在播报的不是当前话题的TTS
         */
        private val STAT_PLAY_OTHER = 6
        /**
         * 音频被打断
         */
        private val STAT_INTERRUPT = 7

    }
}
