/*
 * Runs a repeating background timer that calls UpdateManager.update, with its period in
 * milliseconds taken from the "expire" long in the UpdateConfig preferences. currentInterval
 * caches that value. start schedules only when the value is positive and no timer exists. cancel
 * stops the timer and clears the cache, so the next start rereads the preference.
 */
package com.baidu.voice.assistant.utils.update

import android.content.Context
import android.content.SharedPreferences
import java.util.Timer
import java.util.TimerTask

object UpdateTrigger {

    private var timer: Timer? = null
    val UPDATECONFIG = "UpdateConfig"
    val EXPIRE = "expire"
    private var TIMEINTERVALDEFAULT: Long = -1
    private var timeInterval: Long = -1L
    private const val UPDATETIMERNAME = "UPDATETIMER"

    private val currentInterval: Long
        get() {
            // Reloads while the value is non-positive, so a missing context or absent key leaves
            // -1 and a later call tries again.
            if (timeInterval <= 0) {
                val context = UpdateManager.context;
                if (null != context) {
                    var pref: SharedPreferences = context.getSharedPreferences(UPDATECONFIG, Context.MODE_PRIVATE);
                    timeInterval = pref.getLong(EXPIRE, TIMEINTERVALDEFAULT);
                }
            }
            return timeInterval
        }

    fun isRunning(): Boolean {
        return timer != null;
    }

    fun start() {
        val interval = currentInterval
        if (interval <= 0) {
            return;
        }
        // Repeated start calls keep the existing timer, and the first run comes one interval after
        // scheduling.
        if (timer == null) {
            timer = Timer(UPDATETIMERNAME);
            timer?.schedule(object : TimerTask() {
                override fun run() {
                    UpdateManager.update()
                }
            }, interval, interval)
        }
    }

    fun cancel() {
        timeInterval = TIMEINTERVALDEFAULT;

        timer?.cancel();
        timer = null
    }
}
