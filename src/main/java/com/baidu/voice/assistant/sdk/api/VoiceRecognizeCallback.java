/*
 * Listener for a microphone speech-recognition session, told when the recognizer starts or
 * finishes initializing, changes state, reports volume or partial text, hits an error, hands off
 * elsewhere, or is released.
 */
package com.baidu.voice.assistant.sdk.api;

import android.os.Bundle;

import com.baidu.voice.assistant.ui.voice.Stat;

import java.util.List;

import org.json.JSONObject;

/**
 * mic回调
 *
 */
public interface VoiceRecognizeCallback {
    /**
     * 初始化 asr  之前调用
     */
    void onMicInitializingBegin();

    /**
     * 初始化 asr 成功
     */
    void onMicInitializeSuccess();

    /**
     * 初始化 asr 失败
     */
    void onMicInitializeFailed(int errorCode);

    /**
     * 系统资源释放完毕
     */
    void onMicReleased();

    /**
     * 语音识别开始或结束
     */
    void onRecognationStatusChanged(Stat stat);

    /**
     * 语音识别音量变化
     */
    void onVolumeChange(double volume, long interval);

    /**
     * 语音识别的中间结果
     */
    void onIntermediateResultChanged(String theme);

    /**
     * 语音识别错误
     */
    void onVoiceRecogError(String errorDesc);

    /**
     * 一句话指令语音识别跳转到百度
     */
    void onErrorByJumpBaiduBox();

    /**
     * 语音识别跳转自身
     */
    void onFinishSelf();

    /**
     * The only member that returns a value: it takes a directive list with a JSON payload and a
     * Bundle, and answers its caller with a boolean.
     */
    boolean executeWiseSearch(List<String> directiveList, JSONObject payloadObject, Bundle args);
}
