/*
 * Switches a UniversalPlayer between normal and full-screen styles by changing its full-mode flag,
 * the screen orientation and the full-screen fragment together. Going full requests landscape
 * (reversed if the player reports so), keeps the screen on and starts ShortVideoFullScreenFragment
 * from the container. Going back detaches the player from that fragment before removing it, then
 * restores portrait and calls switchToNormal.
 */
package com.baidu.voice.assistant.ui.recommend.landing.shortvideo

import android.app.Activity
import android.view.WindowManager
import com.baidu.searchbox.player.UniversalPlayer
import com.baidu.searchbox.player.helper.IPlayerStyleSwitchHelper
import com.baidu.searchbox.player.utils.BdActivityUtils
import com.baidu.voice.assistant.structure.ActivityStack
import com.baidu.voice.assistant.ui.BaseFragment

class ShortVideoStyleSwitchHelper(
    private val mPlayer: UniversalPlayer,
    val container: BaseFragment,
    private val switchToNormal: () -> Unit
) : IPlayerStyleSwitchHelper {

    override fun switchToFullStyle() {
        mPlayer.setIsFullMode(true)
        val activity: Activity? = mPlayer.getActivity()
        BdActivityUtils.requestLandscape(activity, mPlayer.isReverseLandscape())
        setKeepScreenOn(activity)
        container.startFragment(ShortVideoFullScreenFragment.buildIntent())
    }

    override fun switchToNormalStyle() {
        val activity: Activity? = mPlayer.getActivity()
        val fragment = ActivityStack.getTopFragment() as? ShortVideoFullScreenFragment
        // If the top fragment is anything else, nothing happens and the player stays in full mode.
        if (null != fragment) {
            fragment.setPlayerToNull()
            container.removeChildFragment(fragment)
            mPlayer.setIsFullMode(false)
            BdActivityUtils.requestPortrait(activity)
            switchToNormal()
        }
    }

    private fun setKeepScreenOn(activity: Activity?) {
        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

}
