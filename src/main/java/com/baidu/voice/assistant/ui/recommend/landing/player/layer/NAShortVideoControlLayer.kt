/*
 * Adapts the shared control layer for short videos. setupComponent builds the component list and
 * assigns the title and mute fields, and initLayer then styles them. This relies on those fields
 * being assigned by the time super.initLayer returns. When data is set, the title is refreshed
 * from the video series. In full mode, system UI visibility is reapplied on each panel toggle.
 * Full-screen padding is left out entirely.
 */
package com.baidu.voice.assistant.ui.recommend.landing.player.layer

import com.baidu.searchbox.player.event.VideoEvent
import com.baidu.searchbox.player.utils.BdViewOpUtils
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.basic.video.component.MuteBtnComponent
import com.baidu.voice.assistant.basic.video.component.VideoControlBackground
import com.baidu.voice.assistant.basic.video.component.VideoControlFullTitle
import com.baidu.voice.assistant.basic.video.layer.ControlLayer
import com.baidu.voice.assistant.utils.DeviceUtils

class NAShortVideoControlLayer : ControlLayer() {

    override fun initLayer() {
        super.initLayer()
        // The full-screen title hides battery and time, and uses this screen's back icon, zero
        // margins and its own padding.
        mVideoControlFullTitle.let {
            it.showBatteryAndTime(false)
            it.setVideoTitleTopPadding(R.dimen.dimen_17)
            it.setBackBtnSize(R.dimen.dimen_38, R.dimen.dimen_28)
            it.setVideoTitleBackIcon(R.mipmap.ic_full_screen_back)
            it.setBackBtnMargins(0, 0, 0, 0)
            it.setBackBtnPadding(
                DeviceUtils.getDimenDp2Px(R.dimen.dimen_14_67),
                DeviceUtils.getDimenDp2Px(R.dimen.dimen_9),
                DeviceUtils.getDimenDp2Px(R.dimen.dimen_4_33),
                -1
            )
        }
        mMuteBtnComponent.let {
            // The same four icons go to both setters, in the order open, close, close, open.
            it.setMuteResIds(
                R.mipmap.ic_mute_open,
                R.mipmap.ic_mute_close,
                R.mipmap.ic_mute_close,
                R.mipmap.ic_mute_open
            )
            it.setMuteDefaultResIds(
                R.mipmap.ic_mute_open,
                R.mipmap.ic_mute_close,
                R.mipmap.ic_mute_close,
                R.mipmap.ic_mute_open
            )
        }
    }

    override fun setupComponent() {
        // The order of these calls sets the order in which components are added, starting with the
        // background.
        addComponent(VideoControlBackground())
        mVideoControlFullTitle = VideoControlFullTitle()
        addComponent(mVideoControlFullTitle)
        mControlBottomBarComponent = DXXControlBottomBarComponent()
        addComponent(mControlBottomBarComponent)
        mMuteBtnComponent = MuteBtnComponent()
        addComponent(mMuteBtnComponent)
        addComponent(DXXVideoControlPlayBtn())
    }

    override fun togglePanelVisible(isVisible: Boolean) {
        super.togglePanelVisible(isVisible)
        val player = getBindPlayer()
        // System UI visibility is set only in full mode, and this happens on every show or hide of
        // the panel.
        if (player.isFullMode) {
            BdViewOpUtils.setSystemUiVisibility(BdViewOpUtils.getDecorView(getActivity()), true)
        }
    }

    override fun onPlayerEventNotify(event: VideoEvent) {
        super.onPlayerEventNotify(event)
        if ("player_event_set_data" == event.action) {
            // Nothing changes if either the title component or the player's series is null.
            mVideoControlFullTitle?.let {
                getBindPlayer().getVideoSeries()?.let { series ->
                    it.setVideoTitle(series.title, DeviceUtils.getDimenSp2Px(R.dimen.text_16_52))
                }
            }
        }
    }

    /**
     * The empty override keeps the parent's full-screen padding from being applied.
     */
    override fun setPaddingForFullScreen() {
        // no-op
    }
}
