/*
 * Task that calls startRecognition on whatever thread runs it. It then queues a
 * VoiceRecognitionManager$2$1 on the main looper to clear mStartRecognitionAsyncTask.
 */
package com.baidu.voice.assistant.sdk;

import com.baidu.voice.assistant.utils.task.NormalTask;
import com.baidu.voice.assistant.utils.task.TaskDispatcher;

public class VoiceRecognitionManager$2 extends NormalTask {
    public final VoiceRecognitionManager this$0;

    public VoiceRecognitionManager$2(VoiceRecognitionManager manager)
    {
        this.this$0 = manager;
    }
    
    @Override
    public boolean doTask()
    {
        this.this$0.startRecognition();
        // Posting the clear only after startRecognition returns keeps the field set for the whole
        // start, and the field is then cleared on the main looper.
        TaskDispatcher.getSharedInstance().addToMainLooper(new VoiceRecognitionManager$2$1(this));
        return true;
    }
}
