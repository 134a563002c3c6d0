/*
 * Decides what happens when the 3D model is tapped. Taps are ignored while a TTS action or its
 * open or close animation plays, or while travelStatus is 2 or 3. Otherwise the tapped object's
 * name picks the action: the robot body starts the travel flow, and touch objects set the model
 * data.
 */
package com.baidu.voice.assistant.ui.travel

import com.baidu.voice.assistant.sdk.tts.ModelClickManager
import com.baidu.voice.assistant.sdk.tts.TtsManager
import com.baidu.voice.assistant.ui.travel.utils.TravelSoundUtils
import com.baidu.voice.assistant.ui.tts.Unitityview
import com.baidu.voice.assistant.utils.UbcManager

import org.json.JSONException
import org.json.JSONObject

/**
 * 3d模型拦截
 */
internal class TimeTravelModelClickInterceptor (private val fragment: TimeTravelFragment) :
    ModelClickManager.ModelClickInterceptCallback {

    @Throws(JSONException::class)
    override fun onInterceptModelClick(name: String, params: String): Boolean {
        // Returns true on every path, so the click counts as intercepted whether or not anything
        // ran.
        if (fragment.isPlayingTts || fragment.isPlayingTtsOpenAnim || fragment.isPlayingTtsCloseAnim
            || fragment.travelMode?.travelStatus == 2
            || fragment.travelMode?.travelStatus == 3
        ) {
            return true
        }
        // Malformed params make JSONObject throw JSONException, which the method declares. A
        // missing name key matches neither branch.
        val obj = JSONObject(params)
        val gameObjectName = obj.optString("name")
        if ("rototBody" == gameObjectName) { // 点击机器人身体
            UbcManager.ubcTravelHomeEvent(
                UbcManager.UBC_TYPE_CLICK,
                "suitcase"
            )
            // The click source is recorded before the enter-ready animation and exit animation
            // start.
            fragment.startTravelClickSource = "suitcase"
            TravelSoundUtils.playStartTravelClickSound()
            fragment.startTtsAction(
                Unitityview.AnimatorTypeEnum.AT_ENTER_READY_TRAVEL)
            fragment.startExitAnimal(fragment.rootView)
        } else if (gameObjectName.contains("touch")) { // 触摸模型
            TtsManager.getInstance().setTravelModelData("touch_timetravel")
        }
        return true
    }
}
