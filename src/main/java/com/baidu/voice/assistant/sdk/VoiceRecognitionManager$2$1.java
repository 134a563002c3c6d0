/*
 * Main-looper follow-up to VoiceRecognitionManager$2 that clears the manager's
 * mStartRecognitionAsyncTask reference after startRecognition has run.
 */
package com.baidu.voice.assistant.sdk;

import com.baidu.voice.assistant.utils.task.NormalTask;

public class VoiceRecognitionManager$2$1 extends NormalTask {
    public final VoiceRecognitionManager$2 this$1;

    public VoiceRecognitionManager$2$1(VoiceRecognitionManager$2 outerTask)
    {
        this.this$1 = outerTask;
    }
    
    @Override
    public boolean doTask()
    {
        // The manager is reached through this$1.this$0, the manager held by the outer task.
        this.this$1.this$0.mStartRecognitionAsyncTask = null;
        return true;
    }
}
