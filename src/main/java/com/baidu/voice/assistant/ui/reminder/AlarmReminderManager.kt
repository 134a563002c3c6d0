/*
 * Schedules and keeps local reminders. Each reminder is keyed by an MD5 of its time, content, type
 * and advance time, held in an in-memory map, and saved as one JSON file. New reminders are first
 * posted to the SAVE_REMINDER endpoint, whose reply may supply the model data played when the
 * reminder fires. A WorkManager job tagged with the reminder id is then enqueued to run at time
 * minus advance time, and removal cancels by that tag and rewrites the file. When a reminder comes
 * due, createNotifyCard queues an in-app popup card, or createNotifyMessage posts a system
 * notification. Cards are shown one at a time, and each dismissal shows the next.
 */
package com.baidu.voice.assistant.ui.reminder

import android.app.NotificationChannel
import android.app.NotificationChannelGroup
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Build
import android.provider.AlarmClock
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import androidx.core.app.NotificationCompat
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.baidu.tts.tools.MD5
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.basic.push.LocalNotifyReceiver
import com.baidu.voice.assistant.cloud.model.RemindActionData
import com.baidu.voice.assistant.log.AppLogger
import com.baidu.voice.assistant.request.CommandPrase
import com.baidu.voice.assistant.structure.ActivityStack
import com.baidu.voice.assistant.structure.ApplicationDelegate
import com.baidu.voice.assistant.ui.BaseFragment
import com.baidu.voice.assistant.ui.HomeFragment
import com.baidu.voice.assistant.ui.widget.popupwindow.ReminderOnTimePopupWindow
import com.baidu.voice.assistant.ui.widget.toast.UniversalToast
import com.baidu.voice.assistant.utils.AssistantEncryptUtils
import com.baidu.voice.assistant.utils.DelegatesExt
import com.baidu.voice.assistant.utils.GsonUtils
import com.baidu.voice.assistant.utils.NetWorkUtils
import com.baidu.voice.assistant.utils.UbcManager
import com.baidu.voice.assistant.utils.UrlUtils
import com.baidu.voice.assistant.utils.downloader.AssistantFileManager
import com.google.gson.Gson
import com.google.gson.JsonObject
import org.json.JSONObject
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * Object property initializers run in declaration order, so FILE_PATH and FILE_NAME must stay
 * above alarmReminderData, whose readAlarmFile call needs FILE_NAME already set.
 */
object AlarmReminderManager {
    /**
     * Directory holding the reminder file, under the app's internal files dir; writeAlarmFile
     * creates it on demand.
     */
    var FILE_PATH = ApplicationDelegate.getApplication()?.applicationContext?.filesDir?.absolutePath + File.separator + "Document" + File.separator + "reminder"
    val FILE_NAME = FILE_PATH + File.separator + "alarmReminderData.json"
    /**
     * Map of all stored reminders, keyed by id; loaded from disk once when the object is first
     * used, then mutated in place and rewritten in full by writeAlarmFile.
     */
    private var alarmReminderData = readAlarmFile()
    /**
     * Backed by the "remind_show_toast" preference, default true; addAlarm sets it to false after
     * showing the reminder toast once, so the toast appears at most once per install.
     */
    var firstShowToast by DelegatesExt.preference(ApplicationDelegate.getApplication(), "remind_show_toast", true)
    /**
     * FIFO of on-time popup cards. The head is the card currently shown; the list is touched only
     * inside synchronized(this) blocks.
     */
    val onTimeReminderPopupwindowDataList = ArrayList<AlarmReminderData.Data?>()

    /**
     * The extra keys below are shared by the WorkManager input Data built in addAlarmToSystem and
     * the broadcast Intent built in createNotifyMessage.
     */
    const val INTENT_ACTION = "com.baidu.android.assistant.action.CREATE_NOTIFY"
    const val INTENT_EXTRA_TIME = "INTENT_EXTRA_TIME"
    const val INTENT_EXTRA_CONTENT = "INTENT_EXTRA_CONTENT"
    const val INTENT_EXTRA_TYPE = "INTENT_EXTRA_TYPE"
    const val INTENT_EXTRA_ADVANCE_TIME = "INTENT_EXTRA_ADVANCE_TIME"
    const val INTENT_EXTRA_MODEL_DATA = "INTENT_EXTRA_MODEL_DATA"
    const val INTENT_EXTRA_ONLY_VOICE = "INTENT_EXTRA_ONLY_VOICE"
    /**
     * Notification channel and group ids, created by initNotify and used by createNotifyMessage.
     */
    const val channelID = "duXiaoXiaoChannel"
    const val groupID = "duXiaoXiaoGroup"

    @JvmOverloads
    fun addRemind(context: Context, actionData: JsonObject, sessionId: String? = null, mode: String? = null) {
        // Converts a cloud remind action into a reminder record. If item_list or its tpldata is
        // missing, nothing is created.
        val remindAction = GsonUtils.fromJson(actionData, RemindActionData::class.java)
        remindAction.item_list?.tpldata?.let {
            // The id is left empty here because createAlarm computes it. Empty modelData sends
            // addAlarm down the server-request path.
            val data = AlarmReminderData.Data("", it.timing, it.content, it.type, it.advance_time).apply {
                this.sessionId = sessionId
                this.modelData = ""
                this.mode = mode
            }
            createAlarm(context, data)
        }
    }


    fun createAlarm(context: Context, data: AlarmReminderData.Data) {
        // The channel is ensured before the alarm is added, so a notification posted later for
        // this reminder has a channel on Android O and above.
        initNotify(context)
        // The type goes through ReminderTimeUtils.isTypeStringValid before hashing. removeRemind
        // does the same, so ids built by both methods match for the same timing, content, type and
        // advance_time.
        data.id = getAlarmId(data.time, data.content, ReminderTimeUtils.isTypeStringValid(data.type), data.advanceTime)
        addAlarm(context, data)
    }

    fun createRepeatAlarm(context: Context, data: AlarmReminderData.Data) {
        // Unlike createAlarm, the raw type is hashed and no channel is created, so a reminder
        // created here can get a different id from one created by createAlarm with the same
        // fields.
        data.id = getAlarmId(data.time, data.content, data.type, data.advanceTime)
        addAlarm(context, data)
    }

    fun removeRemind(context: Context, response: JSONObject) {
        // If there is no "extra" object, nothing is removed. Inside it, getLong and getString
        // throw JSONException when a key is missing.
        val extraJson = response.optJSONObject("extra")
        extraJson?.apply {
            val timing = getLong("timing")
            val content = getString("content")
            val type = getString("type")
            val advance_time = getLong("advance_time")
            val id: String = getAlarmId(timing, content, ReminderTimeUtils.isTypeStringValid(type), advance_time)
            removeAlarm(context, id)
        }
    }

    /**
     * Paths: a future time with no model data is stored, posted to the server and scheduled from
     * the reply or the failure; a future time with model data is saved and scheduled at once; a
     * past time is only reported to the server, and only when it has no model data.
     */
    private fun addAlarm(context: Context, data: AlarmReminderData.Data) {
        // Epoch seconds, sent as "t" and signed. Reminder times throughout this object are also in
        // seconds.
        val nowSecond = System.currentTimeMillis() / 1000
        val params = linkedMapOf<String, String>().apply {
            put("timing", data.time.toString())
            put("content", data.content)
            put("type", data.type)
            // mode and session_id are sent only when non-empty; the other keys are always present.
            if (!TextUtils.isEmpty(data.mode)) {
                put("mode", data.mode!!)
            }
            if (!TextUtils.isEmpty(data.sessionId)) {
                put("session_id", data.sessionId!!)
            }
            put("advance_time", data.advanceTime.toString())
            put("t", "" + nowSecond)
            // The signature is the SHA-256 of the same timestamp string sent as "t".
            put("sign", AssistantEncryptUtils.encryptSHA256("" + nowSecond))
        }
        // checkTimeValid also shows the expired toast when it returns false.
        if (checkTimeValid(context, data.time)) {  // 时间有效
            // The record is put in the map before the network call, so the success and fail
            // callbacks find it under data.id. A later call with the same id overwrites it.
            alarmReminderData.datas[data.id] = data
            if (TextUtils.isEmpty(data.modelData)) {    // 没有模型数据时先保存到服务器，由返回结果决定提醒内容
                NetWorkUtils.postRequest(
                    UrlUtils.getUrl(UrlUtils.SAVE_REMINDER),
                    null,
                    params,
                    object : NetWorkUtils.HttpRequestCallBack {
                        override fun onSuccess(response: String?, responseCode: Int) {
                            if (!response.isNullOrEmpty()) {
                                val data1 = JSONObject(response).optJSONObject("data")
                                val dataInfo = data1?.optJSONArray("actions")?.optJSONObject(0)?.optJSONObject("data")
                                // Path read from the reply:
                                // data.actions[0].data.need_repeat_remind. Any missing level
                                // yields null, which takes the else branch.
                                val isNeedVoiceRemind = dataInfo?.optBoolean("need_repeat_remind")
                                if (isNeedVoiceRemind == true) {  //使用语音方式定时提醒
                                    // In voice mode the model data comes from
                                    // repeat_remind_assistant_action.data, and the job is
                                    // scheduled with onlyVoice set, which adds a day to its delay.
                                    // If that object is absent, nothing is scheduled.
                                    val noticInfo = dataInfo?.optJSONObject("repeat_remind_assistant_action")?.optJSONObject("data")
                                    noticInfo?.let {
                                        data.modelData = noticInfo.toString()
                                        addAlarmToSystem(context, data, true)
                                    }
                                } else {
                                    // The stored record is normally the same object as data, since
                                    // it was put there above. Its model data is taken from
                                    // assistant_action.data, then copied back to data before the
                                    // file is written and the job scheduled.
                                    val alarmData = alarmReminderData.datas[data.id]
                                    if (alarmData != null) {
                                        val modelData = dataInfo?.optJSONObject("assistant_action")?.optJSONObject("data")
                                        alarmData.modelData = modelData.toString()
                                    }
                                    data.modelData = alarmReminderData.datas[data.id]?.modelData
                                    writeAlarmFile(alarmReminderData)
                                    addAlarmToSystem(context, data)
                                }
                                // sms_notice defaults to false when absent or when dataInfo is
                                // null.
                                val useTTSPush = dataInfo?.optBoolean("sms_notice", false) ?: false
                                if (firstShowToast && useTTSPush) {
                                    val text = context.getString(R.string.remind_toast)
                                    UniversalToast.showToast(context, text, Toast.LENGTH_SHORT)
                                    firstShowToast = false
                                }
                            }
                        }

                        // On network failure the reminder is still saved and scheduled, just with
                        // empty model data.
                        override fun onFail(e: Exception?) {
                            writeAlarmFile(alarmReminderData)
                            data.modelData = ""
                            addAlarmToSystem(context, data)
                        }
                    })
            } else {  // 已有模型数据，直接保存并注册提醒
                // Model data is already known, for example the preset birthday reminder, so no
                // request is made and the stored record takes data's model data before saving.
                val alarmData = alarmReminderData.datas[data.id]
                if (alarmData != null) {
                    alarmData.modelData = data.modelData
                }
                writeAlarmFile(alarmReminderData)
                data.modelData = alarmReminderData.datas[data.id]?.modelData
                addAlarmToSystem(context, data)
            }
        } else {
            if (TextUtils.isEmpty(data.modelData)) {
                // A null callback means the reply to this report is ignored.
                NetWorkUtils.postRequest(UrlUtils.getUrl(UrlUtils.SAVE_REMINDER), null, params, null) //已过期的提醒也上报服务器
            }
        }
    }

    /**
     * Input Data carries every field the worker needs, so it does not have to read the reminder
     * file. The tag equals the reminder id, which removeAlarm uses to cancel it.
     */
    private fun addAlarmToSystem(context: Context, remindData: AlarmReminderData.Data, onlyVoice: Boolean = false) {
        val myConstraints = Constraints.Builder().build()
        // Carries the same INTENT_EXTRA_* keys that createNotifyMessage later puts on its Intent.
        val input = Data.Builder().apply {
            putLong(INTENT_EXTRA_TIME, remindData.time)
            putString(INTENT_EXTRA_CONTENT, remindData.content)
            putString(INTENT_EXTRA_TYPE, remindData.type)
            putLong(INTENT_EXTRA_ADVANCE_TIME, remindData.advanceTime)
            putString(INTENT_EXTRA_MODEL_DATA, remindData.modelData)
            putBoolean(INTENT_EXTRA_ONLY_VOICE, onlyVoice)
        }.build()
        val workerAddSystemAlarm = OneTimeWorkRequest.Builder(ReminderWorker::class.java)
            .setConstraints(myConstraints)
            .addTag(remindData.id)
            .setInputData(input).apply {
                if (onlyVoice) {
                    // 仅语音提醒时延后一天
                    setInitialDelay(remindData.time + 86400 - System.currentTimeMillis() / 1000 - remindData.advanceTime, TimeUnit.SECONDS)
                } else {
                    // Delay in seconds = time - now - advanceTime; e.g. time 1,000,000, now
                    // 999,400, advance 300 gives 300 s. In the onlyVoice branch, 86,400 s are
                    // added, giving 86,700 s.
                    setInitialDelay(remindData.time - System.currentTimeMillis() / 1000 - remindData.advanceTime, TimeUnit.SECONDS)
                }
            }.build()
        WorkManager.getInstance().beginWith(workerAddSystemAlarm).enqueue()
    }

    /**
     * Shows the reminder dot in the home menu popup; does nothing if there is no home fragment.
     */
    fun showReminderRedDot() {
        val fragment = HomeFragment.getHomeFragment()
        fragment?.let {
            it.safetyHandler?.post {
                // The home fragment is looked up again inside the posted block, so a fragment gone
                // by then is skipped, and a missing popup, content view or dot view is ignored.
                HomeFragment.getHomeFragment()?.menuPopupWindow?.contentView?.apply {
                    findViewById<ImageView?>(R.id.ll_reminder_dot)?.visibility = View.VISIBLE
                }
            }
        }
    }

    private fun checkTimeValid(context: Context, time: Long): Boolean {
        // A time equal to the current second counts as valid; only strictly earlier times are
        // rejected.
        return if (time < System.currentTimeMillis() / 1000) {
            UniversalToast.showToast(context, "提醒设置无效，因为时间已过期啦", Toast.LENGTH_SHORT)
            false
        } else {
            true
        }
    }

    fun removeAlarm(context: Context, id: String) {
        // Cancels the scheduled worker by its tag first, then drops the record and rewrites the
        // file.
        WorkManager.getInstance().cancelAllWorkByTag(id)
        removeAlarm(id)
    }

    private fun removeAlarm(id: String) {
        alarmReminderData.datas.remove(id)
        writeAlarmFile(alarmReminderData)
    }

    /**
     * Creates the folder and file when absent, then writes the whole reminder set serialized with
     * Gson, replacing any single-record update with a full rewrite.
     */
    internal fun writeAlarmFile(data: AlarmReminderData) {
        val folder = File(FILE_PATH)
        if (!folder.exists()) {
            folder.mkdirs()
        }
        val file = File(FILE_NAME)
        if (!file.exists()) {
            file.createNewFile()
        }
        AssistantFileManager.writeFile(file, JSONObject(Gson().toJson(data)))
    }

    private fun readAlarmFile(): AlarmReminderData {
        // Returns an empty AlarmReminderData when readFile gives null; otherwise parses the string
        // form of what it returned with Gson.
        return AssistantFileManager.readFile(File(FILE_NAME))?.run {
            return@run Gson().fromJson(toString(), AlarmReminderData::class.java)
        } ?: AlarmReminderData()
    }

    fun getAlarmId(currentTime: Long, content: String, type: String, advanceTime: Long): String {
        // Fields are joined with no separator before hashing; e.g. time 100, content "tea", type
        // "X", advance 0 hashes the string "100teaX0".
        val stringBuilder = StringBuilder(currentTime.toString() + content + type + advanceTime)
        return MD5.getInstance().getMD5(stringBuilder.toString().toByteArray())
    }

    /**
     * Checks only the in-memory map, which mirrors the file loaded at startup and every later
     * write.
     */
    fun isAlarmExist(id: String): Boolean {
        return alarmReminderData.datas.containsKey(id)
    }

    /**
     * 注册 DXX 生日到提醒事件中
     */
    fun initDXXBirthday(context: Context?) {
        context?.run {
            val time = ReminderTimeUtils.getDXXBirthday()
            val type = ReminderTimeUtils.YEAR[0]
            val content = "今天是我的生日，想你对我说生日快乐"
            // The birthday time comes from ReminderTimeUtils with the first YEAR type and zero
            // advance time.
            val id: String = getAlarmId(time, content, type, 0)
            val reminderData = AlarmReminderData.Data(id, time, content, type, 0).apply {
                // Preset model data means addAlarm stores and schedules this reminder directly,
                // without asking the server.
                modelData = "{\"tag\":\"remind\",\"modelcontrol\":[[{\"type\":1,\"action\":\"cute\",\"time\":\"none\",\"startTime\":720,\"repeat\":\"one\",\"taskFlag\":-1},{\"type\":2,\"action\":\"facecute\",\"time\":\"none\",\"startTime\":300,\"keepTime\":1000,\"endTime\":300,\"repeat\":\"one\",\"taskFlag\":1}],[{\"tts\":\"今天是我的生日，想你对我说生日快乐。\",\"type\":3,\"taskFlag\":1}]]}"
            }
            // The map is persisted, so this check keeps the reminder from being added again on
            // later calls.
            if (!isAlarmExist(id)) {
                createAlarm(this, reminderData)
            }
        }
    }

    fun createNotifyCard(time: Long, content: String, ttsData: String) {
        // Guards the popup queue; showNotifyCard takes the same lock again, which is allowed
        // because JVM monitors are reentrant.
        synchronized(this) {
            val reminderData = AlarmReminderData.Data("", time, content, "", 0).apply {
                // modelData holds only the "modelcontrol" field of the TTS JSON, while ttsData
                // keeps the full string. If parsing fails, modelData is "".
                modelData = try {
                    JSONObject(ttsData).optString("modelcontrol")
                } catch (e: Exception) {
                    e.printStackTrace()
                    ""
                }
                this.ttsData = ttsData
            }
            // Reminders more than 60 s late are dropped without a card.
            if (!isTimeoutRemind(time)) {
                onTimeReminderPopupwindowDataList.add(reminderData)
                // The card is shown only when the list had been empty. Otherwise it waits until
                // onOnTimeReminderDismiss reaches it.
                if (onTimeReminderPopupwindowDataList.size == 1) {
                    showNotifyCard(time, content, reminderData.modelData.toString(), ttsData)
                }
            }
        }
    }

    fun onOnTimeReminderDismiss() {
        synchronized(this) {
            if (onTimeReminderPopupwindowDataList.size > 0) {
                // Removes the card just dismissed; if another is waiting, the new head is shown
                // with its stored fields, and null fields fall back to 0 or "".
                onTimeReminderPopupwindowDataList.removeAt(0)
                if (onTimeReminderPopupwindowDataList.size > 0) {
                    showNotifyCard(
                        onTimeReminderPopupwindowDataList[0]?.time ?: 0, onTimeReminderPopupwindowDataList[0]?.content ?: "",
                        onTimeReminderPopupwindowDataList[0]?.modelData ?: "", onTimeReminderPopupwindowDataList[0]?.ttsData ?: ""
                    )
                }
            }
        }
    }

    /**
     * modelcontrol feeds the popup window, while modelData carries the full TTS JSON passed to
     * CommandPrase. Callers pass these as the third and fourth arguments.
     */
    private fun showNotifyCard(time: Long, content: String, modelcontrol: String, modelData: String) {
        synchronized(this) {
            // The assistant command runs at once, even if no fragment is on top to host the popup.
            CommandPrase.handleAssistant("task_push", modelData)
            // The popup is posted to the top fragment's handler; if there is no top fragment,
            // handler or context, no card appears.
            val currentFragment = ActivityStack.getTopFragment() as BaseFragment?
            currentFragment?.let {
                it.safetyHandler?.post {
                    it.context?.apply {
                        val onTimeReminderPopupwindow = ReminderOnTimePopupWindow(this, time, content, modelcontrol)
                        // Matches the width of the fragment's root view, or 0 if the view is null.
                        onTimeReminderPopupwindow.width = it.view?.width ?: 0
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                            //6.0以下版本需要显式设置popupwindow高度
                            onTimeReminderPopupwindow.height = ViewGroup.LayoutParams.WRAP_CONTENT
                        }
                        // Anchored to the top of the fragment view; the view is asserted non-null
                        // here.
                        onTimeReminderPopupwindow.showAtLocation(it.view!!, Gravity.TOP, 0, 0)
                        UbcManager.ubcRemindNotifyCard(UbcManager.UBC_TYPE_SHOW, "remind_in_show")
                    }
                }
            }
        }
    }

    /**
     * Creates the group and channel only on Android O and above, and only when the channel does
     * not yet exist, so repeated calls are cheap.
     */
    private fun initNotify(context: Context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val mNm = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            if (mNm.getNotificationChannel(channelID) == null) {
                val group = NotificationChannelGroup(groupID, "推送")
                mNm.createNotificationChannelGroup(group)
                val mNc = NotificationChannel(channelID, "提醒推送", NotificationManager.IMPORTANCE_DEFAULT)
                mNc.apply {
                    enableLights(true)
                    setShowBadge(true)
                    this.group = groupID
                }
                mNm.createNotificationChannel(mNc)
            }
        }
    }

    /**
     * Asks the system clock app to set an alarm without showing its UI.
     */
    private fun setSysClock(
        context: Context, hours: Int, minutes: Int,
        repeatDays: ArrayList<Int>?, message: String
    ) {
        val i = Intent(AlarmClock.ACTION_SET_ALARM).apply {
            putExtra(AlarmClock.EXTRA_HOUR, hours)
            putExtra(AlarmClock.EXTRA_MINUTES, minutes)
            putExtra(AlarmClock.EXTRA_MESSAGE, message)
            putExtra(AlarmClock.EXTRA_VIBRATE, true)
            putExtra(AlarmClock.EXTRA_SKIP_UI, true)
            // EXTRA_DAYS is added only for a non-empty list, so null or empty makes a one-time
            // alarm.
            repeatDays?.run {
                if (!this.isEmpty()) {
                    putExtra(AlarmClock.EXTRA_DAYS, repeatDays)
                }
            }
        }
        // The activity is started only when something can handle the intent, so no exception is
        // thrown on devices without a clock app.
        if (i.resolveActivity(context.packageManager) != null) {
            context.startActivity(i)
        }
    }

    fun createNotifyMessage(context: Context, time: Long, content: String, type: String, advanceTime: Long, modelData: String?) {
        // Same 60 s lateness cutoff as createNotifyCard; late reminders post no notification.
        if (isTimeoutRemind(time)) return
        // An explicit broadcast to LocalNotifyReceiver, carrying the reminder fields, that fires
        // when the notification is tapped.
        val intent = Intent(context, LocalNotifyReceiver::class.java).setPackage(context.packageName).apply {
            flags = Intent.FLAG_INCLUDE_STOPPED_PACKAGES
            action = INTENT_ACTION
            putExtra(INTENT_EXTRA_TIME, time)
            putExtra(INTENT_EXTRA_CONTENT, content)
            putExtra(INTENT_EXTRA_TYPE, type)
            putExtra(INTENT_EXTRA_ADVANCE_TIME, advanceTime)
            putExtra(INTENT_EXTRA_MODEL_DATA, modelData)
        }
        // The request code comes from the reminder id, so each reminder gets its own
        // PendingIntent. FLAG_UPDATE_CURRENT refreshes the extras of the same reminder.
        val pendingIntent = PendingIntent.getBroadcast(context, getAlarmId(time, content, type, advanceTime).hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT)
        val mBuilder = NotificationCompat.Builder(context, channelID).apply {
            setChannelId(channelID)
            setAutoCancel(true)
            setContentTitle("提醒 $content")
            setContentText("别忘啦~快去吧~还好有我提醒你，嘻嘻！")
            setWhen(System.currentTimeMillis())
            setSmallIcon(R.mipmap.app_icon)
            setLargeIcon(BitmapFactory.decodeResource(context.resources, R.mipmap.app_icon))
            setAutoCancel(true)
            setDefaults(NotificationCompat.DEFAULT_VIBRATE)
            setContentIntent(pendingIntent)
        }
        val mNm = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // The notification id comes from the identity hash of a freshly boxed timestamp, so a new
        // call normally posts a separate notification instead of replacing an earlier one.
        mNm.notify(System.identityHashCode(System.currentTimeMillis()), mBuilder.build())
        UbcManager.ubcRemindNotifyCard(UbcManager.UBC_TYPE_SHOW, "remind_out_show")
    }

    private fun isTimeoutRemind(remindTime: Long): Boolean {
        AppLogger.d("AlarmReminderManager", "remind time: " + ReminderTimeUtils.getDateString(remindTime))
        // Compares in seconds: a reminder 61 s in the past is timed out, while one 60 s in the
        // past, or any future time, is not.
        return System.currentTimeMillis() / 1000 - remindTime > 60
    }
}
