/*
 * Runs a due reminder as a WorkManager job. doTask reads the reminder fields from the input data.
 * It stops if the alarm id built from time, content, repeat type and advance time is no longer
 * registered. For any repeat type other than ReminderTimeUtils.ONE[0], it schedules the next
 * occurrence. It then either hands modelData to the voice assistant or shows a card or
 * notification, and removes the fired alarm in both branches.
 */
package com.baidu.voice.assistant.ui.reminder

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.baidu.voice.assistant.log.AppLogger
import com.baidu.voice.assistant.request.CommandPrase
import com.baidu.voice.assistant.structure.ActivityStack

class ReminderWorker(
    val context: Context,
    workerParams: WorkerParameters
) : Worker(context, workerParams) {
    override fun doWork(): Result {
        doTask()
        // Success is returned even when doTask exits early, so WorkManager does not retry the job
        // after doTask returns.
        return Result.success()
    }

    private fun doTask() {
        // Missing keys fall back to 0 or an empty string, and these defaults then feed the alarm
        // id lookup below.
        val time = inputData.getLong("INTENT_EXTRA_TIME", 0L)
        val content = inputData.getString("INTENT_EXTRA_CONTENT") ?: ""
        val repeatType = inputData.getString("INTENT_EXTRA_TYPE") ?: ""
        val advanceTime = inputData.getLong("INTENT_EXTRA_ADVANCE_TIME", 0L)
        val modelData = inputData.getString("INTENT_EXTRA_MODEL_DATA") ?: ""
        val onlyVoice = inputData.getBoolean("INTENT_EXTRA_ONLY_VOICE", false)

        AppLogger.d("ReminderWorker", "doWork"+time.toString()+" "+content+" "+repeatType+" "+advanceTime)
        //如果不在池子中直接走
        if (!AlarmReminderManager.isAlarmExist(AlarmReminderManager.getAlarmId(time, content, repeatType, advanceTime))) {
            return
        }
        //重新排定提醒
        if (repeatType != ReminderTimeUtils.ONE[0]) {
            // The next time is derived from the fired time and the repeat type. The new alarm is
            // created before the old entry is removed further down.
            val data = AlarmReminderData.Data(
                "",
                ReminderTimeUtils.getRepaeatReminderNextTime(time, repeatType),
                content,
                repeatType,
                advanceTime)
            data.modelData = modelData
            AlarmReminderManager.createRepeatAlarm(context, data)
        }
        // 执行对应动作
        if (onlyVoice) {
            CommandPrase.handleAssistant("task", modelData)
            //移除提醒数据
            AlarmReminderManager.removeAlarm(context, AlarmReminderManager.getAlarmId(time, content, repeatType, advanceTime))
        } else {
            // createNotifyCard is used when the app is in the foreground. Otherwise
            // createNotifyMessage gets the context and the repeat and advance fields as well.
            if (ActivityStack.isForeground()) {
                AlarmReminderManager.createNotifyCard(
                    time, content, modelData)
            } else {
                AlarmReminderManager.createNotifyMessage(
                    context,
                    time,
                    content,
                    repeatType,
                    advanceTime,
                    modelData)
            }
            //移除提醒数据
            AlarmReminderManager.removeAlarm(context, AlarmReminderManager.getAlarmId(time, content, repeatType, advanceTime))
        }
    }
}
