package com.baidu.voice.assistant.basic.video.callback

/**
 * Hears the player's info codes (e.g. 904: first frame shown).
 */
interface OnInfoCallback {
    fun onInfo(what: Int, extra: Int, obj: Any?)
}
