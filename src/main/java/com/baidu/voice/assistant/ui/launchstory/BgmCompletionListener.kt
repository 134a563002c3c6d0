/*
 * Flags the activity's background music as finished when the player completes.
 */
package com.baidu.voice.assistant.ui.launchstory

import android.media.MediaPlayer

class BgmCompletionListener(private val activity: LaunchStoryNaActivity) :
    MediaPlayer.OnCompletionListener {

    override fun onCompletion(mp: MediaPlayer?) {
        activity.isBgmComplete = true
        // Only in scene five does completion also leave for the main activity.
        if (activity.curScene == IScene.SCENE_FIVE) {
            activity.gotoMainActivity()
        }
    }
}
