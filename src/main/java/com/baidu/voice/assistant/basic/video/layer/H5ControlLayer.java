/*
 * Fills the shared control layer with the H5 set of components. togglePanelVisible adds a system
 * UI visibility call in full mode, and mute icon updates are passed to the mute component.
 */
package com.baidu.voice.assistant.basic.video.layer;

import com.baidu.searchbox.player.utils.BdViewOpUtils;
import com.baidu.voice.assistant.basic.video.component.H5VideoPlayBtn;
import com.baidu.voice.assistant.basic.video.component.MuteBtnComponent;
import com.baidu.voice.assistant.basic.video.component.VideoControlBackground;
import com.baidu.voice.assistant.basic.video.component.VideoControlFullTitle;
import com.baidu.voice.assistant.basic.video.component.VideoControlHalfTitle;

public class H5ControlLayer extends ControlLayer {

    @Override
    public void setupComponent() {
        addComponent(new VideoControlBackground());
        // Only the half title, full title, bottom bar and mute components are kept in fields. The
        // background and play button are reachable only through addComponent.
        this.mVideoControlHalfTitle = new VideoControlHalfTitle();
        addComponent(this.mVideoControlHalfTitle);
        this.mVideoControlFullTitle = new VideoControlFullTitle();
        addComponent(this.mVideoControlFullTitle);
        addComponent(new H5VideoPlayBtn());
        this.mControlBottomBarComponent = new ControlBottomBarComponent();
        addComponent(this.mControlBottomBarComponent);
        this.mMuteBtnComponent = new MuteBtnComponent();
        addComponent(this.mMuteBtnComponent);
    }

    @Override
    public void togglePanelVisible(boolean visible) {
        super.togglePanelVisible(visible);
        // After the parent toggles the panel, full mode also reapplies system UI visibility on the
        // activity's decor view, whichever value visible has.
        if (getBindPlayer().isFullMode()) {
            BdViewOpUtils.setSystemUiVisibility(BdViewOpUtils.getDecorView(getActivity()), true);
        }
    }

    public void updateVideoMuteImg(boolean mute) {
        // The null check covers calls made before setupComponent has created the mute component.
        if (this.mMuteBtnComponent != null) {
            this.mMuteBtnComponent.updateMuteIconImg(mute);
        }
    }
}
