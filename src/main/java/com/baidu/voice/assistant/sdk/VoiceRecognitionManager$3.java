/*
 * Main-looper task that calls reset(1) and then sends "asr.stop" to the manager's event manager,
 * with a deliver log string built for type 1. It clears mStopRecognitionMainLooperTask first, and
 * it always clears isRecognizeTimeoutTaskFired.
 */
package com.baidu.voice.assistant.sdk;

import com.baidu.voice.assistant.log.AppLogger;
import com.baidu.voice.assistant.utils.task.NormalTask;

public class VoiceRecognitionManager$3 extends NormalTask {
    public final VoiceRecognitionManager this$0;

    public VoiceRecognitionManager$3(VoiceRecognitionManager manager)
    {
        this.this$0 = manager;
    }
    
    @Override
    public boolean doTask()
    {
        // Cleared before anything else, so the manager no longer holds this task as pending while
        // the stop is sent.
        this.this$0.mStopRecognitionMainLooperTask = null;
        if (this.this$0.mVoiceEventManager != null)
        {
            this.this$0.reset(1);
            String str = this.this$0.getDeliverLogStr(1);
            this.this$0.mVoiceEventManager.send("asr.stop", str, null, 0, 0);
            AppLogger.i("VoiceRecognitionManager", "发送了 asr.stop");
        }
        // This sits outside the null check, so the flag resets even when no event manager exists.
        this.this$0.isRecognizeTimeoutTaskFired = false;
        return true;
    }
}
