/*
 * When the level gift mask is confirmed, clears the fragment's reference to the mask and resets
 * its top-mask flag.
 */
package com.baidu.voice.assistant.ui.dailytask

import com.baidu.voice.assistant.ui.level.LevelGiftMask

class RewardMaskCallback(private val fragment: DailyTaskFragment, private val toJson: String) :
    LevelGiftMask.LevelGiftMaskCallback {
    override fun confirm() {
        fragment.levelGiftMask = null
        fragment.isTopMask = false
    }
}
