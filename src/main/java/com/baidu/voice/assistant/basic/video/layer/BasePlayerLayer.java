/*
 * Abstract base for player layers that narrows the bound player to BaseVideoPlayer, so subclasses
 * get the typed player directly; release is passed straight to the parent class.
 */
package com.baidu.voice.assistant.basic.video.layer;

import android.app.Activity;

import com.baidu.searchbox.player.layer.AbsLayer;
import com.baidu.voice.assistant.basic.video.player.BaseVideoPlayer;

public abstract class BasePlayerLayer extends AbsLayer {
    public BasePlayerLayer() {
    }

    public BasePlayerLayer(Activity activity) {
        super(activity);
    }

    @Override
    public BaseVideoPlayer getBindPlayer() {
        // The cast throws ClassCastException if the layer is bound to a player that is not a
        // BaseVideoPlayer.
        return (BaseVideoPlayer) super.getBindPlayer();
    }

    @Override
    public void onLayerRelease() {
        super.onLayerRelease();
    }
}
