/*
 * Task that clears mStopRecognitionAsyncTask and posts whatever mStopRecognitionMainLooperTask
 * holds to the main looper. This chains an async stop step to its main-looper step.
 */
package com.baidu.voice.assistant.sdk;

import com.baidu.voice.assistant.utils.task.NormalTask;
import com.baidu.voice.assistant.utils.task.TaskDispatcher;

public class VoiceRecognitionManager$4 extends NormalTask {
    public final VoiceRecognitionManager this$0;

    public VoiceRecognitionManager$4(VoiceRecognitionManager manager)
    {
        this.this$0 = manager;
    }
    
    @Override
    public boolean doTask()
    {
        this.this$0.mStopRecognitionAsyncTask = null;
        // The field is read when this runs, not when the task was built, so it posts whichever
        // main-looper task (for example $3 or $5) the manager stored last.
        TaskDispatcher.getSharedInstance().addToMainLooper(this.this$0.mStopRecognitionMainLooperTask);
        return true;
    }
}
