/*
 * Holds constants shared by the Titan hotfix code; UBC_TITAN_FIX is the first argument passed to
 * AppLogger.i by both crash handlers.
 */
package com.baidu.voice.assistant.titan

import com.baidu.voice.assistant.config.DebugModeConfig

object TitanConfig {
    const val TAG = "Titan"

    const val PKG_NAME = "com.baidu.voice.assistant"

    const val UBC_TITAN_FIX = "448"

    /**
     * Read once from DebugModeConfig when this object is initialized.
     */
    @JvmField
    val DEBUG: Boolean = DebugModeConfig.DEBUG

    const val APS_URL = "http://config.example/ccs/v1/start/confsync" + "?runtype=aps_124&appname=duxiaoxiao"

    const val HOTFIX_CHANNEL_ID = "124"

    const val TITAN_PATCH_CACHE = "patch_cache"

    const val TITAN_SANDBOX_CACHE = "titan_sandbox_cache"
}
