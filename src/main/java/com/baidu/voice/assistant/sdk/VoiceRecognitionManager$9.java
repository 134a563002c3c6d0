/*
 * Fires when the final recognition result times out. If the manager is in state 4 at that moment,
 * it resets with 5, reports "asr.error" with error 12 to the callback, sends "asr.cancel" with the
 * delivery log string and closes the microphone stream asynchronously. In every case it records
 * that it fired and clears the manager's reference to it.
 */
package com.baidu.voice.assistant.sdk;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.voice.assistant.log.AppLogger;
import com.baidu.voice.assistant.utils.task.NormalTask;

import org.json.JSONException;
import org.json.JSONObject;

public class VoiceRecognitionManager$9 extends NormalTask {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public final VoiceRecognitionManager this$0;

    public VoiceRecognitionManager$9(VoiceRecognitionManager this$0) {
        this.this$0 = this$0;
    }

    @Override
    public boolean doTask() {
        // In any other state the task skips the error and cancel steps and only updates the
        // timeout fields below.
        if (this.this$0.getCurrentStat().getMCurrentStat() == 4) {
            this.this$0.reset(5);
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("error", 12);
                this.this$0.voiceRecognitionCallback().executeVoiceItem("asr.error", jsonObject.toString(), null, 0, 0);
                this.this$0.reset(5);
            } catch (JSONException e) {
                AppLogger.e("exception: ", e);
            }
            // Sits outside the try, so the cancel is sent and the mic is closed even if building
            // the error JSON throws.
            this.this$0.mVoiceEventManager.send("asr.cancel", this.this$0.getDeliverLogStr(2), null, 0, 0);
            this.this$0.asynCloseMicrophoneInputStream();
            AppLogger.d("VoiceRecognitionManager", "最终结果识别超时了");
        }
        // Set on every path, so later code can tell this task has run and no longer holds a
        // reference to it.
        this.this$0.isRecognizeTimeoutTaskFired = true;
        this.this$0.mRecognizeTimeoutTask = null;
        AppLogger.d("VoiceRecognitionManager", "mTimeoutTask 置空了");
        return true;
    }
}
