/*
 * Builds and maintains the rows of a settings screen. Rows come from a bundled JSON asset, and
 * each row is filled from fields stored through DelegatesExt.preference delegates; those fields
 * are kept in step with a server. init must run first, because it sets rootView, the keyboard
 * listener and the adapter, and nearly every other method reads them. Server data goes through
 * pullData and parseData into the stored fields, and updateAdapterData then copies those fields
 * onto matching rows and refreshes the adapter. Changes go out through uploadData, and event-bus
 * subscriptions made in init last until removeEventBus is called.
 */
package com.baidu.voice.assistant.ui.settings

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import com.baidu.searchbox.bdeventbus.BdEventBus
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.config.DEBUG
import com.baidu.voice.assistant.log.AppLogger
import com.baidu.voice.assistant.sdk.tts.ModelSceneManager
import com.baidu.voice.assistant.sdk.wakeup.VoiceStarter
import com.baidu.voice.assistant.structure.push.PushLaunchEvent
import com.baidu.voice.assistant.ui.login.AccountManager
import com.baidu.voice.assistant.ui.reminder.ReminderTimeUtils
import com.baidu.voice.assistant.ui.settings.smartcards.SmartCardSettingManager
import com.baidu.voice.assistant.ui.widget.popupwindow.DispositionSelectPopupWindow
import com.baidu.voice.assistant.ui.widget.popupwindow.ModifyPopupWindow
import com.baidu.voice.assistant.ui.widget.popupwindow.PermissionPopupWindow
import com.baidu.voice.assistant.upgrade.UpgradeConstant
import com.baidu.voice.assistant.utils.AssistantEncryptUtils
import com.baidu.voice.assistant.utils.DelegatesExt
import com.baidu.voice.assistant.utils.IInputMethodManager
import com.baidu.voice.assistant.utils.NetWorkUtils
import com.baidu.voice.assistant.utils.UrlUtils
import java.io.BufferedReader
import java.io.InputStreamReader
import java.text.SimpleDateFormat
import java.util.Date
import org.json.JSONArray
import org.json.JSONObject

/**
 * Construction fills dispositionStatusMap from resource strings and creates the permission popup.
 * adapter, rootView and iInputMethodManager are lateinit and stay unset until init runs, so any
 * method that reads them before init throws.
 */
class PreferenceManager(var context: Context) {
    val TAG = "PreferenceManager"
    //Relation to Preference Model Json
    val PERFERENCE_CONFIG_FILE_NAME = "preference.json"

    //Relation to User´ s disposition
    val KEY_UNKNOW = 0
    /**
     * Disposition ids, as read from the server under KEY_CHARACTER and used as keys of
     * dispositionStatusMap. 0 (KEY_UNKNOW) is also the fallback when an id or text is not found.
     */
    val KEY_ARDOUR = 1
    val KEY_HAUGHTY = 2

    //Relation to batch request
    val KEY_NAME = "name"
    /**
     * Field names in the settings JSON handled by parseData. KEY_SWITCH names the nested object
     * that holds the switch entries below, and KEY_COINS, KEY_TRAVEL and KEY_PIG_BANK_STATUS
     * double as storage keys for the counter fields.
     */
    val KEY_COINS = "coins"
    val KEY_TRAVEL = "travel_status"
    val KEY_PIG_BANK_STATUS = "pig_bank_status"
    val KEY_CHARACTER = "character"
    val KEY_SWITCH = "switchs"
    /**
     * Keys inside the switchs object. Each value is SWITCH_ON or SWITCH_OFF, except KEY_PUSH_TIME,
     * which holds a server time string, and KEY_BULLETIN_AICARD, which is a nested object. The
     * same names serve as body keys in uploadData, as in handleSwitchVoiceAwake.
     */
    val KEY_BODY_TOUCH = "switch_touch"
    val KEY_SENSOR = "switch_gravity"
    val KEY_VOICE_AWAKE = "switch_voice_awake"
    val KEY_VOICE = "switch_search_tts"
    val KEY_RECOMMEND = "switch_double_click_rec"
    val KEY_PUSH = "switch_push"
    val KEY_WEATHER = "switch_push_weather"
    val KEY_PUSH_TIME = "switch_push_weather_time"
    val KEY_PUSH_WARNING_WEATHER = "switch_push_warning_weather"
    val KEY_PUSH_STAR_PICK_UP = "switch_pig_bank_news"
    val KEY_TRAVEL_AUTO = "switch_travel_auto_travel"
    val KEY_TRAVEL_INTERACTIVE = "switch_travel_interactive_notification"
    val KEY_TRAVEL_INTERACTIVE_NEWS = "switch_travel_interactive_return_news"
    val KEY_BULLETIN_HOTBOARD = "switch_bulletin_hotboard"
    val KEY_BULLETIN_AICARD = "switch_bulletin_aicard"

    /**
     * Action names passed as act to uploadData, which sends them as the act query parameter.
     */
    val ACT_ILLEGAL_NAME = "setname"

    val ACT_NEWUSER = "set_newuser"

    val ACT_DISPOSITION = "set_character"

    val ACT_SWITCHS = "setswitchs"


    /**
     * Switch states as strings; the two getSwitchStatus overloads convert in both directions.
     */
    val SWITCH_ON = "1"
    val SWITCH_OFF = "0"

    //视图Adapter
    lateinit var adapter: PreferenceAdapter
    //popupwindow
    /**
     * 用户基本偏好相关逻辑
     */
    //用户名修改弹出
    var modifyPopupWindow: ModifyPopupWindow? = null
    /**
     * Anchor for popups, such as the microphone permission popup in handleSwitchVoiceAwake; set by
     * init.
     */
    lateinit var rootView: View
    //用户性格选择弹出
    var dispositionSelectPopupWindow: DispositionSelectPopupWindow? = null
    /**
     * Maps disposition id to display text. The init block fills it with three entries, and it is
     * searched in both directions by getDispositionStatusValue and getDispositionStatusKey.
     */
    var dispositionStatusMap: HashMap<Int, String> = HashMap()
    //键盘弹出
    lateinit var iInputMethodManager: IInputMethodManager
    //官网分享
    var officialWebsiteSharePopupWindow: OfficialWebsiteSharePopupWindow? = null

    val permissionPopupWindow: PermissionPopupWindow = PermissionPopupWindow(context)

    // 语音唤醒模型配置
    fun getVoiceWakeupResMeta() {
        // The lambda runs once VoiceStarter reports back. It copies VoiceStarter.subTitle onto the
        // voice_awake row, if there is one, then refreshes every row through updateAdapterData, so
        // adapter must already be set.
        VoiceStarter.getVoiceWakeupResMeta {
            val item = adapter.preferenceList.find { TextUtils.equals("voice_awake", it.key) }
            item?.subTitle = VoiceStarter.subTitle
            updateAdapterData()
        }
    }

    fun init(rootView: View) {
        this.rootView = rootView
        iInputMethodManager = IInputMethodManager(context)
        iInputMethodManager.addOnGlobalLayoutListener(rootView, ModifyPopupKeyboardCallback(this, rootView))
        // The adapter is built from parsePreferenceConfig before updateDot runs, because updateDot
        // walks adapter.preferenceList.
        adapter = PreferenceAdapter(context, parsePreferenceConfig(), PreferenceItemClickCallback(this, rootView))

        initEventBus()
        updateDot()
    }

    /**
     * 解析preference config
     */
    fun parsePreferenceConfig(): MutableList<PreferenceModel> {
        try {
            val builder = StringBuffer()
            // A missing asset makes open throw; the catch at the bottom turns that into an empty
            // list.
            val bufferedReader = BufferedReader(InputStreamReader(context.assets.open(PERFERENCE_CONFIG_FILE_NAME)))
            bufferedReader.use {
                while (true) {
                    // readLine gives null at the end of the stream, which is mapped to an empty
                    // string. So the end of the stream and a blank line both stop the loop, and
                    // the asset must contain no blank lines. Lines are joined without separators.
                    var line = bufferedReader.readLine() ?: ""
                    if (line == "") break
                    builder.append(line)
                }
            }
            val jsonArray = JSONArray(builder.toString())
            val list = mutableListOf<PreferenceModel>()
            for (index in 0 until jsonArray.length()) {
                val child = jsonArray.getJSONObject(index)
                val model = PreferenceModel()
                // The org.json opt getters return 0, an empty string or false for missing fields,
                // so a sparse entry still yields a row.
                model.type = child.optInt("type")
                val title = child.optString("title")
                model.title = title
                val subTitle = child.optString("subTitle")
                model.subTitle = subTitle
                val checkedTitle = child.optString("checkedTitle")
                model.checkedTitle = checkedTitle
                val img = child.optString("img")
                model.img = img
                model.bottomLine = child.optBoolean("bottomLine")
                model.shapeRadioType = child.optInt("shapeRadioType")
                val key = child.optString("key")
                model.key = key
                val desc = child.optString("desc")
                model.desc = desc
                // Live state overrides the static JSON values per key; rows with unlisted keys get
                // check=false.
                when (model.key) {
                    "auto_travel" -> model.check = autoTravelPre
                    "interactive_notice" -> {
                        model.check = travelInteractivePre
                        // When interactive notice is on, this row takes the middle shape (3) with
                        // a bottom line, and the two choice rows from buildNotificationType follow
                        // it directly. continue skips the list.add at the end, so this row is not
                        // added twice.
                        if (travelInteractivePre) {
                            model.shapeRadioType = 3
                            model.bottomLine = true
                            list.add(model)
                            buildNotificationType().forEach {
                                list.add(it)
                            }
                            continue
                        }
                    }

                    "push" -> model.check = pushPreference
                    "push_weather" -> model.check = weatherPreference
                    "push_warning_weather" -> model.check = pushWarningPreference
                    "push_star_pick_up" -> model.check = starPickUpPreference
                    "push_weather_time" -> model.subTitle = pushTime
                    "user_login" -> if (AccountManager.isLogin()) AccountManager.getAccount()?.apply {
                        // When logged in, the account nickname and portrait replace the JSON title
                        // and image; otherwise the JSON values stay.
                        model.title = this.nickname
                        model.img = this.portrait
                    }

                    "recommend" -> model.check = recommendPreference
                    "body_touch" -> model.check = bodyTouchPreference
                    "sensor" -> model.check = sensorPreference
                    "voice" -> model.check = voicePreference
                    "voice_awake" -> {
                        // Voice wake-up state is read from VoiceStarter, not from
                        // voiceAwakePreference.
                        model.check = VoiceStarter.switchStatus
                        model.subTitle = VoiceStarter.subTitle
                    }
                    "nick" -> model.subTitle = nickname
                    "character" -> model.subTitle = character
                    "cur_hot_board" -> {
                        // checkCurHotlistStatus may turn curHotBoard back on when a new day has
                        // started, before it is read here. While hotBoard is off, the row is left
                        // out entirely.
                        checkCurHotlistStatus()
                        model.check = curHotBoard
                        if (!hotBoard) {
                            continue
                        }
                    }
                    "hot_board" -> model.check = hotBoard

                    else -> model.check = false
                }
                list.add(model)
            }
            // Debug builds get one more image-text row with key debug_mode.
            if (DEBUG) {
                list.add(PreferenceModel().apply {
                    type = PreferenceTemplate.ITEM_VIEW_TYPE_IMAGE_TEXT
                    title = "Debug"
                    subTitle = ""
                    img = ""
                    bottomLine = false
                    shapeRadioType = 0
                    this.key = "debug_mode"
                    check = false
                })
            }
            return list
        } catch (e: Exception) {
            // Any failure, such as bad JSON, is logged, and the screen then gets no rows instead
            // of a crash.
            AppLogger.e("exception: ", e)
        }
        return mutableListOf()
    }

    //上传更新data
    fun uploadData(act: String, key: String, value: String?, check: Boolean = false, uploadCallBack: UploadCallBack? = null, isSync: Boolean = false) {
        val param = mutableMapOf<String, String?>()
        // Wraps the single key and value into a one-entry map for the map overload.
        param[key] = value
        uploadData(act, param, check, uploadCallBack, isSync)
    }

    //上传更新data
    fun uploadData(act: String, postParams: Map<String, String?>, check: Boolean = false, uploadCallBack: UploadCallBack? = null, isSync: Boolean = false) {
        try {
            // postParams is the request body; null values become empty strings before posting.
            val header = mutableMapOf<String, String>()
            header["Content-Type"] = "application/json"
            val param = mutableMapOf<String, String>()
            // t is Unix time in whole seconds. For example, 1700000123456 ms becomes "1700000123".
            val t = "${System.currentTimeMillis() / 1000}"
            param["t"] = t
            param["act"] = act
            // The signature is SHA-256 of the seconds timestamp sent as t.
            param["sign"] = AssistantEncryptUtils.encryptSHA256(t)
            // When check is true, isvalid=1 is added to the URL. The same flag reaches the
            // caller's onSuccess through UploadRequestCallBack, so the caller can tell which kind
            // of request answered.
            if (check) {
                param["isvalid"] = "1"
            }
            val callback = UploadRequestCallBack(uploadCallBack, check)
            // isSync picks postRequestSync over postRequest; both get the same URL, header, body
            // and callback.
            if (isSync) {
                NetWorkUtils.postRequestSync(UrlUtils.generateSettingUploadUrl(param), header, postParams.mapValues { it.value ?: "" }, callback)
            } else {
                NetWorkUtils.postRequest(UrlUtils.generateSettingUploadUrl(param), header, postParams.mapValues { it.value ?: "" }, callback)
            }
        } catch (e: Exception) {
            // Failures thrown here are only logged, and uploadCallBack is not told about them.
            AppLogger.e("exception: ", e)
        }
    }

    //拉取所有最新data
    fun pullData(callback: PullCallback, isSync: Boolean) {
        try {
            // This local shadows the parameter, so inside try the name means the wrapper. The
            // catch block is outside that scope and calls the caller's PullCallback directly.
            val callback = PullRequestCallBack(callback)
            if (isSync) {
                // Both branches call the /api/settings endpoint on the host from UrlUtils, with no
                // extra headers.
                NetWorkUtils.getRequestSync(UrlUtils.getSSAssistantUrlHost() + "/api/settings", null, callback)
            } else {
                NetWorkUtils.getRequest(UrlUtils.getSSAssistantUrlHost() + "/api/settings", null, callback)
            }
        } catch (e: Exception) {
            callback.onFail(e)
            AppLogger.e("exception: ", e)
        }
    }

    //解析服务器返回JSONObject
    fun parseData(data: String) {
        try {
            val content = JSONObject(data)
            // Missing fields fall back to defaults: the resource default nickname, disposition 0,
            // counters 0, and switches on.
            nickname = content.optString(KEY_NAME, context.resources.getString(R.string.popupwindow_register_input_text_default))
            // The numeric id becomes display text. For example, 2 gives the haughty text, while an
            // unknown id such as 7 gives the default text.
            character = getDispositionStatusValue(content.optInt(KEY_CHARACTER, 0))
            coin = content.optInt(KEY_COINS, 0)
            travelStatus = content.optInt(KEY_TRAVEL, 0)
            pigBankStatus = content.optInt(KEY_PIG_BANK_STATUS, 0)
            // getJSONObject throws when switchs is missing or is not an object. The catch then
            // logs it: the fields above are already updated, while the switch fields keep their
            // stored values.
            val switchs = content.getJSONObject(KEY_SWITCH)
            if (switchs != null) {
                bodyTouchPreference = getSwitchStatus(switchs.optString(KEY_BODY_TOUCH, SWITCH_ON))
                sensorPreference = getSwitchStatus(switchs.optString(KEY_SENSOR, SWITCH_ON))
                voicePreference = getSwitchStatus(switchs.optString(KEY_VOICE, SWITCH_ON))
                recommendPreference = getSwitchStatus(switchs.optString(KEY_RECOMMEND, SWITCH_ON))
                pushPreference = getSwitchStatus(switchs.optString(KEY_PUSH, SWITCH_ON))
                weatherPreference = getSwitchStatus(switchs.optString(KEY_WEATHER, SWITCH_ON))
                pushWarningPreference = getSwitchStatus(switchs.optString(KEY_PUSH_WARNING_WEATHER, SWITCH_ON))
                starPickUpPreference = getSwitchStatus(switchs.optString(KEY_PUSH_STAR_PICK_UP, SWITCH_ON))
                // A missing push time hands an empty string to
                // ReminderTimeUtils.transformServerTime.
                pushTime = ReminderTimeUtils.transformServerTime(switchs.optString(KEY_PUSH_TIME, ""))
                autoTravelPre = getSwitchStatus(switchs.optString(KEY_TRAVEL_AUTO, SWITCH_ON))
                travelInteractivePre = getSwitchStatus(switchs.optString(KEY_TRAVEL_INTERACTIVE, SWITCH_ON))
                travelNotificationPre = getSwitchStatus(switchs.optString(KEY_TRAVEL_INTERACTIVE_NEWS, SWITCH_ON))

                //热榜开关更新
                hotBoard = getSwitchStatus(switchs.optString(KEY_BULLETIN_HOTBOARD, SWITCH_ON))

                //智能卡片开关更新
                SmartCardSettingManager.getInstance().updateCardsData(switchs.optJSONObject(KEY_BULLETIN_AICARD))
            }
        } catch (e: Exception) {
            AppLogger.e("exception: ", e)
        }
    }

    //开关Boolean状态转为String：true is opened
    fun getSwitchStatus(boolean: Boolean): String {
        // true becomes "1" and false becomes "0", the same form parseData reads.
        return if (!boolean) {
            SWITCH_OFF
        } else
            SWITCH_ON
    }

    //获取开关String状态：return true is opened
    fun getSwitchStatus(string: String): Boolean {
        // Only an exact "1" is on; "0", an empty string, "true" or any other text reads as off.
        return string == SWITCH_ON
    }

    //利用性格id获取性格String
    fun getDispositionStatusValue(statusKey: Int): String {
        // Scans every entry instead of a direct lookup; an id with no entry keeps the default
        // text.
        var value = context.resources.getString(R.string.popupwindow_register_disposition_text_default)
        dispositionStatusMap.entries.forEach {
            if (it.key == statusKey) {
                value = it.value
            }
        }
        return value
    }

    fun getDispositionStatusKey(statusValue: String): Int {
        // Reverse lookup by display text. If two ids shared a text, the last one iterated would
        // win, and text that matches none gives 0.
        var key = 0
        dispositionStatusMap.entries.forEach {
            if (it.value == statusValue) {
                key = it.key
            }
        }
        return key
    }

    fun syncAssistantDisposition() {
        // HOT is the starting value, so an unknown id or unmatched text ends up HOT like
        // KEY_ARDOUR; only KEY_HAUGHTY gives COLD.
        var status = ModelSceneManager.CharacterStatus.HOT
        when (getDispositionStatusKey(character)) {
            KEY_ARDOUR -> status = ModelSceneManager.CharacterStatus.HOT
            KEY_HAUGHTY -> status = ModelSceneManager.CharacterStatus.COLD
        }
        ModelSceneManager.modofyCharacterStatus(status)
    }

    //更新adapter数据
    fun updateAdapterData() {
        // Repeats the per-key mapping of parsePreferenceConfig but only updates rows already in
        // the list. It never adds or removes rows, and unlike parsing it does not call
        // checkCurHotlistStatus first.
        adapter.preferenceList.forEach {
            when (it.key) {
                "auto_travel" -> it.check = autoTravelPre
                "interactive_notice" -> it.check = travelInteractivePre

                "push" -> it.check = pushPreference
                "push_weather" -> it.check = weatherPreference
                "push_warning_weather" -> it.check = pushWarningPreference
                "push_star_pick_up" -> it.check = starPickUpPreference
                "push_weather_time" -> it.subTitle = pushTime

                "recommend" -> it.check = recommendPreference
                "body_touch" -> it.check = bodyTouchPreference
                "sensor" -> it.check = sensorPreference
                "voice" -> it.check = voicePreference
                "voice_awake" -> {
                    it.check = VoiceStarter.switchStatus
                    it.subTitle = VoiceStarter.subTitle
                }
                "nick" -> it.subTitle = nickname
                "character" -> it.subTitle = character
                "cur_hot_board" -> {
                    // The subtitle follows the check state, using the open or close text.
                    it.check = curHotBoard
                    if (curHotBoard) {
                        it.subTitle = context.resources.getString(R.string.cur_hotlist_open_subtitle)
                    } else {
                        it.subTitle = context.resources.getString(R.string.cur_hotlist_close_subtitle)
                    }
                }
                "hot_board" -> it.check = hotBoard
                "user_login" -> if (AccountManager.isLogin()) AccountManager.getAccount()?.apply {
                    it.title = this.nickname
                    it.img = this.portrait
                }

                else -> AppLogger.d(TAG, "error data: ${it.key}")
            }
        }
        // One full refresh after all rows are updated, since any number of rows may have changed.
        adapter.notifyDataSetChanged()
    }

    /**
     * Sets the dot flag on the about row from UpgradeConstant.showUpgradeGuideDot and refreshes
     * the adapter; other rows keep their flags.
     */
    fun updateDot() {
        adapter.preferenceList.forEach {
            when (it.key) {
                "about" -> {
                    if (UpgradeConstant.showUpgradeGuideDot) {
                        it.dot = true
                    } else {
                        it.dot = false
                    }
                }
            }
        }

        adapter.notifyDataSetChanged()
    }

    // 重置数据
    fun resetData() {
        // Writes local default values to the stored fields but does not touch the adapter, so rows
        // show the reset only after updateAdapterData.
        bodyTouchPreference = true
        sensorPreference = true
        voicePreference = true
        recommendPreference = true
        nickname = context.resources.getString(R.string.popupwindow_register_input_text_default)
        character = context.resources.getString(R.string.popupwindow_register_disposition_text_default)

        // VoiceStarter is reset before the local voice-awake flag is cleared.
        VoiceStarter.resetWakenState()
        voiceAwakePreference = false

        pushPreference = true
        weatherPreference = true
        pushWarningPreference = false
        starPickUpPreference = true
        pushTime = context.resources.getString(R.string.setting_about_default_push_time)

        autoTravelPre = true
        travelInteractivePre = true
        travelNotificationPre = true

        hotBoard = true
        curHotBoard = true
        // Clearing the close date together with setting curHotBoard on leaves
        // checkCurHotlistStatus nothing to reopen.
        hotlitCloseDate = ""

        coin = 0
        travelStatus = 0
        pigBankStatus = 0
    }

    /**
     * Returns the position just after the push_weather row, which is where a row from
     * buildPushWeatherTime belongs. Without a push_weather row, the loop counts every row and the
     * result is size + 1; for example, 12 rows give 13.
     */
    fun getPushTimeItemIndex(): Int {
        // find push weather position
        var index = 0
        for (item in adapter.preferenceList) {
            if ("push_weather" == item.key) {
                break
            }
            index++
        }

        // 设置时间时 position+1
        index += 1

        return index
    }

    /**
     * Builds a push_weather_time row for insertion at getPushTimeItemIndex. Its subtitle is read
     * from pushTime when built, so later changes need updateAdapterData.
     */
    fun buildPushWeatherTime() = PreferenceModel().apply {
        type = PreferenceTemplate.ITEM_VIEW_TYPE_IMAGE_TEXT
        key = "push_weather_time"
        title = "天气提醒时间设置"
        subTitle = pushTime
        img = ""
        bottomLine = true
        shapeRadioType = 3
        check = false
        desc = "由于网络原因，可能会在设定时间前后几分钟推送"
    }

    /**
     * Returns exactly two choice rows, the return-news choice first and the interactive-only
     * choice second, and checks one from travelNotificationPre: true checks index 0, false checks
     * index 1. The second row uses shape 2 with no bottom line and closes the group that follows
     * interactive_notice.
     */
    fun buildNotificationType(): List<PreferenceModel> {
        val result = mutableListOf<PreferenceModel>()
        PreferenceModel().apply {
            type = PreferenceTemplate.ITEM_VIEW_TYPE_CHOICE
            key = "travel_interactive_return_news"
            title = context.resources.getString(R.string.menu_travel_interactive_return_news)
            subTitle = ""
            img = ""
            bottomLine = true
            shapeRadioType = 3
            check = false
            desc = ""
        }.also {
            result.add(it)
        }

        PreferenceModel().apply {
            type = PreferenceTemplate.ITEM_VIEW_TYPE_CHOICE
            key = "travel_only_decision_news"
            title = context.resources.getString(R.string.menu_travel_only_interactive)
            subTitle = ""
            img = ""
            bottomLine = false
            shapeRadioType = 2
            check = false
            desc = ""
        }.also {
            result.add(it)
        }

        if (travelNotificationPre) {
            result[0].check = true
        } else {
            result[1].check = true
        }

        return result
    }

    /**
     * Returns the position right after interactive_notice, where the first row from
     * buildNotificationType sits. Like the other index helpers, it returns size + 1 when that row
     * is missing.
     */
    fun getNotificationFirstIndex(): Int {
        // find interactive notice position
        var index = 0
        for (item in adapter.preferenceList) {
            if ("interactive_notice" == item.key) {
                break
            }
            index++
        }

        index += 1

        return index
    }


    /**
     * Returns the position right after hot_board, where a row from buildCurHotlist goes; it
     * returns size + 1 when hot_board is missing.
     */
    fun getCurHotlistItemIndex(): Int {
        // find hot board position
        var index = 0
        for (item in adapter.preferenceList) {
            if ("hot_board" == item.key) {
                break
            }
            index++
        }

        index += 1

        return index
    }

    /**
     * Chooses the check state and subtitle the same way updateAdapterData does for cur_hot_board.
     * It does not call checkCurHotlistStatus first, and it leaves img and desc unset.
     */
    fun buildCurHotlist() = PreferenceModel().apply {
        type = PreferenceTemplate.ITEM_VIEW_TYPE_CHECBOX
        key = "cur_hot_board"
        title = "当天热榜展示"
        check = curHotBoard
        if (curHotBoard) {
            subTitle = context.resources.getString(R.string.cur_hotlist_open_subtitle)
        } else {
            subTitle = context.resources.getString(R.string.cur_hotlist_close_subtitle)
        }
        bottomLine = true
        shapeRadioType = 3
    }

    /**
     * Turns today's hot list off and stores today's date as text. checkCurHotlistStatus compares
     * against that text, so the switch stays off only for the rest of the same calendar day in the
     * device's default time zone.
     */
    fun closeCurHotlit() {
        curHotBoard = false

        val simpleDateFormat = SimpleDateFormat(HOTLIST_DATE_FORMAT)
        //获取当前时间
        var date = Date()
        hotlitCloseDate = simpleDateFormat.format(date)
    }

    /**
     * Reopens the hot list whenever the stored close date differs from today. Because the check is
     * a text comparison, any other day counts, and so does an empty date. Returns curHotBoard
     * after any change.
     */
    fun checkCurHotlistStatus(): Boolean {
        val simpleDateFormat = SimpleDateFormat(HOTLIST_DATE_FORMAT)
        //获取当前时间
        var date = Date()
        val dateNow = simpleDateFormat.format(date)
        if (curHotBoard == false && hotlitCloseDate != dateNow)
            curHotBoard = true

        return curHotBoard
    }

    //------------------------------- EventBus -----------------------------------------

    private fun initEventBus() {
        // Both subscriptions use this instance as their owner, which is what removeEventBus passes
        // to unregister.
        BdEventBus.default.register(this, PushTimeSettingFragment.PushTimeEvent::class.java, PushTimeEventAction(this))
        BdEventBus.default.register(this, PushLaunchEvent::class.java, PushLaunchEventAction(this))
    }

    /**
     * Removes the subscriptions registered by initEventBus under this instance.
     */
    fun removeEventBus() {
        BdEventBus.default.unregister(this)
    }

    // 语音唤醒开关切换
    fun handleSwitchVoiceAwake(isCheck: Boolean) {
        // VoiceStarter receives four callbacks in this order: show the microphone permission popup
        // at rootView, show a toast that the resource pack is downloading, show a retry toast when
        // the download reports failure, and a final step that uploads the switch and refreshes the
        // rows.
        VoiceStarter.switchVoiceWakeup(context, isCheck, {
            permissionPopupWindow.showMicrophone(rootView)
        }, {
            Toast.makeText(context, "正在下载唤醒资源包", Toast.LENGTH_SHORT).show()
        }, { success ->
            if (!success) {
                Toast.makeText(context, "唤醒资源包下载失败，请重试", Toast.LENGTH_SHORT).show()
            }
        }, {
            // The uploaded value is voiceAwakePreference, read once VoiceStarter is done, not
            // isCheck; this method never writes voiceAwakePreference itself.
            uploadData(ACT_SWITCHS, KEY_VOICE_AWAKE, getSwitchStatus(voiceAwakePreference))
            updateAdapterData()
            AppLogger.d(PreferenceManager::class.java, "finish action, update adapter data")
        })
    }

    // ------------------------ Interface --------------------------------------

    interface UploadCallBack {
        /**
         * check echoes the check flag given to uploadData. The wrappers replace a null exception
         * with a generic one, so onFail never receives null.
         */
        fun onSuccess(check: Boolean, response: String)
        fun onFail(e: Exception)
    }

    /**
     * Receives the raw response body, or an empty string when the network layer gives null;
     * parsing, for example with parseData, is left to the caller.
     */
    interface PullCallback {
        fun onSuccess(response: String)
        fun onFail(e: Exception)
    }

    //------------------------ User´ s Conf Exec ------------------------------------------
    // 用户名
    var nickname: String by DelegatesExt.preference(context, "nick",
            context.resources.getString(R.string.popupwindow_register_input_text_default))

    //用户形象
    var character: String by DelegatesExt.preference(context, "character",
            context.resources.getString(R.string.popupwindow_register_disposition_text_default))

    // 推送时间
    var pushTime: String by DelegatesExt.preference(context, "push_weather_time",
            context.resources.getString(R.string.setting_about_default_push_time))

    //------------------------ Switch Settings-----------------------------
    //基础设置
    var bodyTouchPreference by DelegatesExt.preference(context, "body_touch", true)
    /**
     * Each switch is delegated to DelegatesExt.preference under a key equal to its row key, with
     * the default shown.
     */
    var sensorPreference by DelegatesExt.preference(context, "sensor", true)
    var voiceAwakePreference by DelegatesExt.preference(context, "voice_awake", false)
    var voicePreference by DelegatesExt.preference(context, "voice", true)

    var pushPreference by DelegatesExt.preference(context, "push", true)
    var weatherPreference by DelegatesExt.preference(context, "push_weather", true)
    var pushWarningPreference by DelegatesExt.preference(context, "push_warning_weather", true)
    var starPickUpPreference by DelegatesExt.preference(context, "push_star_pick_up", true)
    var recommendPreference by DelegatesExt.preference(context, "recommend", true)

    //高级设置
    var autoTravelPre: Boolean by DelegatesExt.preference(context, "auto_travel", true)
    /**
     * travelNotificationPre decides which of the two choice rows is checked: true for return news,
     * false for interactive-only.
     */
    var travelInteractivePre: Boolean by DelegatesExt.preference(context, "interactive_notice", true)
    var travelNotificationPre: Boolean by DelegatesExt.preference(context, "travel_interactive_return_news", true)

    //热榜开关
    var hotBoard: Boolean by DelegatesExt.preference(context, "hot_board", true)
    /**
     * curHotBoard is a per-day override of hotBoard: closeCurHotlit turns it off, and
     * checkCurHotlistStatus turns it back on once the day changes.
     */
    var curHotBoard: Boolean by DelegatesExt.preference(context, "cur_hot_board", true)

    private val KEY_HOTLIST = "hotlist"
    /**
     * Eight digits of year, month and day, so equal strings mean the same calendar day.
     */
    private val HOTLIST_DATE_FORMAT = "yyyyMMdd"

    /**
     * The day the current hot list was closed; empty when it was never closed or after resetData.
     */
    var hotlitCloseDate by DelegatesExt.preference(context, KEY_HOTLIST, "")

    //金币
    var coin: Int by DelegatesExt.preference(context, KEY_COINS, 0)

    //旅游状态
    var travelStatus: Int by DelegatesExt.preference(context, KEY_TRAVEL, 0)

    //存钱罐状态
    var pigBankStatus: Int by DelegatesExt.preference(context, KEY_PIG_BANK_STATUS, 0)

    /**
     * This block runs after all the property initializers above it and gives each of the three
     * disposition ids its display text before any lookup can happen.
     */
    init {
        dispositionStatusMap[KEY_UNKNOW] = context.resources.getString(R.string.popupwindow_register_disposition_text_default)
        dispositionStatusMap[KEY_ARDOUR] = context.resources.getString(R.string.popupwindow_register_disposition_text_ardour)
        dispositionStatusMap[KEY_HAUGHTY] = context.resources.getString(R.string.popupwindow_register_disposition_text_haughty)
    }

    /**
     * Adapts NetWorkUtils results to UploadCallBack. A null body becomes an empty string, and the
     * HTTP code is not passed on. When uploadCallBack is null, results are dropped, though
     * failures are still logged.
     */
    private class UploadRequestCallBack(var uploadCallBack: UploadCallBack?, val check: Boolean) : NetWorkUtils.HttpRequestCallBack {
        override fun onSuccess(data: String?, code: Int) {
            uploadCallBack?.onSuccess(check, data ?: "")
        }
        override fun onFail(e: Exception?) {
            AppLogger.e("exception: ", e)
            uploadCallBack?.onFail(e ?: Exception("request failed"))
        }
    }

    /**
     * Does the same for pulls, but the callback is required, so every result reaches the caller.
     */
    private class PullRequestCallBack(var pullCallback: PullCallback) : NetWorkUtils.HttpRequestCallBack {
        override fun onSuccess(data: String?, code: Int) {
            pullCallback.onSuccess(data ?: "")
        }
        override fun onFail(e: Exception?) {
            AppLogger.e("exception: ", e)
            pullCallback.onFail(e ?: Exception("request failed"))
        }
    }
}
