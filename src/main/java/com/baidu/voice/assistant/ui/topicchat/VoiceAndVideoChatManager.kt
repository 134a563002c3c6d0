/*
 * Runs a voice or video topic chat. It opens a turn by posting an action to the topic server, or
 * by calling a pushed server URL, and it starts long-speech recognition with itself as the
 * recognition callback. A shared status value moves through listening, speaking, recognizing, TTS,
 * idle and error, and each change is reported to the TopicChatCallback. Server replies from
 * netCallback or executeWiseSearch reach CommandPrase only when they carry speech or a directive;
 * handleTopicChat then reads the session id, timing hints, popover, pass-through and share data.
 * The TTS start and finish callbacks decide whether to listen again at once or to arm delayTask,
 * which sends a follow-up request when the user stays silent.
 */
package com.baidu.voice.assistant.ui.topicchat

import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import com.baidu.searchbox.config.QuickPersistConfig
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.config.VoiceErrorMappingConstant
import com.baidu.voice.assistant.log.AppLogger
import com.baidu.voice.assistant.request.CommandPrase
import com.baidu.voice.assistant.sdk.MMSBaseVoiceRecognitionManager
import com.baidu.voice.assistant.sdk.api.VoiceRecognizeCallback
import com.baidu.voice.assistant.sdk.tts.ModelSceneManager
import com.baidu.voice.assistant.sdk.tts.TtsManager
import com.baidu.voice.assistant.structure.ApplicationDelegate
import com.baidu.voice.assistant.structure.router.DuScheme
import com.baidu.voice.assistant.structure.router.SchemeCallServerHandler
import com.baidu.voice.assistant.structure.router.data.CallServer
import com.baidu.voice.assistant.ui.chat.ChatFeedBackView
import com.baidu.voice.assistant.ui.decoration.ModelInfoManager
import com.baidu.voice.assistant.ui.share.topicChat.TopicChatShareManager
import com.baidu.voice.assistant.ui.topicchat.model.PopoverBean
import com.baidu.voice.assistant.ui.topicchat.model.QuitSkillBean
import com.baidu.voice.assistant.ui.voice.Stat
import com.baidu.voice.assistant.ui.webview.recommendword.RecommendWordModel
import com.baidu.voice.assistant.utils.GsonUtils
import com.baidu.voice.assistant.utils.NetWorkUtils
import com.baidu.voice.assistant.utils.SoundPlayer
import com.baidu.voice.assistant.utils.UbcManager
import com.baidu.voice.assistant.utils.UrlUtils
import org.json.JSONArray
import org.json.JSONObject

class VoiceAndVideoChatManager : VoiceRecognizeCallback, TopicChatInterface{
    private val TAG = "VoiceAndVideoChatManager"
    /**
     * Fallback silence timeout in milliseconds, used when the reply has no hints or a negative
     * duration; 4000 matches the hint default of 4 seconds times 1000.
     */
    private var DEFAULT_NO_ACTION_TIME = 4000L
    /**
     * Fallback pause after TTS when no answer is expected; 2000 equals the hint default of 2
     * seconds times 1000.
     */
    private var DEFAULT_NEXT_TIME_GAP = 2000L

    private var topicChatCallback: TopicChatCallback
    /**
     * True while a chat is running; stopVoice clears it, and after that netCallback drops replies
     * and onSpeechFinish does not restart listening.
     */
    private var isChatMode: Boolean = false
    /**
     * Read from the hint need_user_answer: when true, recognition restarts right after TTS; when
     * false, delayTask runs after nextTimeGap and sends an empty action.
     */
    private var needAnswer: Boolean
    /**
     * Delay after startVoice before delayTask fires, unless intermediate text, TTS start, an error
     * or stopVoice cancels it first.
     */
    private var noActionTime: Long
    private var nextTimeGap: Long
    /**
     * Taken from the server reply and sent as session_id with each request and recognition start
     * while it is non-blank; it also gates the feedback view.
     */
    private var sessionId: String? = null
    /**
     * Latest intermediate recognition text; empty means the user has said nothing this turn, and
     * the click handlers use that to choose between asking the server and acting on recognition.
     */
    private var currResultText: String? = null
    /**
     * JSON array text of guide words, sent as voice_interaction.guides with every startVoice until
     * cleanVoiceFlag clears it after an accepted reply.
     */
    private var recWordsStr: String?
    private lateinit var mHandler : Handler
    private var currLongSpeechMode: String
    private var currentStat : Int
    /**
     * Set by the close directives; the next qualifying onSpeechFinish then closes the chat instead
     * of listening again.
     */
    private var isExit: Boolean = false
    /**
     * Indexed by clickGuides and searched by id in clickGuidesById.
     */
    private var recWords: List<RecommendWordModel> = mutableListOf()
    /**
     * Popover parsed from the latest reply, or null when that reply had none.
     */
    private var currPopoverBean: PopoverBean? = null
    /**
     * One-shot value from a reply's extra block; requestTopic sends it once as pass_through and
     * then clears it.
     */
    private var currPassThrough: String? = null
    /**
     * When set, the next requestTopic calls this pushed URL instead of the topic URL;
     * requestTopicFromPush and cleanVoiceFlag clear it.
     */
    private var mCallServer: CallServer? = null
    /**
     * Set when the body is tapped during TTS. The next startVoice then sends action speakingBody,
     * and delayTask asks for speakingBody; most cancel paths reset it.
     */
    private var isInterruptByClickBody: Boolean
    /**
     * Silence timer body built by initDelayTask; every removeCallbacks and postDelayed in this
     * class uses this single instance.
     */
    private var delayTask : Runnable? = null

    /**
     * Handler() binds to the Looper of the calling thread, so the manager is built on a thread
     * that has one; initDelayTask runs last so the timers have a task to post.
     */
    constructor(topicChatCallback: TopicChatCallback){
        DEFAULT_NO_ACTION_TIME = 4000L
        DEFAULT_NEXT_TIME_GAP = 2000L
        needAnswer = true
        noActionTime = DEFAULT_NO_ACTION_TIME
        nextTimeGap = DEFAULT_NEXT_TIME_GAP
        mHandler = Handler()
        currLongSpeechMode = "voice_chat"
        currentStat = TopicChatConstant.TOPIC_CHAT_STAT_LISTENING
        recWords = mutableListOf()

        currPassThrough = null
        currPopoverBean = null
        isInterruptByClickBody = false
        recWordsStr = null
        mCallServer = null

        this.topicChatCallback = topicChatCallback

        initDelayTask()
    }

    /**
     * 问一问宝宝的状态
     * */
    override fun askBabyQuitData(){
        // Only forwards to the TopicChatInterface default; none of this class's state is touched,
        // and the same holds for the next four overrides.
        super.askBabyQuitData()
    }

    /**
     * 校验答案
     * */
    override fun checkAnswer(index: Int) : Boolean{
        return super.checkAnswer(index)
    }

    /**
     *  点赞反馈
     * */
    override fun clickFeedBack() {
        super.clickFeedBack()
    }

    /**
     * 重播方法 -覆写
     * */
    override fun repeatTTS(){
        super.repeatTTS()
    }

    /**
     * 保存宝宝状态信息 - 覆写
     * */
    override fun saveBabyAge(desc: String, age: Int) {
        super.saveBabyAge(desc,age)
    }

    /** 切换长语音模式
     * @param mode type模式
     */
    override fun changeTopicChatMode(mode: String){
        // Only changes the field; the new mode is used from the next startVoice or requestTopic,
        // unlike closeCamera, which also pushes it to the recognizer.
        currLongSpeechMode = mode
    }

    /**
     * 打开语音/视频聊天
     * */
    override fun startTopicChat(mode: String, passThrough: String?, callServer : CallServer?){
        // A pushed CallServer stored here makes the first requestTopic call its URL in place of
        // the topic request.
        mCallServer = callServer
        AppLogger.i(TAG, "startTopicChat mode is $mode  passThrough is $passThrough")
        currLongSpeechMode = mode
        isChatMode = true
        isExit = false
        currPassThrough = passThrough

        // Voice mode asks the server at once with action first. Video mode asks the callback for a
        // picture, and recognizePic maps both entry actions back to a first request. Any other
        // mode only sets the flags.
        if (mode == "voice_chat"){
            requestTopicByAction("first")
        }else if (mode == "video_chat"){
            // The persisted flag defaults to true, so only the first video chat on the device
            // sends firstEnterVideo; the flag is then stored as false.
            if (QuickPersistConfig.getInstance().getBoolean("topic_chat_key_first_video", true)) {
                topicChatCallback.recognizePic("firstEnterVideo")
                QuickPersistConfig.getInstance().putBoolean("topic_chat_key_first_video", false);
            } else {
                topicChatCallback.recognizePic("enterVideo")
            }
        }
    }

    /***
     * 说完了
     * */
    private fun recognize() {
        AppLogger.i(TAG, "recognize")
        // Reached only from a wave tap while the user is speaking, to end the current utterance.
        MMSBaseVoiceRecognitionManager.getSharedInstance().stopInputRecognition()
    }

    override fun cancelTopicChat() {
        AppLogger.i(TAG, "cancelTopicChat")
        // A cleared id is left out of requests and keeps the feedback view hidden.
        sessionId = null
        // stopVoice also clears isChatMode, so replies that arrive after the cancel are dropped.
        stopVoice()
        cleanShare()

    }


    /**
     * 获取当前语音状态
     * */
    override fun getCurrStat() : Int{
        return currentStat
    }

    /**
     * 获取当前模式
     * */
    override fun getCurrMode() : String{
        return currLongSpeechMode
    }

    /**
     * 获取当前图片数据
     * */
    override fun getCurrImageInfo(): PopoverBean?{
        return currPopoverBean
    }

    /**
     * 切换摄像头
     * */
    override fun changeCamera() {
        // The camera is switched only before the user has spoken in this turn and never while TTS
        // plays.
        if (TextUtils.isEmpty(currResultText) && currentStat != TopicChatConstant.TOPIC_CHAT_STAT_TTS) {
            topicChatCallback.recognizePic("changeCamera")
        }
    }

    /**
     * 关闭视频模式
     * */
    override fun closeCamera() {
        UbcManager.ubcTopicChatTimeEvent(true)
        UbcManager.setCurrFrom(UbcManager.UBC_FROM_TOPIC_VOICE)
        UbcManager.ubcTopicChatTimeEvent(false)
        currLongSpeechMode = "voice_chat"
        // The recognizer config is set before changeLongSpeechMode so the switch runs with type
        // voice_chat.
        MMSBaseVoiceRecognitionManager.getSharedInstance().putConfig("type", currLongSpeechMode)
        MMSBaseVoiceRecognitionManager.getSharedInstance().changeLongSpeechMode()
    }

    /**
     * 点击波纹或主体
     * @param isWave : true wave 、false body
     * */
    override fun voiceWaveBodyClick(isWave : Boolean){
        AppLogger.i(TAG, "voiceWaveBodyClick isWave is $isWave")
        // Wave tap: with no text yet it asks the server with listeningWave; if the user is
        // speaking it ends input; otherwise it does nothing.
        if (isWave) {
            topicChatCallback.hideGuides()
            if (TextUtils.isEmpty(currResultText)) {
                requestTopicByAction("listeningWave")
            } else {
                if (currentStat == TopicChatConstant.TOPIC_CHAT_STAT_SPEAKING) {
                    recognize()
                }
            }
        }else{
            // Body tap: the TTS case comes first, so a tap during playback only stops speech and
            // never sends a request. Next, with no text yet, it asks with listeningBody. While
            // speaking or recognizing, it restarts recognition.
            when {
                currentStat == TopicChatConstant.TOPIC_CHAT_STAT_TTS -> {
                    TtsManager.getInstance().stop()
                    // Makes the next startVoice send speakingBody, and makes delayTask request
                    // speakingBody if the user stays silent.
                    isInterruptByClickBody = true
                }
                TextUtils.isEmpty(currResultText) -> {
                    requestTopicByAction("listeningBody")
                }
                currentStat == TopicChatConstant.TOPIC_CHAT_STAT_SPEAKING || currentStat == TopicChatConstant.TOPIC_CHAT_STAT_RECOGNIZE  -> {
                    stopVoice()
                    startVoice()
                }
            }
        }
    }

    /**
     * TTS结束
     * @param tts text
     * */
    fun onSpeechFinish(curText: String?) {
        // While the drop scene is active, the text is handed to ModelInfoManager and the chat
        // state is left unchanged.
        if (ModelInfoManager.queryIsNeedDrop(ModelInfoManager.DropModelSence.TOPICCHAT)) {
            ModelInfoManager.setSenceData(curText)
            return
        }
        // Only a finish in the TTS or feedback state goes on, so a stray finish while listening or
        // idle cannot restart recognition.
        if (currentStat != TopicChatConstant.TOPIC_CHAT_STAT_TTS && currentStat != TopicChatConstant.TOPIC_CHAT_STAT_FEEDBACK) {
            return
        }
        if (ModelSceneManager.getCurSceneTag() == "decorate_drop") {
            return
        }

        AppLogger.i(TAG, "onSpeechFinish curText is $curText")
        // After a close directive, the close is posted to the handler and listening does not
        // resume.
        if (isExit) {
            mHandler.post(object : Runnable {
                override fun run() {
                    topicChatCallback.closeTopicChat()
                }
            })
            isExit = true
            return
        }

        changeStat(TopicChatConstant.TOPIC_CHAT_STAT_IDLE)

        topicChatCallback.hideSpeechBubble()
        mHandler.post(object : Runnable {
            override fun run() {
                // The feedback view is shown with false and then hidden, unless a guide is on
                // screen; in that case the return also skips restarting recognition.
                if (sessionId != null) {
                    val longSpeechFeedBackRequest = ChatFeedBackView.getLongSpeechFeedBackRequest()
                    longSpeechFeedBackRequest.speech_type = currLongSpeechMode
                    longSpeechFeedBackRequest.speech_session_id = sessionId
                    topicChatCallback.showFeedBackView(longSpeechFeedBackRequest, false)
                    if (ChatFeedBackView.guiding) {
                        return
                    }
                    topicChatCallback.hideFeedBackView()
                }
                if (isChatMode)
                {
                    // Example: with need_user_answer 0 and next_timegap 3, delayTask runs 3000 ms
                    // later and sends a request with no action key.
                    if (needAnswer) {
                        startVoice()
                    } else if (delayTask != null) {
                        // The timer is removed before it is posted so only one run is pending.
                        mHandler.removeCallbacks(delayTask)
                        mHandler.postDelayed(delayTask, nextTimeGap)
                    }
                }
            }
        })


    }

    /**
     * TTS开始
     * @param tts text
     * */
    fun onSpeechStart(curText: String?) {
        AppLogger.i(TAG, "onSpeechStart curText is $curText")
        // During speech the feedback view is shown with true, and only while a session id exists.
        mHandler.post(object : Runnable {
            override fun run() {
                if (sessionId != null) {
                    val longSpeechFeedBackRequest = ChatFeedBackView.getLongSpeechFeedBackRequest()
                    longSpeechFeedBackRequest.speech_type =  currLongSpeechMode
                    longSpeechFeedBackRequest.speech_session_id = sessionId
                    topicChatCallback.showFeedBackView(longSpeechFeedBackRequest, true)
                }
            }
        })
        // The state is set to TTS before recognition is cancelled, so a startVoice during playback
        // returns early.
        changeStat(TopicChatConstant.TOPIC_CHAT_STAT_TTS)
        if (delayTask != null) {
            mHandler.removeCallbacks(delayTask)
        }
        isInterruptByClickBody = false
        // Recognition is cancelled and the silence timer removed, so no follow-up request fires
        // while speech plays.
        MMSBaseVoiceRecognitionManager.getSharedInstance().cancelVoiceRecognition()
        if (delayTask != null) {
            mHandler.removeCallbacks(delayTask)
        }
    }

    // 被中断
    fun onSpeechInterrupt(curText: String?) {
        // An interruption follows the same guards and steps as a normal finish.
        onSpeechFinish(curText)
    }

    /***
     * 初始化完成导航
     * @param recWords 推荐词
     * @param recWordsStr 推荐词
     * */
    override fun handleTopicChatGuide(recWords: List<RecommendWordModel>, recWordsStr: String?){
        this.recWords = recWords
        this.recWordsStr = recWordsStr
    }

    /***
     * 点击导航引导
     * * @param pos
     * */
    fun clickGuides(pos: Int) {
        changeStat(TopicChatConstant.TOPIC_CHAT_STAT_RECOGNIZE)
        // pos must be a valid index into recWords, or get throws; clickGuidesById passes only
        // matched indexes. The guide word is shown as if recognized, then its scheme is
        // dispatched.
        topicChatCallback.onIntermediateResultChanged(recWords.get(pos).word)
        AppLogger.i(TAG, "clickGuides scheme is " + recWords.get(pos).url)
        DuScheme.dispatchScheme(recWords.get(pos).url)
        topicChatCallback.hideFeedBackView()
    }

    /***
     * 点击导航引导
     * * @param id
     * */
    fun clickGuidesById(id: Int) {
        AppLogger.i(TAG, "clickGuidesById id is $id")
        var posInner = -1 // 防止超出原数组范围
        // If several guides share an id, the last one wins; with no match posInner stays -1 and
        // nothing happens.
        for ( i in 0 until recWords.size){
            if (recWords.get(i).id == id)
                posInner = i
        }
        if (posInner != -1)
            clickGuides(posInner)
    }

    /***
     * 回调服务器
     * * @param url url
     * */
    override fun callServer(url: String?) {
        AppLogger.i(TAG, "callServer url is $url")
        // A null or empty URL is ignored; any reply is handled by netCallback like a topic reply.
        if (url.isNullOrEmpty()){
            return
        }
        val headers = mutableMapOf<String, String>()
        headers["Content-Type"] = "application/json"
        NetWorkUtils.postRequest(url, headers, null, netCallback)
    }

    /***
     * 启动语音
     * */
    override fun startVoice() {
        AppLogger.i(TAG, "startVoice currentStat is $currentStat")
        isChatMode = true
        // During TTS it returns with the state unchanged, but isChatMode has already been set to
        // true.
        if (currentStat == TopicChatConstant.TOPIC_CHAT_STAT_TTS) { // 说话中不拾音
            return
        }
        currResultText = ""
        val params: HashMap<String, Any> = HashMap()
        params["type"] = currLongSpeechMode
        // isNullOrBlank already covers null, so session_id is added only when it has visible
        // characters.
        if (sessionId != null && !sessionId.isNullOrBlank()) { // 有sessionid 传一下
            AppLogger.d("sessionId : $sessionId")
            params["session_id"] = sessionId!!
        }

        if (isInterruptByClickBody) {
            params["action"] = "speakingBody"
        }

        // recWordsStr must hold JSON array text, because JSONArray parses it here without a catch.
        if (!TextUtils.isEmpty(recWordsStr)) { // 强制导航
            val requestInteract = JSONObject()
            val guides = JSONArray(recWordsStr)
            requestInteract.put("guides", guides)
            params["voice_interaction"] = requestInteract
        }
        // Passing this makes the recognizer report to onIntermediateResultChanged,
        // onRecognationStatusChanged and onVoiceRecogError below.
        MMSBaseVoiceRecognitionManager.getSharedInstance().startVoiceRecognitionLongSpeech(params, this)
        changeStat(TopicChatConstant.TOPIC_CHAT_STAT_LISTENING)
        // Example: a reply with duration 6 makes delayTask fire 6000 ms after listening starts if
        // no text arrives.
        if (delayTask != null) {
            mHandler.postDelayed(delayTask, noActionTime)
        }
        SoundPlayer.get().play(ApplicationDelegate.getApplication(), R.raw.start_voice)
    }

    /***
     * 停止语音
     * */
    override fun stopVoice() {
        // Clearing isChatMode also stops netCallback from handling later replies and stops
        // onSpeechFinish from restarting listening.
        isChatMode = false
        MMSBaseVoiceRecognitionManager.getSharedInstance().cancelVoiceRecognition()
        if (delayTask != null) {
            mHandler.removeCallbacks(delayTask)
        }
        isInterruptByClickBody = false
    }

    // region action类事件
    /**
     * 根据action数据请求服务器数据
     * @param action
     */
    private fun requestTopicByAction(action: String) {
        AppLogger.i(TAG, "requestTopicByAction action is $action")
        val map = mutableMapOf<String, String>()
        // An empty action leaves the key out entirely; delayTask relies on this when no answer is
        // expected.
        if (action.isNotEmpty()) {
            map.put("action", action)
        }
        requestTopic(map, null)
    }

    /**
     * 识别图片
     * @param action
     * @param picBase64
     */
    override fun recognizePic(action: String, picBase64: String) {
        AppLogger.i(TAG, "recognizePic regType is $action picBase64 is ${picBase64.length}")

        // Entry pictures are not uploaded; both entry actions become a plain first request. Other
        // actions post the base64 picture as img, with the action in the query.
        if (!TextUtils.equals("firstEnterVideo", action) && !TextUtils.equals("enterVideo", action)) {
            val map = mutableMapOf<String, String>()
            map.put("action", action)
            var paramsInner = mutableMapOf<String, String>()
            paramsInner["img"] = picBase64
            requestTopic(map, paramsInner)
        } else {
            requestTopicByAction("first")
        }

    }

    /**
     * 请求topic数据
     * @param queryMap
     * @param postParams
     */
    private fun requestTopic(
            queryMap: MutableMap<String, String>,
            postParams: MutableMap<String, String>?
    ) {
        AppLogger.i(TAG, "requestTopic")
        // Each request cancels recognition and the timer and clears the previous turn's data and
        // text, so the new turn starts clean.
        MMSBaseVoiceRecognitionManager.getSharedInstance().cancelVoiceRecognition()
        if (delayTask != null) {
            mHandler.removeCallbacks(delayTask)
        }
        isInterruptByClickBody = false
        topicChatCallback.cleanPreDate()
        currResultText = ""
        val headers = mutableMapOf<String, String>()
        headers["Content-Type"] = "application/json"
        if (sessionId != null && !sessionId.isNullOrBlank()) {
            queryMap.put("session_id", sessionId!!)
        }
        queryMap.put("type", currLongSpeechMode)
        // Pass-through is sent once and then dropped, so later requests go without it until a
        // reply or take_photo sets it again.
        if (!currPassThrough.isNullOrEmpty()) {
            queryMap["pass_through"] = currPassThrough!!
            currPassThrough = null
        }

        // A pushed CallServer takes priority; the query map and picture parameters are then not
        // sent.
        if(mCallServer != null){
            requestTopicFromPush(mCallServer!!)
        }else{
            NetWorkUtils.postRequest(UrlUtils.generateGetTopicUrl(queryMap), headers, postParams, netCallback)
        }
    }

    /**
     * 从push端请求
     * @param callServer
     */
    private fun requestTopicFromPush(callServer : CallServer?) {
        AppLogger.i(TAG, "requestTopicFromPush")
        if (callServer != null) {
            val url = callServer.url
            // The pushed server must carry a URL, because url!! throws on null; the field is
            // cleared so the URL is called only once.
            SchemeCallServerHandler.callServer(url!!)
            mCallServer = null
        }
    }

    /**
     * onDataParseStart and onDataParseEnd always come as a pair, since the end call sits in
     * finally and also runs after the early share return.
     */
    override fun handleTopicChat(data: String) {
        AppLogger.i(TAG, "handleTopicChat data is $data")
        topicChatCallback.onDataParseStart()
        try {
            val response = JSONObject(data)
            if (response.has("session_id")) {
                sessionId = response.getString("session_id")
            }

            // hints 非必传字段，没有返回的时候，使用默认值
            if (response.has("hints")) {
                val hints = response.getJSONObject("hints")

                // 不是1时，视客户端为false
                needAnswer = hints.optInt("need_user_answer", 1) == 1

                // hints 字段内的值，客户端需要*1000
                val optInt = hints.optInt("next_timegap", 2)
                // Hint values are seconds: next_timegap 3 becomes 3000 ms, a missing value becomes
                // 2000 ms, and a negative one falls back to DEFAULT_NEXT_TIME_GAP.
                if (optInt < 0) {
                    nextTimeGap = DEFAULT_NEXT_TIME_GAP
                } else {
                    nextTimeGap = optInt * 1000L
                }

                // hints 字段内的值，客户端需要*1000
                val date = hints.optInt("duration", 4)
                // Same rule for duration: 5 becomes 5000 ms, a missing value 4000 ms, and a
                // negative one DEFAULT_NO_ACTION_TIME.
                if (date < 0) {
                    noActionTime = DEFAULT_NO_ACTION_TIME
                } else {
                    noActionTime = date * 1000L
                }
            } else {
                // Without hints all three settings go back to their defaults, so one reply's hints
                // never carry into the next turn.
                needAnswer = true;
                nextTimeGap = DEFAULT_NEXT_TIME_GAP;
                noActionTime = DEFAULT_NO_ACTION_TIME;
            }

            if (response.has("popover")) {
                val popover =
                        GsonUtils.fromJson(response.getJSONObject("popover").toString(), PopoverBean::class.java)
                topicChatCallback.showPopoverData(response.optString("template"), popover);
                currPopoverBean = popover
            } else {
                // A reply without a popover clears the stored one, so getCurrImageInfo then
                // returns null.
                currPopoverBean = null
            }
            if (response.has("quit_skill")) {
                var quitSkillData = GsonUtils.fromJson(response.getJSONObject("quit_skill").toString(), QuitSkillBean::class.java)
                topicChatCallback.showQuitSkill(quitSkillData)
            }

            if (response.has("extra")) {
                val extra = response.getJSONObject("extra")
                if (extra.has("pass_through")) {
                    currPassThrough = extra.optString("pass_through")
                }
            }

            // getString("session_id") throws when the key is missing; the catch below then sets
            // unknown_error, and the share entry stays hidden.
            if (response.optBoolean("isSupportShare")){
                //分享
                // 解析分享的信息
                val shareInfo = response.optJSONObject("shareInfo")
                //保存每次的对话信息
                TopicChatShareManager.addChatContent(response.getString("session_id"), shareInfo)
                // A blank queryId, or the literal text null, saves the chat content but does not
                // show the share button.
                if (shareInfo ?. getString("queryId").isNullOrBlank() || shareInfo?.getString("queryId") == "null"){
                    // 数据错误不显示input框右侧的分享按钮
                    return
                }
                topicChatCallback.showShareEntry()
            }
        } catch (e: Exception) {
            // Any parse failure only sets unknown_error on TTS; values already read before the
            // failure stay in place.
            TtsManager.getInstance().setModelData("unknown_error")
            AppLogger.e("exception: ", e)
        } finally {
            topicChatCallback.onDataParseEnd()
        }
    }

    override fun handleTopicChatDirective(cmdName: String, data: String): Boolean {
        AppLogger.i(TAG, "handleTopicChatDirective cmdName is $cmdName data is $data")
        // Returns true for the four commands handled here and false for all others. The close
        // commands only set isExit; the chat closes at the next qualifying onSpeechFinish.
        when (cmdName) {
            "close_voice_chat" -> {
                isExit = true
            }
            "close_video_chat" -> {
                isExit = true
            }
            "take_photo" -> {
                // The pass-through is stored before the photo is requested so the picture request
                // carries it; a bad payload is logged and the photo is still requested.
                try {
                    val response = JSONObject(data)
                    if (response.has("extra")) {
                        val extra = response.getJSONObject("extra")
                        if (extra.has("pass_through")) {
                            currPassThrough = extra.optString("pass_through");
                        }
                    }
                } catch (e: java.lang.Exception) {
                    AppLogger.e("exception: ", e)
                }
                topicChatCallback.recognizePic("takePhoto")
            }
            "click_element" -> {
                // The element's URL is dispatched as a scheme, and a failed dispatch sets
                // unknown_error; either way a takePhoto picture is then requested.
                try {
                    val response = JSONObject(data)
                    if (response.has("extra")) {
                        val extra = response.getJSONObject("extra")
                        if (extra.has("url")) {
                            val url = extra.optString("url")
                            if (!DuScheme.dispatchScheme(url)) {
                                TtsManager.getInstance().setModelData("unknown_error")
                            }
                        }
                    }
                } catch (e: java.lang.Exception) {
                    AppLogger.e("exception: ", e)
                }
                topicChatCallback.recognizePic("takePhoto")
            }
            else -> {
                return false
            }
        }
        return true
    }

    /**
     * 切换状态
     * @param stat  枚举{空闲0，聆听1，朗读2，识别3，播报4，报错5}
     */
    private fun changeStat(stat: Int) {
        // Logging only; any value, including one not listed, is still stored and reported to the
        // callback.
        when (stat) {
            TopicChatConstant.TOPIC_CHAT_STAT_IDLE -> {
                AppLogger.i(TAG, "changeStat 空闲态")
            }
            TopicChatConstant.TOPIC_CHAT_STAT_LISTENING -> {
                AppLogger.i(TAG, "changeStat 聆听态")
            }
            TopicChatConstant.TOPIC_CHAT_STAT_SPEAKING -> {
                AppLogger.i(TAG, "changeStat 朗读中")
            }
            TopicChatConstant.TOPIC_CHAT_STAT_RECOGNIZE -> {
                AppLogger.i(TAG, "changeStat 识别中")
            }
            TopicChatConstant.TOPIC_CHAT_STAT_TTS -> {
                AppLogger.i(TAG, "changeStat TTS播报中")
            }
            TopicChatConstant.TOPIC_CHAT_STAT_EXCEPTION -> {
                AppLogger.i(TAG, "changeStat 错误态")
            }
        }

        currentStat = stat

        topicChatCallback.onStatusChanged(stat)
    }

    /**
     * 初始化定时逻辑，如果用户一段时间不说话，执行该方法
     */
    private fun initDelayTask() {
        // Silence handling: a pending body interrupt asks with speakingBody, an expected answer
        // asks with noAction, and otherwise a request goes out with no action; guides are hidden
        // in every case.
        delayTask = object : Runnable {
            override fun run() {
                if (isInterruptByClickBody) {
                    isInterruptByClickBody = false
                    requestTopicByAction("speakingBody")
                } else if (needAnswer) {
                    requestTopicByAction("noAction")
                } else {
                    requestTopicByAction("")
                }
                topicChatCallback.hideGuides()
            }
        }
    }

    private fun showNetError(){
        AppLogger.i(TAG, "showNetError")
        // 错误态
        mHandler.post(object : Runnable { // 主线程中执行
            override fun run() {
                stopVoice()
                topicChatCallback.netError()
                changeStat(TopicChatConstant.TOPIC_CHAT_STAT_EXCEPTION)
            }
        })

    }

    /**
     * 检查数据中是否包含播报语或指令
     * @param actions modelControl
     * @return true as modelControl 和 inst有一个为true
     */
    private fun checkDataIsAvailable(actions: JSONArray): Boolean {
        // Returns true if any action has id directive, or if the assistant action with seq_num 0
        // has a modelcontrol that is non-empty after getModeTts maps it. Example:
        // [{"id":"directive"}] gives true. If an action throws while being read, the loop stops
        // and the result reflects only the actions before it.
        var modelControl: String? = null
        var isInst = false
        var id = ""
        var j: JSONObject
        try {
            for (i in 0 until actions.length()) {
                j = actions.getJSONObject(i)
                id = j.getString("id")
                if (id == "directive") {
                    isInst = true
                }
                if ("assistant" == id && j.getInt("seq_num") == 0) {
                    modelControl = j.getJSONObject("data").optString("modelcontrol")
                    modelControl = ModelSceneManager.getModeTts(modelControl)
                }
            }
        } catch (e: Exception) {
            AppLogger.e("exception: ", e)
        }

        AppLogger.i(TAG, "currTTS is $modelControl")

        return isInst || !modelControl.isNullOrEmpty()
    }

    /**
     * 清理标致位
     */
    private fun cleanVoiceFlag() {
        // Called just before an accepted reply is parsed, so forced guides and a pushed server are
        // used only until the server answers validly.
        recWordsStr = null
        mCallServer = null
    }

    //endregion

    private val netCallback: NetWorkUtils.HttpRequestCallBack = object : NetWorkUtils.HttpRequestCallBack {
        override fun onSuccess(response: String?, code: Int) {

            AppLogger.i(TAG, "response is $response")
            // Chat mode is checked before posting and not again inside the runnable, so a stop
            // that happens in between does not drop the reply.
            if (!isChatMode) return
            mHandler.post(object : Runnable {
                override fun run() {
                    // A null body is ignored without any error feedback, and the HTTP code is
                    // never examined.
                    if (response != null) {
                        try {
                            val jsonObject = JSONObject(response)
                            val status = jsonObject.getInt("status")
                            // A non-zero status, or a business other than voice_chat, video_chat
                            // or babysit, is answered with unknown_error and nothing is parsed.
                            if (status != 0) {
                                TtsManager.getInstance().setModelData("unknown_error")
                                return
                            }
                            val data: JSONObject = jsonObject.getJSONObject("data")
                            val actions: JSONArray = data.getJSONArray("actions")
                            val business: String = data.getString("business")
                            if (!("voice_chat" == business || "video_chat" == business || "babysit" == business)) {
                                TtsManager.getInstance().setModelData("unknown_error")
                                return
                            }
                            // 检查数据是否有 领域执行指令
                            if (checkDataIsAvailable(actions)) {
                                cleanVoiceFlag()
                                CommandPrase.parseCommand(null, data, null)
                            } else {
                                TtsManager.getInstance().setModelData("unknown_error")
                            }
                        } catch (e: Exception) {
                            TtsManager.getInstance().setModelData("unknown_error")
                            AppLogger.e("exception: ", e)
                        }
                    }
                }
            })
        }

        override fun onFail(e: Exception?) {
            // A failed request only sets unknown_error; the state and the timers are left as they
            // are.
            TtsManager.getInstance().setModelData("unknown_error")
            e?.printStackTrace()
        }
    }

    /**
     * 清理分享按钮
     * */
    private fun cleanShare(){
        topicChatCallback.hideShareEntry()
        TopicChatShareManager.clear()
    }


    // 短指令
    override fun executeWiseSearch(
            voiceItems: List<String>?,
            jsonCommand: JSONObject?,
            bundle: Bundle?
    ): Boolean {
        // Recognition and the timer are stopped before the chat-mode check, so a command outside
        // chat mode still stops listening but returns false without unknown_error.
        UbcManager.ubcEvent(UbcManager.UBC_ID_VOICE, UbcManager.UBC_TYPE_SHOW, null, UbcManager.UBC_VALUE_VOICE_CHAR)
        MMSBaseVoiceRecognitionManager.getSharedInstance().cancelVoiceRecognition()
        if (delayTask != null) {
            mHandler.removeCallbacks(delayTask)
        }
        isInterruptByClickBody = false
        if (!isChatMode) return false

        currResultText = ""

        AppLogger.i(TAG, "jsonCommand is $jsonCommand")
        try {
            // A null jsonCommand gives a null business and falls through to unknown_error; a
            // missing business key throws and ends up in the same place.
            val business = jsonCommand?.getString("business")
            if ("voice_chat" == business || "video_chat" == business || "babysit" == business) {
                val actions = jsonCommand!!.getJSONArray("actions")
                if (checkDataIsAvailable(actions)) {
                    cleanVoiceFlag()
                    // The parser's result is returned; false reaches the caller without setting
                    // unknown_error here.
                    return CommandPrase.parseCommand(voiceItems, jsonCommand, bundle)
                }
            }
        } catch (e: java.lang.Exception) {
            AppLogger.e("exception: ", e)
        }
        TtsManager.getInstance().setModelData("unknown_error")
        return false
    }


    /*****************************覆写识别方法********************************/
    override fun onErrorByJumpBaiduBox() {
        // nothing to do

    }

    override fun onFinishSelf() {
        // nothing to do

    }

    /**
     * The first non-empty text of a turn clears the previous data once. Every non-empty text
     * cancels the silence timer and the body-interrupt flag; empty text leaves both as they are.
     */
    override fun onIntermediateResultChanged(text: String?) {
        topicChatCallback.onIntermediateResultChanged(text);
        if (TextUtils.isEmpty(currResultText) && !TextUtils.isEmpty(text)) {
            topicChatCallback.cleanPreDate()
        }
        currResultText = text
        if (!TextUtils.isEmpty(text)) {
            if (delayTask != null) {
                mHandler.removeCallbacks(delayTask)
            }
            isInterruptByClickBody = false
        }
    }

    /**
     * 麦克风报错
     * @param errorCode
     */
    override fun onMicInitializeFailed(errorCode: Int) {

    }

    /**
     * 麦克风开启成功
     */
    override fun onMicInitializeSuccess() {

    }

    /**
     * 麦克风准备初始化
     */
    override fun onMicInitializingBegin() {

    }

    /**
     * 麦克风释放
     */
    override fun onMicReleased() {

    }

    /**
     * 识别出错
     * @param errorCode
     */
    override fun onVoiceRecogError(errorCode: String?) {
        // Errors stop recognition and the timer just as a new request does; network errors go
        // through showNetError, which also ends chat mode.
        MMSBaseVoiceRecognitionManager.getSharedInstance().cancelVoiceRecognition()
        if (delayTask != null) {
            mHandler.removeCallbacks(delayTask)
        }
        isInterruptByClickBody = false
        if (VoiceErrorMappingConstant.isNetError(errorCode)) {
            showNetError()
        } else {
            TtsManager.getInstance().setModelData("unknown_error")
        }
        // Clearing the text makes the next tap start a fresh request instead of acting on stale
        // speech.
        currResultText = ""

        UbcManager.voiceError(errorCode)
    }

    /**
     * 麦克风音量变化
     */
    override fun onVolumeChange(volume: Double, duration: Long) {

    }

    // 识别状态映射为聊天状态
    override fun onRecognationStatusChanged(stat: Stat?) {
        // Recognizer codes 2, 3 and 4 map to listening, speaking and recognizing; other codes, and
        // a null Stat, leave the chat state unchanged.
        when (stat?.mCurrentStat) {
            2 -> changeStat(TopicChatConstant.TOPIC_CHAT_STAT_LISTENING)
            3 -> changeStat(TopicChatConstant.TOPIC_CHAT_STAT_SPEAKING)
            4 -> changeStat(TopicChatConstant.TOPIC_CHAT_STAT_RECOGNIZE)
        }
    }
}
