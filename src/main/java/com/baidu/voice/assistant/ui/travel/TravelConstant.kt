/*
 * Shared constants for the travel screens: animation frame values, a default animation duration,
 * bundle keys, and Flutter event and source strings. The frame values are not compile-time
 * constants. Each one is computed by TtsManager.getFrameByTime when this object is first accessed,
 * and it stays fixed after that.
 */
package com.baidu.voice.assistant.ui.travel

import com.baidu.voice.assistant.sdk.tts.TtsManager

object TravelConstant {
    // Float 帧数对应动效
    val FRAME_TRAVEL_TO_RANK = TtsManager.getInstance().getFrameByTime(250)     // 入口1 -> 通关榜单

    val FRAME_CHAT_TO_RANK= TtsManager.getInstance().getFrameByTime(140)     // 入口2 -> 通关榜单

    val FRAME_TRAVEL_TO_PHOTO = TtsManager.getInstance().getFrameByTime(200)     // 入口1 -> 精彩相册

    val FRAME_CHATE_TO_PHOTO = TtsManager.getInstance().getFrameByTime(140)     // 入口2 -> 精彩相册

    val FRAME_TRAVEL_TO_ACHIEVEMENT = TtsManager.getInstance().getFrameByTime(200)     // 入口1 -> 我的成就

    val FRAME_CHATE_TO_ACHIEVEMENT = TtsManager.getInstance().getFrameByTime(140)     // 入口2 -> 我的成就

    /**
     * Both homepage entries use 50 ms. The other entries use 140 to 250 ms.
     */
    val FRAME_HOMEPAGE_TO_ACHIEVEMENT = TtsManager.getInstance().getFrameByTime(50)     // 主页入口->挑战成就

    val FRAME_HOMEPAGE_TO_PHOTO = TtsManager.getInstance().getFrameByTime(50)     // 主页入口->精彩相册

    //-----Params----------
    const val NORMAL_ANIM_DURATION: Long = 200 // ms 普通动画时长

    const val PARAMS_PAGE_ID = "page_id"

    const val PARAMS_ARGUMENTS = "arguments"

    //------- Flutter----

    const val FLUTTER_EVENT_TTS_EXIT_ANIM = "tts_exit_anim"

    const val FLUTTER_SOURCE_HOME = "source_home"  // 主页
    const val FLUTTER_SOURCE_TRAVER_BEFORE = "source_travel_before" // 通关前
    const val FLUTTER_SOURCE_TRAVER_DURING = "source_travel_during" // 通关中
}
