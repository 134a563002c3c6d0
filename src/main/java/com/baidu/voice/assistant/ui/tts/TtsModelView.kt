/*
 * Wraps one UnityPlayer together with the plugin that TtsSdkManager binds to it. Construction
 * first adds the player, now or on the next frame. It then initialises the synthesis SDK, hands
 * the player to it and takes the plugin. After that it adds a loading overlay whose speaking
 * animation and progress ring are driven by two listeners registered here. Most public methods
 * forward to the plugin. A few send messages straight to the Unity object "Start" with
 * UnityPlayer.UnitySendMessage. setModelFinish fades the overlay out once the model is ready.
 */
package com.baidu.voice.assistant.ui.tts

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.baidu.searchbox.afx.AlphaVideo
import com.baidu.tts.unitity3d.UnitityPlugin
import com.baidu.tts.unitity3d.UnitityPluginTest
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.sdk.tts.MyPlugin
import com.baidu.voice.assistant.sdk.tts.TtsManager
import com.baidu.voice.assistant.sdk.tts.TtsSdkManager
import com.baidu.voice.assistant.sdk.tts.UnityLoadProgressManager
import com.baidu.voice.assistant.sdk.tts.UnityManager
import com.baidu.voice.assistant.uikit.progress.CircularProgressView
import com.baidu.voice.assistant.utils.AlphaVideoManager
import com.unity3d.player.UnityPlayer

/**
 * The avatar's Unity view: holds the Unity player and, until the model is loaded, a loading view
 * with the load progress and a speaking animation. Every model call goes to the player through the
 * synthesis SDK's UnitityPlugin. With isAsync the player view is added on the next frame.
 */
class TtsModelView(context: Context, isAsync: Boolean) : FrameLayout(context) {

    /**
     * One player per view, created with the view's context.
     */
    private val unityPlayer = UnityPlayer(context)
    /**
     * Assigned in init only after setUnitityPlugin has received unityPlayer.
     */
    private val plugin: UnitityPlugin
    /**
     * stopService compares its argument with this.
     */
    val widget = TtsManager.WIDGET_NORMAL
    /**
     * Set in init. setModelFinish does nothing while this is null.
     */
    var loadingView: View? = null

    init {
        // Index 0 puts the posted player beneath the loading overlay, which is already a child by
        // the time the post runs. The direct addView is also first, so in both cases the overlay
        // stays on top.
        if (isAsync) {
            post { addView(unityPlayer, 0) }
        } else {
            addView(unityPlayer)
        }
        // The order matters: the SDK is initialised before it gets the player, and the plugin is
        // read only after that.
        TtsSdkManager.initTts(context)
        TtsSdkManager.setUnitityPlugin(unityPlayer)
        plugin = TtsSdkManager.unitityPlugin
        UnityManager.setWebview(this)
        // Inflated with attachToRoot false and then added, so loading refers to the overlay root
        // itself.
        val loading = LayoutInflater.from(context).inflate(R.layout.view_tts_model_loading, this, false)
        addView(loading)
        loadingView = loading
        // Taps on the model are taken by the loading view until it is gone.
        loading.setOnClickListener(TtsModelViewStartLoadingAnimClickListener)
        val progressView = loading.findViewById<CircularProgressView>(R.id.tts_model_progress)
        val speakAfx = loading.findViewById<AlphaVideo>(R.id.tts_model_speak_afx)
        // The speak listener shares the overlay, the ring and the animation with the progress
        // callback below, so both update the same views.
        val ttsSubListener = TtsSubListenerImpl(loading, progressView, speakAfx, AlphaVideoManager(speakAfx))
        TtsManager.getInstance().addTtsSubListener(ttsSubListener)
        UnityLoadProgressManager.registerInitModelListener(
            LoadModelProgressCallBackImpl(loading, progressView, ttsSubListener))
    }

    /**
     * The model is ready: the loading view fades out and is removed.
     */
    fun setModelFinish() {
        // A second call while the fade runs starts another fade on the same view.
        val loading = loadingView ?: return
        // A 300 ms fade to transparent; the listener chain runs when it ends.
        loading.animate().alpha(0f).setDuration(300)
            .setListener(StartCompleteAnimLambda(SetModelFinishLambda(loading, this))).start()
    }

    fun loadUnityView(context: Context, path: String?) {
        // A null path is passed on as an empty string.
        plugin.loadUnityView(context, path ?: "")
        // loadUnityView leaves only the plugin listening; the app's listeners join again.
        plugin.setUnityListener(TtsSdkManager)
        MyPlugin.removeListener()
        MyPlugin.setListener(UnityManager)
    }

    fun openUnityLog(value: String) = plugin.openUnityLog(value)

    /**
     * Skips the plugin and calls initModel on the Unity object "Start" with the config string.
     */
    fun initModel(config: String) = UnityPlayer.UnitySendMessage("Start", "initModel", config)

    fun unityLoadAssesBundleJson(json: String?) = plugin.unityLoadAssesBundleJson(json)

    fun deleteScene2Element(name: String?) = plugin.deleteScene2Element(name)

    fun getResVersion(): String = plugin.resVersion

    fun setSceneElementOpacity(status: Int, alpha: Float) = plugin.setSceneElementOpacity(status, alpha)

    fun setSceneBgColor(color: String) = plugin.setSceneBgColor(color)

    fun settingModelRotation(rotation: Int) = plugin.settingModelRotation(rotation)

    fun transformScene(x: Float, y: Float, z: Float) = plugin.transformScene(x, y, z)

    fun unityWeatherVideoLoad(path: String) = plugin.unityWeatherVideoLoad(path)

    fun unityWeatherVideoClose() = plugin.unityWeatherVideoClose()

    fun unityBGOpenOrClose(value: String) = plugin.unityBGOpenOrClose(value)

    fun openLiveRoom(state: String) = plugin.openLiveRoom(state)

    fun closeLiveRoom(state: String) = plugin.closeLiveRoom(state)

    fun switchLiveRoomTest(text: String) = plugin.switchLiveRoomTest(text)

    fun switchLiveRoomPic(image: String) = plugin.switchLiveRoomPic(image)

    fun loadingRoomCard() = plugin.loadingRoomCard()

    fun loadingRoomCard(cardName: String) = plugin.loadingRoomCard(cardName)

    fun unityCameraViewPort(scale: String) = plugin.unityCameraViewPort(scale)

    fun unityBaoBaoOpenOrClose(data: String) = plugin.unityBaoBaoOpenOrClose(data)

    fun unityTimeTravelProgress(progress: String) = plugin.unityTimeTravelProgress(progress)

    /**
     * Maps the app's enums to the SDK's by constant name. If a name is missing from
     * UnitityPluginTest, valueOf throws IllegalArgumentException.
     */
    fun unityTimeTravelOpen(type: Unitityview.AnimatorTypeEnum, state: Unitityview.AnimatorStateEnum) =
        plugin.unityTimeTravelOpen(UnitityPluginTest.AnimatorTypeEnum.valueOf(type.name),
            UnitityPluginTest.AnimatorStateEnum.valueOf(state.name))

    fun unityCloseTimeTravel() = plugin.unityCloseTimeTravel()

    fun unityOpenTimeTravelPhoto() = plugin.unityOpenTimeTravelPhoto()

    fun unityReadyTravelCloseJumpTravelCabin() = plugin.unityReadyTravelCloseJumpTravelCabin()

    /**
     * These four messages go to "Start" with an empty parameter.
     */
    fun onClearAllUnusedBgObject() = UnityPlayer.UnitySendMessage("Start", "onClearAllUnusedBgObject", "")

    fun unityOpenSwitchClothBG() = UnityPlayer.UnitySendMessage("Start", "unityOpenSwitchClothBG", "")

    fun unityCloseSwitchClothBG() = UnityPlayer.UnitySendMessage("Start", "unityCloseSwitchClothBG", "")

    fun unityFinishPlayChangViewAnimator() =
        UnityPlayer.UnitySendMessage("Start", "unityFinishPlayChangViewAnimator", "")

    fun unityCoinsFlyOnSetCurrentPigStatue(state: String) = plugin.unityCoinsFlyOnSetCurrentPigStatue(state)

    fun unityCoinsFlyPlayEffectLogic(info: String) = plugin.unityCoinsFlyPlayEffectLogic(info)

    fun unityCoinsFlyChangePigAnimator(name: String) = plugin.unityCoinsFlyChangePigAnimator(name)

    fun unityLoadTimeTrval(path: String?) = plugin.unityLoadTimeTrval(path)

    fun unityDeleteTimeTrval() = plugin.unityDeleteTimeTrval()

    fun setAniamtionStatus(status: Int) = plugin.setAniamtionStatus(status)

    /**
     * onResume and resume both call plugin.resume, and onDestroy always destroys the plugin.
     */
    fun onPause() = plugin.pause()

    fun onResume() = plugin.resume()

    fun resume() = plugin.resume()

    fun onDestroy() = plugin.destroy()

    /**
     * Ends the player of the given widget before the view is taken down.
     */
    fun stopService(widget: Int) {
        // Only the matching widget ends the player; any other value does nothing.
        if (widget == this.widget) {
            plugin.destroy()
        }
    }
}
