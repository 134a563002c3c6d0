/*
 * Hands out the time_travel preferences wrapper by passing its file-name constant to
 * SharedPrefsFactory.
 */
package com.baidu.voice.assistant.utils.sp

object SharedPrefsManager {
    /**
     * time_travel sp文件
     * @return SharedPreferencesWrapper
     */
    fun getTimeTravelSP(): SharedPreferencesWrapper {
        return SharedPrefsFactory.getSharedPrefs(SharedPrefsFileNameConst.SP_TIME_TRAVEL)
    }
}
