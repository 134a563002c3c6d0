/*
 * Caches SharedPreferencesWrapper instances under a file name that carries the current account's
 * uid as a suffix. Each logged-in account therefore gets separate preference files while callers
 * pass only a base name. An empty name or "default" maps to "default". Entries are only removed
 * when removeAllCacheSharedPrefs clears the cache, after which wrappers are created afresh.
 */
package com.baidu.voice.assistant.utils.sp

import android.text.TextUtils

import com.baidu.voice.assistant.ui.login.AccountManager

/**
 * SharedPrefs工厂
 */
object SharedPrefsFactory {
    @JvmField
    val cacheSharedPrefs: MutableMap<String, SharedPreferencesWrapper> = mutableMapOf()

    /**
     * 根据文件名（按当前账号uid区分）获取缓存的SharedPrefs
     */
    fun getSharedPrefs(fileName: String): SharedPreferencesWrapper {
        // The uid is resolved on every call, so switching account yields a different key and
        // wrapper.
        val finalFileName = generateSpFileName(fileName)
        if (cacheSharedPrefs.containsKey(finalFileName)) {
            return cacheSharedPrefs[finalFileName]!!
        }
        val sharedPrefsWrapper =
            SharedPreferencesWrapper(finalFileName)
        cacheSharedPrefs[finalFileName] = sharedPrefsWrapper
        return sharedPrefsWrapper
    }

    /**
     * 清空缓存的SharedPrefs对象
     */
    fun removeAllCacheSharedPrefs() {
        cacheSharedPrefs.clear()
    }

    private fun generateSpFileName(fileName: String): String {
        val finalSpFileName = if (TextUtils.isEmpty(fileName) || fileName == "default") {
            "default"
        } else {
            fileName
        }

        val uid = AccountManager.getAccount()?.uid

        // With no account or an empty uid, the unsuffixed base name is used, for example
        // "default".
        if (TextUtils.isEmpty(uid)) {
            return finalSpFileName
        }

        // Example: "settings" with uid 123 becomes "settings_123".
        return StringBuffer(finalSpFileName).append("_").append(uid).toString()
    }
}
