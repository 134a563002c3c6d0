/*
 * Task that tells the manager's recognition callback the microphone has been released, then
 * returns NormalTask's default doTask result.
 */
package com.baidu.voice.assistant.sdk;

import com.baidu.voice.assistant.utils.task.NormalTask;

public class VoiceRecognitionManager$12 extends NormalTask {
    public final VoiceRecognitionManager this$0;

    public VoiceRecognitionManager$12(VoiceRecognitionManager manager)
    {
        this.this$0 = manager;
    }
    
    @Override
    public boolean doTask()
    {
        // The callback is dereferenced directly, so a null callback throws NullPointerException
        // here.
        this.this$0.voiceRecognitionCallback().onMicReleased();
        return super.doTask();
    }
}
