/*
 * Supplies shared request parameters, reading them on each call from the application context: the
 * channel, the device's ANDROID_ID and the app version.
 */
package com.baidu.voice.assistant.utils

import android.annotation.SuppressLint
import android.provider.Settings
import com.baidu.common.param.ICommonParamContext
import com.baidu.searchbox.common.runtime.AppRuntime

/**
 * App 的公共请求参数来源：应用名、渠道号、设备号、版本。
 */
class CommonParamsContext : ICommonParamContext {
    fun getAppName(): String = "duxiaoxiao"

    /**
     * Both this value and getCfrom resolve to the same manifest channel, falling back to its
     * default.
     */
    override fun getFrom(): String = FileUtils.getChannel(AppRuntime.getAppContext())

    override fun getCfrom(): String = FileUtils.getChannel(AppRuntime.getAppContext())

    override fun getSid(): String = ""

    override fun getBDVCInfo(): String = DeviceUtils.getCurrentVersion(AppRuntime.getAppContext()).toString()

    /**
     * ANDROID_ID comes from Settings.Secure; a null result becomes an empty string instead of
     * propagating.
     */
    @SuppressLint("HardwareIds")
    override fun getDeviceId(): String =
            Settings.Secure.getString(AppRuntime.getAppContext().contentResolver, Settings.Secure.ANDROID_ID) ?: ""
}
