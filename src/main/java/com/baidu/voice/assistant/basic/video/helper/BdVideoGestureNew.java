package com.baidu.voice.assistant.basic.video.helper;

import android.content.Context;

import com.baidu.voice.assistant.basic.video.interfaces.IBdVideoGestureListener;

/**
 * Gesture handler that keeps BdVideoGesture's behaviour except configuration changes.
 */
public class BdVideoGestureNew extends BdVideoGesture {
    public BdVideoGestureNew(Context context, IBdVideoGestureListener listener) {
        super(context, listener);
    }

    /**
     * The empty body does not call super, so configuration changes get no handling here.
     */
    @Override // com.baidu.voice.assistant.basic.video.helper.BdVideoGesture
    public void onConfigurationChanged(Context context) {
    }
}
