package com.baidu.voice.assistant.utils.sp

import android.content.Context
import android.content.SharedPreferences
import com.baidu.searchbox.common.runtime.AppRuntime

/**
 * 以文件名打开的 SharedPreferences（见 SharedPrefsFactory）。
 */
class SharedPreferencesWrapper(val fileName: String) :
        SharedPreferences by AppRuntime.getAppContext().getSharedPreferences(fileName, Context.MODE_PRIVATE)
