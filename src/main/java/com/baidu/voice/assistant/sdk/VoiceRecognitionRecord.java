/*
 * Holds the current recognition status as an int code, with separate codes for short speech (1–4)
 * and long speech (5–7). Each status setter picks its code from the speech-type flag, so
 * setSpeechType must be called before the setters for a session. In long mode the ready, end,
 * cancel and finish setters all give 7. Only setLongFinishStatus, or a new instance, brings the
 * status back to 0 (FREE_STATUS).
 */
package com.baidu.voice.assistant.sdk;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.Interceptable;

public class VoiceRecognitionRecord {
    public static Interceptable $ic;
    public static final int FREE_STATUS = 0;
    public static final int LONG_SPEECH_RECORDING_IDENTIFY_STATUS = 7;
    public static final int LONG_SPEECH_SEND_START_STATUS = 6;
    public static final int LONG_SPEECH_START_STATUS = 5;
    public static final int SPEECH_IDENTIFY_STATUS = 4;
    public static final int SPEECH_RECORDING_IDENTIFY_STATUS = 3;
    public static final int SPEECH_SEND_START_STATUS = 2;
    public static final int SPEECH_START_STATUS = 1;
    public transient FieldHolder $fh;
    public int mCurrentStatus;
    public boolean mIsLongSpeech;

    /**
     * A new record starts as free and short-speech.
     */
    public VoiceRecognitionRecord() {
        this.mIsLongSpeech = false;
        this.mCurrentStatus = 0;
    }

    /**
     * Does not change the current status; the new type takes effect at the next status setter.
     */
    public void setSpeechType(boolean isLongSpeech) {
        this.mIsLongSpeech = isLongSpeech;
    }

    public void setStartStatus() {
        this.mCurrentStatus = this.mIsLongSpeech ? 5 : 1;
    }

    public void setSendStartStatus() {
        this.mCurrentStatus = this.mIsLongSpeech ? 6 : 2;
    }

    public void setReadyStatus() {
        this.mCurrentStatus = this.mIsLongSpeech ? 7 : 3;
    }

    public void setEndStatus() {
        // Example: short speech goes 3 → 4 here, while long speech stays at 7, the same code as
        // ready.
        this.mCurrentStatus = this.mIsLongSpeech ? 7 : 4;
    }

    public void setCancelStatus() {
        // Short speech returns straight to 0, but long speech stays at 7 until
        // setLongFinishStatus.
        this.mCurrentStatus = this.mIsLongSpeech ? 7 : 0;
    }

    public void setFinishStatus() {
        this.mCurrentStatus = this.mIsLongSpeech ? 7 : 0;
    }

    public void setLongFinishStatus() {
        // Sets 0 whatever the speech type, so it also frees a short-speech session.
        this.mCurrentStatus = 0;
    }

    public int getCurrentStatus() {
        return this.mCurrentStatus;
    }

    public boolean isLongSpeechType() {
        return this.mIsLongSpeech;
    }
}
