package com.baidu.voice.assistant.basic.video.component;

import android.content.Context;
import android.view.View;

import com.baidu.searchbox.player.constants.PlayerStatus;
import com.baidu.searchbox.player.event.VideoEvent;
import com.baidu.voice.assistant.basic.video.layer.BasePlayerLayer;
import com.baidu.voice.assistant.basic.video.player.BaseVideoPlayer;

/**
 * One part of a control layer's panel (play button, title, bottom bar...): it has a view and hears
 * the layer's events.
 */
public interface ILayerComponent {
    void setParent(BasePlayerLayer layer);

    Context getContext();

    BaseVideoPlayer getVideoPlayer();

    View getContentView();

    void onEventNotify(VideoEvent event);

    void onPlayerStatusChanged(PlayerStatus status, PlayerStatus oldStatus);

    void sendEvent(VideoEvent event);

    void onLayerDetach();

    void onContainerDetach();

    void onLayerRelease();
}
