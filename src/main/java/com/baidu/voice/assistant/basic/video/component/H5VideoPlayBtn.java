package com.baidu.voice.assistant.basic.video.component;

import com.baidu.voice.assistant.basic.video.callback.H5CallbackManager;
import com.baidu.searchbox.player.callback.UniversalPlayerCallbackManager;

/**
 * Play button of the web page's player: a pause or resume by the user is also told to the page.
 */
public class H5VideoPlayBtn extends VideoControlPlayBtn {

    @Override
    public void onPause() {
        UniversalPlayerCallbackManager manager = getVideoPlayer().getPlayerCallbackManager();
        if (manager instanceof H5CallbackManager) {
            ((H5CallbackManager) manager).onPauseCallBack();
        }
    }

    @Override
    public void onResume() {
        UniversalPlayerCallbackManager manager = getVideoPlayer().getPlayerCallbackManager();
        if (manager instanceof H5CallbackManager) {
            ((H5CallbackManager) manager).onResumeCallBack();
        }
    }
}
