/*
 * A Kotlin property delegate that keeps one value in the SharedPreferences file "default" under
 * the key passed as `name`. Reads go from getValue to findPreference, which chooses the typed
 * getter from the runtime type of the default value. Writes go from setValue to putPreference,
 * which chooses the typed putter from the value and applies the edit. Only Long, String, Int,
 * Boolean and Float are handled; any other type throws IllegalArgumentException.
 */
package com.baidu.voice.assistant.utils

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences

import kotlin.reflect.KProperty

@SuppressLint("CommitPrefEdits")
class Preference<T>(
    val context: Context,
    private val name: String,
    private val defaultValue: T
) {

    /**
     * Every instance shares the "default" file, so `name` is only the key. Lazy, so the context is
     * first read on first access.
     */
    // Its getter takes another JVM name: getPrefs() below is the function of that name.
    @get:JvmName("lazyPrefs")
    private val prefs by lazy { context.getSharedPreferences("default", Context.MODE_PRIVATE) }

    /**
     * thisRef and property are ignored, so two delegates built with the same name read and write
     * the same entry, whatever properties they back.
     */
    operator fun getValue(thisRef: Any?, property: KProperty<*>): T {
        return findPreference(name, defaultValue)
    }

    operator fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        putPreference(name, value)
    }

    @SuppressLint("CommitPrefEdits")
    @Suppress("UNCHECKED_CAST")
    private fun <U> findPreference(name: String, default: U): U = with(getPrefs()) {
        // A null default is an instance of String?, so it takes the String branch; with the key
        // absent, getString returns null and orEmpty turns it into "".
        val res: Any = when (default) {
            is Long -> getLong(name, default)
            is String? -> getString(name, default).orEmpty()
            is Int -> getInt(name, default)
            is Boolean -> getBoolean(name, default)
            is Float -> getFloat(name, default)
            else -> throw IllegalArgumentException("This type can be saved into Preferences")
        }
        // The cast is unchecked: for T = String? the caller gets "" rather than null.
        res as U
    }

    @SuppressLint("CommitPrefEdits")
    @Suppress("UNCHECKED_CAST")
    private fun <U> putPreference(name: String, value: U) = with(getPrefs().edit()) {
        // A null value also matches String? and is written with putString(name, null).
        when (value) {
            is Long -> putLong(name, value)
            is String? -> putString(name, value as? String)
            is Int -> putInt(name, value)
            is Boolean -> putBoolean(name, value)
            is Float -> putFloat(name, value)
            else -> throw IllegalArgumentException("This type can't be saved into Preferences")
        }.apply()
    }

    private fun getPrefs(): SharedPreferences {
        return prefs
    }

}
