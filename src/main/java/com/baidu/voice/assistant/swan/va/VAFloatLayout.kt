/*
 * Fills its parent and places a 64 dp drag box in the bottom-right corner, with a looping alpha
 * video centred inside it. A tap on the video sends a delegation message to the main process, then
 * starts the voice recognition activity with the running mini-program's key. If no mini-program is
 * running, the key is null.
 */
package com.baidu.voice.assistant.swan.va

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.widget.FrameLayout
import com.baidu.searchbox.afx.AlphaVideo
import com.baidu.swan.apps.process.messaging.client.SwanAppMessengerClient
import com.baidu.swan.apps.runtime.SwanApp
import com.baidu.swan.apps.util.SwanAppUIUtils
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.swan.SwanAppMsgReceiver
import com.baidu.voice.assistant.ui.widget.DragFrameLayout
import com.baidu.voice.assistant.utils.AlphaVideoManager

/**
 * The assistant's draggable avatar over a mini-program opened by voice: a tap tells the main
 * process (SwanAppMsgReceiver) and brings the assistant back to listen, with the mini-program's
 * key so that it can be reopened when the spoken request finds nothing.
 */
class VAFloatLayout(context: Context) : FrameLayout(context) {

    private val alphaVideoManager: AlphaVideoManager

    init {
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        val dragLayout = DragFrameLayout(context)
        // dp2px turns 64 dp into pixels, so the box is the same physical size on any screen
        // density. The video reuses this size.
        val size = SwanAppUIUtils.dp2px(64f)
        val dragLp = LayoutParams(size, size)
        dragLp.gravity = Gravity.BOTTOM or Gravity.END
        // The 16 dp right and bottom margins keep the avatar off the screen edges.
        dragLp.setMargins(0, 0, SwanAppUIUtils.dp2px(16f), SwanAppUIUtils.dp2px(16f))
        dragLayout.setBackgroundResource(R.drawable.assistant_landing)
        dragLayout.layoutParams = dragLp
        val alphaVideo = AlphaVideo(context)
        alphaVideo.layoutParams = LayoutParams(size, size, Gravity.CENTER)
        alphaVideoManager = AlphaVideoManager(alphaVideo)
        alphaVideoManager.createAlphaVideo("landing_page_loop.mp4")
        // Playback starts as soon as the layout is built, not when it is attached to a window.
        alphaVideoManager.play()
        alphaVideo.setOnClickListener {
            SwanAppMessengerClient.get().sendDelegationMessage(Bundle(), SwanAppMsgReceiver::class.java)
            val intent = Intent("duxiaoxiao.intent.action.Main.VoiceRecognition")
            intent.putExtra("swanAppKey", SwanApp.getOrNull()?.appKey)
            // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a non-Activity
            // context.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
        // The video is a child of the drag box, so dragging the box moves the video with it.
        dragLayout.addView(alphaVideo)
        addView(dragLayout)
    }
}
