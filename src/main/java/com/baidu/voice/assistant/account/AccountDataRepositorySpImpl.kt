/*
 * Stores account values in Android SharedPreferences, with one preferences file for each uid and
 * biz name. getPref opens and caches these files, and query, store and remove all go through it. A
 * biz that is null, blank or "default" therefore always reaches the same file. Only Int, Long,
 * Float, Boolean and String are handled; any other type throws IllegalArgumentException.
 */
package com.baidu.voice.assistant.account

import android.content.Context
import android.content.SharedPreferences

import com.baidu.searchbox.common.runtime.AppRuntime
import com.baidu.speech.utils.MD5Util

const val PREF_PREFIX = "account_"
const val BIZ_DEFAULT = "default"
const val UNDERLINE = "_"
const val EXCEPTION_MSG = "不支持的类型"

class AccountDataRepositorySpImpl(val uid: String) : AccountDataRepository {

    /**
     * Opened files keyed by biz name, so each file is fetched from the Application once per
     * instance.
     */
    private val mPrefs = mutableMapOf<String, SharedPreferences>()

    private fun getPref(biz: String?): SharedPreferences {
        return if (biz.isNullOrBlank() || biz == BIZ_DEFAULT) {
            // The file name is the prefix, the biz, an underscore, then MD5Util.toMd5 of the uid
            // bytes; biz "weather" gives account_weather_ followed by that hash.
            mPrefs[BIZ_DEFAULT] ?: AppRuntime.getApplication()
                .getSharedPreferences(
                    "$PREF_PREFIX${BIZ_DEFAULT}$UNDERLINE${MD5Util.toMd5(uid.toByteArray(), false)}",
                    Context.MODE_PRIVATE
                ).also {
                    mPrefs[BIZ_DEFAULT] = it
                }
        } else {
            mPrefs[biz] ?: AppRuntime.getApplication().getSharedPreferences(
                "$PREF_PREFIX${biz}$UNDERLINE${MD5Util.toMd5(uid.toByteArray(), false)}",
                Context.MODE_PRIVATE
            ).also {
                mPrefs[biz] = it
            }
        }
    }

    /**
     * The getter is picked by the requested class, which must be a primitive class or String, so a
     * boxed Integer class falls to the throw. A null default becomes 0, 0L, 0f, false or an empty
     * string; for example, Int with no default reads getInt(key, 0).
     */
    override fun <T> query(key: String, defaultValue: T?, clz: Class<T>, biz: String?): T? {
        return when {
            clz == Int::class.javaPrimitiveType -> getPref(biz)
                .getInt(key, (defaultValue ?: 0) as Int) as T

            clz == Long::class.javaPrimitiveType -> getPref(biz)
                .getLong(key, (defaultValue ?: 0L) as Long) as T

            clz == Float::class.javaPrimitiveType -> getPref(biz)
                .getFloat(key, (defaultValue ?: 0f) as Float) as T

            clz == Boolean::class.javaPrimitiveType -> getPref(biz)
                .getBoolean(key, (defaultValue ?: false) as Boolean) as T

            clz == String::class.java -> getPref(biz)
                .getString(key, (defaultValue ?: "") as String) as T

            else -> throw IllegalArgumentException(EXCEPTION_MSG)
        }
    }

    /**
     * The branch is chosen from the runtime type of value, so null matches no branch and throws.
     */
    override fun <T> store(key: String, value: T, biz: String?) {
        when (value) {
            is Int -> getPref(biz).edit().putInt(key, value).apply()
            is Long -> getPref(biz).edit().putLong(key, value).apply()
            is Float -> getPref(biz).edit().putFloat(key, value).apply()
            is Boolean -> getPref(biz).edit().putBoolean(key, value).apply()
            is String -> getPref(biz).edit().putString(key, value).apply()
            else -> throw IllegalArgumentException(EXCEPTION_MSG)
        }
    }

    override fun remove(key: String, biz: String?) {
        getPref(biz).edit().remove(key).apply()
    }

}
