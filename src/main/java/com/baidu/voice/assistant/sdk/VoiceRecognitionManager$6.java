/*
 * Task that, like VoiceRecognitionManager$4, clears mStopRecognitionAsyncTask and then posts the
 * current mStopRecognitionMainLooperTask to the main looper, so the stop or cancel step runs
 * there.
 */
package com.baidu.voice.assistant.sdk;

import com.baidu.voice.assistant.utils.task.NormalTask;
import com.baidu.voice.assistant.utils.task.TaskDispatcher;

public class VoiceRecognitionManager$6 extends NormalTask {
    public final VoiceRecognitionManager this$0;

    public VoiceRecognitionManager$6(VoiceRecognitionManager manager)
    {
        this.this$0 = manager;
    }
    
    @Override
    public boolean doTask()
    {
        // Clearing before posting marks the async step as finished before the main-looper step is
        // queued.
        this.this$0.mStopRecognitionAsyncTask = null;
        TaskDispatcher.getSharedInstance().addToMainLooper(this.this$0.mStopRecognitionMainLooperTask);
        return true;
    }
}
