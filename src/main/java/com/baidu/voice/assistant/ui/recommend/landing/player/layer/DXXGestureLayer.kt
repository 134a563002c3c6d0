/*
 * Customises the base gesture layer after base initialisation. It recolours and resizes the thumb
 * seek bar, styles the forward and back overlays through one shared helper, and turns off vertical
 * swipes. The constructors differ only in whether an Activity is passed and whether isNewVolumeBar
 * is set. Orientation-lock display is always disabled, and hideProgressBar lets callers remove the
 * thumb seek bar.
 */
package com.baidu.voice.assistant.ui.recommend.landing.player.layer

import android.app.Activity
import android.graphics.Color
import android.view.View
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.basic.video.layer.GestureLayer
import com.baidu.voice.assistant.basic.video.ui.full.BdVideoSeekbarImageView
import com.baidu.voice.assistant.utils.DeviceUtils

class DXXGestureLayer : GestureLayer {

    constructor() : super()

    constructor(isNewVolumeBar: Boolean) : super() {
        this.isNewVolumeBar = isNewVolumeBar
    }

    constructor(activity: Activity) : super(activity)

    constructor(activity: Activity, isNewVolumeBar: Boolean) : super(activity) {
        this.isNewVolumeBar = isNewVolumeBar
    }

    override fun initLayer() {
        // The styling below follows the base call, so it replaces any values set during base
        // initialisation.
        super.initLayer()

        // 进度条
        mThumbSeekBar.setProgressColor(DXX_PROGRESS_COLOR)
        mThumbSeekBar.setProgressHeight(DeviceUtils.getDimenDp2Px(R.dimen.dimen_3_33))
        mThumbSeekBar.setBufferColor(appContext.resources.getColor(R.color.color_70_E0E0E0))

        // 快进
        initBdVideoSeekBar(mSeekBarForward, R.drawable.ic_gesture_forward)

        // 快退
        initBdVideoSeekBar(mSeekBarBack, R.drawable.ic_gesture_back)

        // 禁止上下滑动
        setEnableUpDownGesture(false)

    }

    override fun enableShowOrientationLock(): Boolean {
        return false
    }

    /**
     * Both overlays get the same background, colours and font size; only the icon differs between
     * forward and back.
     */
    private fun initBdVideoSeekBar(seekBar: BdVideoSeekbarImageView, icon: Int) {
        seekBar.setBackground(R.drawable.bg_video_gesture)

        seekBar.setIcon(icon)
        seekBar.setPositionColor(DXX_PROGRESS_COLOR)
        seekBar.setDurationColor(appContext.resources.getColor(R.color.color_999))
        seekBar.setProgressColor(DXX_PROGRESS_COLOR)
        seekBar.setMsgFontSize(DeviceUtils.getDimenSp2Px(R.dimen.text_12_17))
    }

    fun hideProgressBar() {
        // GONE rather than INVISIBLE, so the bar also gives up its layout space.
        mThumbSeekBar.visibility = View.GONE
    }

    companion object {
        @JvmField
        val DXX_PROGRESS_COLOR = Color.parseColor("#FFA016E5")
    }
}
