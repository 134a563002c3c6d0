/*
 * Cancel counterpart of VoiceRecognitionManager$3. On the main looper it clears
 * mStopRecognitionMainLooperTask. If an event manager exists, it calls reset(1), sends
 * "asr.cancel" with a deliver log string built for type 2, and closes the microphone input stream
 * asynchronously. The timeout-fired flag is cleared in every case.
 */
package com.baidu.voice.assistant.sdk;

import com.baidu.voice.assistant.log.AppLogger;
import com.baidu.voice.assistant.utils.task.NormalTask;

public class VoiceRecognitionManager$5 extends NormalTask {
    public final VoiceRecognitionManager this$0;

    public VoiceRecognitionManager$5(VoiceRecognitionManager manager)
    {
        this.this$0 = manager;
    }
    
    @Override
    public boolean doTask()
    {
        this.this$0.mStopRecognitionMainLooperTask = null;
        if (this.this$0.mVoiceEventManager != null)
        {
            this.this$0.reset(1);
            String str = this.this$0.getDeliverLogStr(2);
            this.this$0.mVoiceEventManager.send("asr.cancel", str, null, 0, 0);
            // Only this cancel path closes the microphone stream; the stop path in $3 does not.
            this.this$0.asynCloseMicrophoneInputStream();
            AppLogger.i("VoiceRecognitionManager", "发送了 asr.cancel");
        }
        this.this$0.isRecognizeTimeoutTaskFired = false;
        return true;
    }
}
