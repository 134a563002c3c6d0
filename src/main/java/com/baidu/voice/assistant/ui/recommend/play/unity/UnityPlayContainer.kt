/*
 * Implements the live-room container by forwarding each call to TtsManager. init stores a fresh id
 * from PlayUtils.getUUID in curUUID, and image and text updates send it as cardName inside a JSON
 * string. reset passes that id to loadingRoomCard, then clears it, so later updates carry an empty
 * cardName until init runs again. open and close only convert their flag with
 * PlayUtils.BooleanToStr before calling TtsManager.
 */
package com.baidu.voice.assistant.ui.recommend.play.unity

import com.baidu.voice.assistant.log.AppLogger
import com.baidu.voice.assistant.sdk.tts.TtsManager
import com.baidu.voice.assistant.ui.recommend.play.PlayUtils
import org.json.JSONObject

class UnityPlayContainer: IUnityPlayContainer {

    /**
     * Empty before init and after reset.
     */
    private var curUUID: String = ""
    private var KEY_TEXT = "text"
    private var KEY_IMG = "img"
    private var KEY_CARD_NAME = "cardName"

    override fun init() {
        curUUID = PlayUtils.getUUID()
    }

    override fun updateImage(url: String) {
        try {
            val obj = JSONObject()
            obj.put(KEY_CARD_NAME, curUUID)
            obj.put(KEY_IMG, url)
            TtsManager.getInstance().changeLiveRoomPic(obj.toString())
        } catch (e: Exception) {
            AppLogger.e("exception: ", e)
        }

    }

    override fun updateText(text: String) {
        try {
            val obj = JSONObject()
            obj.put(KEY_CARD_NAME, curUUID)
            obj.put(KEY_TEXT, text)
            TtsManager.getInstance().changeLiveRoomText(obj.toString())
        } catch (e: Exception) {
            AppLogger.e("exception: ", e)
        }
    }

    override fun reset() {
        TtsManager.getInstance().loadingRoomCard(curUUID)
        curUUID = ""
    }

    override fun open(cache:Boolean) {
        val playDialog = PlayUtils.BooleanToStr(cache)
        TtsManager.getInstance().openLiveRoom(playDialog)
    }

    override fun close(cache:Boolean) {
        val playDialog = PlayUtils.BooleanToStr(cache)
        TtsManager.getInstance().closeLiveRoom(playDialog)
    }

    override fun cardChange() {
        TtsManager.getInstance().changeRoomCard()
    }
}
