/*
 * On click, plays the exit animation as a level-reward page, so ExitAnimListener opens the reward
 * page once it ends.
 */
package com.baidu.voice.assistant.ui.decoration.compose

import android.view.View

internal class RewardClickListener(private val window: HomeCommonPopupWindow) : View.OnClickListener {
    override fun onClick(v: View?) {
        window.startExitAnim(HomeCommonPopupWindow.PageType.LEVEL_REWARD, null)
    }

}
