/*
 * Constants naming the wake-up module and action, and the preference keys for the last stored
 * config version and data.
 */
@file:JvmName("UpdateVoiceWakeupListenerKt")

package com.baidu.voice.assistant.utils.update

const val VOICE_WAKEUP_MODULE = "wake"
const val VOICE_WAKEUP_ACTION = "libFile"
const val PREF_KEY_LAST_VOICE_WAKEUP_CONFIG_VERSION = "pref_key_last_voice_wakeup_config_version"
const val PREF_KEY_LAST_VOICE_WAKEUP_CONFIG_DATA = "pref_key_last_voice_wakeup_config_data"
