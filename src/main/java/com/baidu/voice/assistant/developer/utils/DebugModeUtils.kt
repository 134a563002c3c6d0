/*
 * Reads developer server overrides from private preferences into the URL and speech settings, and
 * can show the battery temperature as a toast for debugging.
 */
package com.baidu.voice.assistant.developer.utils

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import android.widget.Toast
import com.baidu.searchbox.common.runtime.AppRuntime
import com.baidu.voice.assistant.developer.DebugFragment
import com.baidu.voice.assistant.developer.DebugModeParameter
import com.baidu.voice.assistant.sdk.SpeechParameter
import com.baidu.voice.assistant.ui.widget.toast.UniversalToast
import com.baidu.voice.assistant.utils.UrlUtils

/**
 * 开发者模式：启动时读回调试地址页（DebugAddressView）保存的服务器设置；显示电池温度。
 */
object DebugModeUtils {

    fun startDebugMode(context: Context) {
        val settings = context.getSharedPreferences(DebugModeParameter.SETTINGS, Context.MODE_PRIVATE)
        // Each key overrides only when it is stored. A missing key reads as null and leaves the
        // current value in place, so an empty preference file changes nothing.
        settings.getString(DebugModeParameter.ASSISTANT_SERVER, null)?.let { UrlUtils.newAssistantUrlHost = it }
        settings.getString(DebugModeParameter.SEARCH_SERVER, null)?.let { UrlUtils.newSearchUrlHost = it }
        // The voice chunk server goes into both the URL settings and the speech SDK parameters so
        // that the two agree.
        settings.getString(DebugModeParameter.VOICE_CHUNK_SERVER, null)?.let {
            UrlUtils.newVoiceUrl = it
            SpeechParameter.VOICE_CHUNK_SERVER = it
        }
        settings.getString(DebugModeParameter.VOICE_KEY, null)?.let { SpeechParameter.KEY = it }
        settings.getString(DebugModeParameter.VOICE_PROXY_FLAG, null)?.let { DebugFragment.voiceProxyFlag = it }
    }

    /** 以 toast 显示当前电池温度（摄氏度）。 */
    fun temperatureShow() {
        val context = AppRuntime.getAppContext()
        // A null receiver only returns the last sticky battery broadcast; nothing is registered.
        val battery: Intent? = context.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
        // The extra is in tenths of a degree Celsius, so 315 shows as 31.5℃. With no broadcast it
        // shows 0.0℃.
        val tenths = battery?.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) ?: 0
        UniversalToast.showToast(context, "电池温度：${tenths / 10f}℃", Toast.LENGTH_SHORT)
    }
}
