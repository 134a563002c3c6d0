/*
 * Stand-in for the synthesis SDK's callback: synthesis and speaking of each utterance, by id.
 */
package com.baidu.tts.client;

public interface SpeechSynthesizerListener {
    void onSynthesizeStart(String utteranceId);

    void onSynthesizeDataArrived(String utteranceId, byte[] data, int progress, int engineType);

    void onSynthesizeFinish(String utteranceId);

    void onSpeechStart(String utteranceId);

    void onSpeechProgressChanged(String utteranceId, int progress);

    void onSpeechFinish(String utteranceId);

    void onLipDataArrived(String utteranceId, byte[] lipData);

    void onError(String utteranceId, SpeechError error);
}
