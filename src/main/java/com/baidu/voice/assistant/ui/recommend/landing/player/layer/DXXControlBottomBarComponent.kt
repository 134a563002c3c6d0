/*
 * Restyles the base control bottom bar's seek bar with app colours, sizes and thumb icons once the
 * component is initialised. It also keeps the expand button's icon matched to full-screen or
 * half-screen mode, setting it at init from the player's current mode and again on each style
 * change.
 */
package com.baidu.voice.assistant.ui.recommend.landing.player.layer

import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.basic.video.layer.ControlBottomBarComponent
import com.baidu.voice.assistant.utils.DeviceUtils

class DXXControlBottomBarComponent : ControlBottomBarComponent() {

    override fun initComponent() {
        super.initComponent()
        mSeekBar.setSeekBarHolderListener(this)
        mSeekBar.setSeekBarProgressColor(context.resources.getColor(R.color.color_A016E5))
        mSeekBar.setSeekBarProgressBackground(context.resources.getColor(R.color.color_40_white))
        mSeekBar.setSeekBarBufferColor(context.resources.getColor(R.color.color_70_white))

        mSeekBar.setSeekBarProgressHeight(DeviceUtils.getDimenDp2Px(R.dimen.dimen_2_67))

        mSeekBar.setDurationViewMarginRight(DeviceUtils.getDimenDp2Px(R.dimen.dimen_12))
        mSeekBar.setSeekBarIcon(R.mipmap.ic_dxx_seek_bar_thumb, R.mipmap.ic_dxx_seek_bar_thumb)

        // Covers the mode the player already has at init; later switches come through
        // onPlayerStyleChanged.
        onScreenStyleChanged(videoPlayer.isFullMode())
    }

    override fun onPlayerStyleChanged(toFull: Boolean) {
        // The new mode reaches the base class's isFullScreen before the icon is swapped.
        isFullScreen(toFull)
        onScreenStyleChanged(toFull)
    }

    private fun onScreenStyleChanged(isFullScreen: Boolean) {
        // In full mode the button shows the half-screen icon, offering the way back out.
        if (isFullScreen) {
            mExpandBtn.setImageResource(R.drawable.ic_video_half_screen)
        } else {
            mExpandBtn.setImageResource(R.drawable.ic_video_full_screen)
        }
    }

}
