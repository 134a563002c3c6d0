/*
 * Action name, version key and default "0" for TtsAudioListener.
 */
@file:JvmName("TtsAudioListenerKt")

package com.baidu.voice.assistant.pyramid.cloudcontrol

const val ACTION_TTS_AUDIO = "ttsaudio"

const val KEY_TTS_AUDIO_VERSION = "tts_audio_version"

const val DEFAULT_TTS_AUDIO_VERSION = "0"
