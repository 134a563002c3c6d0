package com.baidu.voice.assistant.ui.voice

/**
 * Top-level constant, so it is visible across the whole package, not only this file.
 */
const val TAG = "VoiceAssistantView"
