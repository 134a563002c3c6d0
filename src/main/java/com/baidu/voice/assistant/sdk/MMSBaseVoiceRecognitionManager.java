/*
 * Wraps one speech-recognition session at a time around VoiceRecognitionManager: it turns a
 * caller's option map into a JSON intent and starts the engine with an internal callback. Engine
 * events come back through executeVoiceItem into doOnEvent, which switches on the event name.
 * Partial and final texts go to the listener as they arrive, final words and AE payloads are kept
 * in per-session buffers, and on asr.finish they become a search command handed to the listener's
 * executeWiseSearch. The singleton's fields (mRecogConfig, mVoiceIntent, jsonReq, the chunk
 * buffers) and the sn kept in VoiceParamManager are shared by all these steps, so a start must
 * come before changeLongSpeechMode, putConfig or a retry has anything to work on. The listener is
 * held weakly, and a no-op callback stands in when it is gone.
 */
package com.baidu.voice.assistant.sdk;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;

import com.baidu.speech.EventManager;
import com.baidu.speech.EventManagerFactory;
import com.baidu.speech.utils.LogUtil;
import com.baidu.voice.assistant.config.DebugModeConfig;
import com.baidu.voice.assistant.log.AppLogger;
import com.baidu.voice.assistant.sdk.api.IVoiceChangeToVadCallback;
import com.baidu.voice.assistant.sdk.api.IVoiceRecognitionCallback;
import com.baidu.voice.assistant.sdk.api.VoiceRecognizeCallback;
import com.baidu.voice.assistant.sdk.error.ErrorUtil;
import com.baidu.voice.assistant.sdk.error.VoiceErrorMappingControl;
import com.baidu.voice.assistant.structure.ApplicationDelegate;
import com.baidu.voice.assistant.swan.SwanUtils;
import com.baidu.voice.assistant.ui.voice.Stat;
import com.baidu.voice.assistant.utils.CommonParamsManager;
import com.baidu.voice.assistant.utils.NetUtils;
import com.baidu.voice.assistant.utils.SearchSpeedTracker;
import com.baidu.voice.assistant.utils.VoiceCookieManager;
import com.baidu.voice.assistant.utils.speech.SpeechApplicationManager;
import com.baidu.voice.assistant.utils.speech.SpeechUtils;
import com.baidu.voice.assistant.utils.speech.VoiceParamManager;
import com.baidu.voice.assistant.utils.task.AsyncWorkThread;
import com.baidu.voice.assistant.utils.task.NormalTask;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 说明： 语音识别
 *
 */
@SuppressWarnings("WeakerAccess")
public class MMSBaseVoiceRecognitionManager {
    public static final int DEFAULT_VOICE_RECOGNITION_DEC_TYPE = 1; // 最新解码器
    /**
     * Subtracted from the current time when building "audio.mills", so a start at 1,000,000 ms is
     * stamped 999,950.
     */
    public static final int EARLY_DECODER_TIME = 50; // 提前传解码器时间
    public static final String TAG = "MMSBaseVoiceRecognitionManager";
    /**
     * Holds the caller's map itself, not a copy, replaced on each start; getConfig, putConfig,
     * getLastRecogConfig and the "extra" block in jsonReq all read this same object.
     */
    public volatile HashMap<String, Object> mRecogConfig;
    /**
     * Records session state: start, send-start, ready, end, finish, cancel and long-finish are set
     * from start calls and from engine events.
     */
    public VoiceRecognitionRecord mCurrentStatus;
    public Context mContext;
    /**
     * Exists only from asr.ready until asr.finish, asr.error or cancelVoiceRecognition clears it;
     * AE data arriving outside that window is dropped.
     */
    public ChunkBuffer mAEChunkBuffer;
    /**
     * Word list of the latest final result; the first entry decides in processChunkFinish whether
     * a search runs at all.
     */
    public JSONArray mChunkFinalResult;
    public JSONObject mVoiceIntent;
    public AsyncWorkThread mAsyncWorkThread;
    /**
     * A weak reference lets the manager stay alive without keeping the UI listener alive; once it
     * is collected, voiceRecogCallback falls back to the no-op callback.
     */
    public WeakReference<VoiceRecognizeCallback> mWeakVoiceRecogCallback;
    /**
     * Request headers built at each start and sent as "decoder-server.pam"; changeLongSpeechMode
     * reuses and resends this same object.
     */
    public JSONObject jsonReq;
    public int voicePid;
    public String voiceUrl;
    public static MMSBaseVoiceRecognitionManager mVoiceRecognitionManager = null;
    /**
     * Passed to VoiceRecognitionManager on every start; mic and status events are forwarded to the
     * current listener, and engine events are routed into doOnEvent.
     */
    public IVoiceRecognitionCallback mVoiceRecognitionCallback = new IVoiceRecognitionCallback() {
        @Override
        public void onMicInitializingBegin() {
            voiceRecogCallback().onMicInitializingBegin();
        }

        @Override
        public void onMicInitializeSuccess() {
            voiceRecogCallback().onMicInitializeSuccess();
        }

        @Override
        public void onMicInitializeFailed(int errorCode) {
            voiceRecogCallback().onMicInitializeFailed(errorCode);
        }

        /**
         * 资源初始化、释放
         */
        @Override
        public void onMicReleased() {
            voiceRecogCallback().onMicReleased();

            // A mic release also marks the session cancelled, whatever state it was in.
            if (mCurrentStatus != null) {
                mCurrentStatus.setCancelStatus();
            }
        }

        @Override
        public void onRecognationStatusChanged(Stat status) {
            voiceRecogCallback().onRecognationStatusChanged(status);
        }

        @Override
        public void executeVoiceItem(String name, String params, byte[] data, int offset, int length) {
            doOnEvent(name, params, data, offset, length);
        }

        @Override
        public String getCommonParamsForBusiness() {
            return null;
        }
    };

    /**
     * Never returns null: callers can invoke callbacks directly. Each fallback is a new
     * EmptyVoiceRecognizeCallBack, so it never equals a caller's listener in the identity checks
     * below.
     */
    public VoiceRecognizeCallback voiceRecogCallback() {
        if (mWeakVoiceRecogCallback != null) {
            VoiceRecognizeCallback ret = mWeakVoiceRecogCallback.get();
            if (ret != null) {
                return ret;
            }
        }
        return new EmptyVoiceRecognizeCallBack();
    }

    public double mLastVolume = 0;
    public long mLastVolumeBeginTimeMillis = 0;

    /**
     * Private so that getSharedInstance is the only way in; mCurrentStatus is set here already, so
     * the worker-thread init mainly refreshes mContext.
     */
    private MMSBaseVoiceRecognitionManager() {
        mCurrentStatus = new VoiceRecognitionRecord();
        voicePid = SpeechParameter.PID;
        voiceUrl = SpeechParameter.VOICE_CHUNK_SERVER;
        mAsyncWorkThread = new AsyncWorkThread("语音sdk异步工作线程");
        mContext = SpeechApplicationManager.getApplicationContext();
        mAsyncWorkThread.doTask(new NormalTask() {
            @Override
            public boolean doTask() {
                initVoiceManager();
                return true;
            }
        });

    }

    /**
     * Locking on the class makes concurrent first calls create exactly one instance.
     */
    public static MMSBaseVoiceRecognitionManager getSharedInstance() {
        synchronized (MMSBaseVoiceRecognitionManager.class) {
            if (mVoiceRecognitionManager == null) {
                mVoiceRecognitionManager = new MMSBaseVoiceRecognitionManager();
            }
            return mVoiceRecognitionManager;
        }
    }

    /**
     * Placed between the confident text and the uncertain text in what getTextFromChunkUpdate
     * returns, so the listener can split the two.
     */
    public static final String SEPARATOR_UNCERTAIN_ITEM = "SEPARATOR_UNCERTAIN_ITEM";

    /**
     * Called both on the worker thread from the constructor and synchronously at each start; it
     * only fills in what is missing apart from the context.
     */
    final void initVoiceManager() {
        mContext = SpeechApplicationManager.getApplicationContext();
        if (mCurrentStatus == null) {
            mCurrentStatus = new VoiceRecognitionRecord();
        }
    }

    public void startVoiceRecognitionShot(VoiceRecognizeCallback voiceListener,
                                          HashMap<String, Object> config) {
        startVoiceRecognition(voiceListener, config);
    }

    /**
     * With isVadEnable false, initRecognitionConfig picks "touch" VAD, so speech is not cut off at
     * a pause.
     */
    public void startVoiceRecognitionLong(VoiceRecognizeCallback voiceListener) {
        HashMap<String, Object> config = new HashMap<>();
        config.put("isVadEnable", false);
        startVoiceRecognition(voiceListener, config);
    }


    /**
     * The flag is written into the caller's map, which then becomes mRecogConfig; a null map is
     * replaced by a new one.
     */
    public void startVoiceRecognitionLongSpeech(HashMap<String, Object> config,
                                                VoiceRecognizeCallback voiceListener) {
        if (config == null) {
            config = new HashMap<>();
        }
        config.put("boolean_is_long_speech", true);
        startVoiceRecognition(voiceListener, config);
    }

    /**
     * Reuses and mutates the previous session's map; from_in_file makes the intent read "infile"
     * from the PCM path that the last mic session wrote as "outfile". If that map still has
     * boolean_is_long_speech, dnn VAD is chosen over touch.
     */
    public void retryVoiceRecognitionLong(VoiceRecognizeCallback voiceListener) {
        HashMap<String, Object> config = getLastRecogConfig();
        config.put("isVadEnable", false);
        config.put("from_in_file", true);
        startVoiceRecognition(voiceListener, config);
    }

    /**
     * Order matters: mRecogConfig must be stored before initRecognitionConfig, because getConfig
     * reads it. The volume fields are reset so the new session's first volume event doesn't report
     * a duration from the last one.
     */
    private void startVoiceRecognition(VoiceRecognizeCallback voiceListener,
                                       HashMap<String, Object> config) {
        if (mCurrentStatus != null) {
            mCurrentStatus.setStartStatus();
        }
        AppLogger.i(TAG, "上层调用了一次：startVoiceRecognition");
        // Only logs; a call off the main thread still proceeds.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            AppLogger.d(TAG, "应该在主线程发起startVoiceRecognition");
        }
        // A null listener returns here with the status already set to start and no engine call.
        if (voiceListener == null) {
            return;
        }
        SpeechApplicationManager.setContext(ApplicationDelegate.getApplication());
        setVoiceRecogStateListener(voiceListener);
        initVoiceManager();
        mRecogConfig = config;
        mLastVolume = 0;
        mLastVolumeBeginTimeMillis = 0L;
        // Exceptions inside are caught and logged; since mVoiceIntent is replaced first, a failure
        // partway leaves a partial intent that is still sent below.
        initRecognitionConfig();
        if (mCurrentStatus != null) {
            mCurrentStatus.setSendStartStatus();
            AppLogger.e(TAG, "start mCurrentStatus：" + mCurrentStatus.getCurrentStatus());
        }
        VoiceRecognitionManager.getSharedInstance().startVoiceRecognition(
                mVoiceRecognitionCallback,
                mVoiceIntent.toString());
    }

    /**
     * Builds mVoiceIntent and jsonReq from SpeechParameter values and the options in mRecogConfig.
     */
    private void initRecognitionConfig() {

        try {
            final int type;
            mVoiceIntent = new JSONObject();
            voicePid = SpeechParameter.PID;
            mVoiceIntent.put("language", "cmn-Hans-CN");
            // 埋点变量
            mCurrentStatus.setSpeechType(/*isVoice*/false);
            mVoiceIntent.put("audio.mills", System.currentTimeMillis() - EARLY_DECODER_TIME);
            mVoiceIntent.put("key", SpeechParameter.KEY);
            // 长语音模式
            if (getConfig("boolean_is_long_speech", false)) {
                mVoiceIntent.put("vad", "dnn");
                mVoiceIntent.put("vad.endpoint-timeout", 0);
            } else if (getConfig("isVadEnable", true)) {
                mVoiceIntent.put("vad", "dnn");
            } else {
                mVoiceIntent.put("vad", "touch");
            }

            final String swanVersion = SwanUtils.getSwanVersion();
            // 语音解码器
            type = 0;
            mVoiceIntent.put("decoder", 0);
            mVoiceIntent.put("audio.mills-end-delay", 0);
            mVoiceIntent.put("auth", false);
            mVoiceIntent.put("decoder-server.pdt", voicePid);
            mVoiceIntent.put("pid", voicePid);
            mVoiceIntent.put("feedback-log", true);
            voiceUrl = SpeechParameter.VOICE_CHUNK_SERVER;
            mVoiceIntent.put("url", voiceUrl);
            mVoiceIntent.put("dec-type", DEFAULT_VOICE_RECOGNITION_DEC_TYPE);
            if (getConfig("from_in_file", false)) {

                // Same file name as the "outfile" path, so a retry replays exactly the audio
                // recorded by the previous mic session.
                mVoiceIntent.put("infile", mContext.getFilesDir().getAbsolutePath()
                        + File.separator + "micro_phone_infile.pcm");
            } else {
                // 说话内容存储pcm文件路径
                mVoiceIntent.put("outfile", mContext.getFilesDir().getAbsolutePath()
                        + File.separator + "micro_phone_infile.pcm");
                // Only set on the microphone path, not when reading from the file.
                mVoiceIntent.put("accept-audio-data", true);
            }
            mVoiceIntent.put("decoder-server.app", SpeechParameter.KEY);
            if (DebugModeConfig.DEBUG) {
                mVoiceIntent.put("log_level", 6);
                LogUtil.setLogLevel(0);
            }

            // Type 0 is DELIVER_LOG_TYPE_START, giving {"duomo-realtime-log": "cuid=<CUID>&"},
            // sent as a string.
            HashMap deliverLog = getDeliverLogMap(0);

            mVoiceIntent.put("realtime-data", new JSONObject(deliverLog).toString());

            AppLogger.v(TAG, "voiceUrl: " + voiceUrl +
                    "---voicePid : " + voicePid + "---type: " + type + " mVoiceIntent = " + mVoiceIntent.toString());
            jsonReq = new JSONObject();
            jsonReq.put("sids", new JSONArray());
            jsonReq.put("Content-Type", "application/json");
            jsonReq.put("CUID", SpeechParameter.CUID);
            jsonReq.put("source_app", "baiduboxapp");
            jsonReq.put("Cookie", VoiceCookieManager.Companion.getInstance().getCookie());
            jsonReq.put("User-Agent", SpeechUtils.adornUserAgent());
            jsonReq.put("Referer", SpeechUtils.adornReferer());
            jsonReq.put("network", NetUtils.getNetStatus(mContext));
            jsonReq.put("bd-device-data", CommonParamsManager.INSTANCE.getCommonParamString());
            // The Swan version is only added when it is non-null and non-empty.
            if (swanVersion != null && !swanVersion.isEmpty()) {
                jsonReq.put("swan_version", swanVersion);
            }
            // Copies every caller option, including flags such as isVadEnable, into an "extra"
            // object.
            putExtraValuesIntoRecognitionConfigJson(jsonReq);

            mVoiceIntent.put("decoder-server.pam", jsonReq);
        } catch (Exception e) {
            AppLogger.e("exception: ", e);
        }

    }

    /**
     * Sends an asr.config event whose config_third_data is jsonReq, with "extra" rebuilt from the
     * current mRecogConfig; it relies on both having been set by an earlier start, and putConfig
     * changes made before this call are included.
     */
    public void changeLongSpeechMode() {
        EventManager asr = EventManagerFactory.create(mContext, "asr");
        HashMap<String, Object> params = new HashMap<String, Object>();
        putExtraValuesIntoRecognitionConfigJson(jsonReq);
        params.put("config_third_data", jsonReq);
        if (asr != null) {
            asr.send("asr.config", new JSONObject(params).toString(), null, 0, 0);
        }
    }

    /**
     * putOpt replaces any existing "extra", so repeated calls don't nest or merge; mRecogConfig
     * must already be set, as startVoiceRecognition ensures before building jsonReq.
     */
    private void putExtraValuesIntoRecognitionConfigJson(JSONObject jsonExtraObj) {
        if (jsonExtraObj == null) {
            return;
        }
        try {
            JSONObject extra = new JSONObject();
            for (String key : mRecogConfig.keySet()) {
                extra.put(key, mRecogConfig.get(key));
            }
            jsonExtraObj.putOpt("extra", extra);
        } catch (JSONException e) {
            AppLogger.e("exception: ", e);
        }
    }

    private void setVoiceRecogStateListener(VoiceRecognizeCallback voiceRecognizeCallback) {
        Looper.myLooper();
        Looper.getMainLooper();

        // Only replaces the reference when a different listener is given, so repeated starts with
        // the same listener keep the existing WeakReference.
        if (voiceRecognizeCallback != voiceRecogCallback()) {
            if (mWeakVoiceRecogCallback != null) {
                AppLogger.d(TAG, "切换了一次回掉");
            }
            mWeakVoiceRecogCallback = new WeakReference<>(voiceRecognizeCallback);
        }


    }

    /**
     * Clears only when the given listener is the current one, so a stale caller cannot detach a
     * newer listener; null never matches, because voiceRecogCallback never returns null.
     */
    public void unsetVoiceRecogStateListener(VoiceRecognizeCallback voiceRecognizeCallback) {
        if (voiceRecogCallback() == voiceRecognizeCallback) {
            mWeakVoiceRecogCallback = null;
        }
    }


    public void stopInputRecognition() {
        VoiceRecognitionManager.getSharedInstance().stopVoiceRecognition();
    }


    /**
     * The buffers are dropped before the engine is told to cancel.
     */
    public void cancelVoiceRecognition() {
        releaseChunkData();
        VoiceRecognitionManager.getSharedInstance().cancelVoiceRecognition();
    }

    /**
     * Modes 3 and 4 are kept, and any other becomes 1 (for example 2 becomes 1); the VAD-change
     * callback ignores its result.
     */
    public void changeVadToShortListeningMode() {
        int currentMode = VoiceParamManager.getInstance().getCurrentMode();
        // 模式3、4保持不变，其余切换到模式1
        if (currentMode != 3 && currentMode != 4) {
            VoiceParamManager.getInstance().setCurrentMode(1);
        }
        VoiceRecognitionManager.getSharedInstance().changeVoiceConfigToVad(new IVoiceChangeToVadCallback() {
            @Override
            public void executeVADConfig(boolean seted) {

            }
        });
    }

    /**
     * The try blocks around the asr.partial steps keep malformed payloads and runtime exceptions
     * there from escaping to the engine callback.
     */
    final void doOnEvent(String name, String params, byte[] data, int offset, int length) {

        if ("asr.sn".equals(name)) {
            saveSNFromAsrSN(params);
        } else if ("asr.ready".equals(name)) {
            // asr.ready saves the sn and creates the chunk buffers, so only data after this point
            // is collected.
            saveSNFromAsrSN(params);
            if (mCurrentStatus != null) {
                mCurrentStatus.setReadyStatus();
                AppLogger.e(TAG, "ready mCurrentStatus：" + mCurrentStatus.getCurrentStatus());
            }
            AppLogger.i(TAG, "start");
            initChunkData();
        } else if ("asr.begin".equals(name)) {
            AppLogger.i(TAG, "speaking");
        } else if ("asr.end".equals(name)) {
            // Closes the speed-tracking slot up to VAD end and opens the one up to the server
            // result.
            SearchSpeedTracker.INSTANCE.ubcFlowSlotEnd("upscreen_vadend");
            SearchSpeedTracker.INSTANCE.ubcFlowSlotStart("vadend_serverresult");
            if (mCurrentStatus != null) {
                mCurrentStatus.setEndStatus();
                AppLogger.e(TAG, "end mCurrentStatus：" + mCurrentStatus.getCurrentStatus());
            }
        } else if ("asr.finish".equals(name)) {
            AppLogger.d(TAG, "返回了asr.finish");
            // processChunkFinish reads mChunkFinalResult and mAEChunkBuffer, so it must run before
            // releaseChunkData; the sn is cleared afterwards so the next session stores its own.
            processChunkFinish(params);
            VoiceParamManager.getInstance().setSn("");
            releaseChunkData();
            if (mCurrentStatus != null) {
                mCurrentStatus.setFinishStatus();
                AppLogger.e(TAG, "finish mCurrentStatus：" + mCurrentStatus.getCurrentStatus());
            }
        } else if ("asr.partial".equals(name)) {
            // A parse failure leaves sender null, which processChunkPartial ignores.
            JSONObject sender = null;
            try {
                sender = new JSONObject(params);
            } catch (JSONException e) {
                AppLogger.e("exception: ", e);
            }
            try {
                processChunkPartial(sender, data);
            } catch (Exception e) {
                AppLogger.e("exception: ", e);
            }
        } else if ("asr.volume".equals(name)) {
            handleVolume(params);
        } else if ("asr.cancel".equals(name)) {
            AppLogger.i(TAG, "asr.cancel");
            if (mCurrentStatus != null) {
                mCurrentStatus.setCancelStatus();
                AppLogger.e(TAG, "cancel mCurrentStatus：" + mCurrentStatus.getCurrentStatus());
            }
        } else if (name.equals("asr.long-speech.finish")) {
            if (mCurrentStatus != null) {
                mCurrentStatus.setLongFinishStatus();
                AppLogger.e(TAG, "长语音结束 mCurrentStatus：" + mCurrentStatus);
            }
        } else if (name.equals("asr.error")) {
            // The SDK error number is mapped to a UI code before reaching the listener; without an
            // "error" key no callback is made, but the buffers are released either way.
            try {
                JSONObject obj = new JSONObject(params);
                if (obj.has("error")) {
                    int error = obj.optInt("error", 0);
                    String uiCode = VoiceErrorMappingControl.getInstance(mContext).getErrorCodeWithSdkCode(String.valueOf(error));
                    AppLogger.v(TAG, "error:" + error + " ui error:" + uiCode);
                    voiceRecogCallback().onVoiceRecogError(uiCode);
                }
            } catch (JSONException e) {
                AppLogger.e("exception: ", e);
            }
            // 清理掉
            releaseChunkData();
        } else if (name.equals("unregister")) {
            AppLogger.i(TAG, "unregister");
            if (mCurrentStatus != null) {
                mCurrentStatus.setCancelStatus();
                AppLogger.e(TAG, "unregister mCurrentStatus：" + mCurrentStatus.getCurrentStatus());
            }
        }
    }

    /**
     * Expects at least 12 bytes: bytes 4–11 are read as a header that must contain "ae", and bytes
     * 12 onward as JSON. The whole array is handed to addBuffer, which strips the same 12 bytes,
     * and only when the JSON has a "data" object and a session buffer exists.
     */
    private void parsePredictParams(byte[] params) { // 使结果存入
        // 解析AE数据
        if (params == null) {
            return;
        }
        String head = new String(params, 4, 8);
        if (head.contains("ae")) {
            String aeJson = "";
            JSONObject aeObject;
            try {
                if (params.length - 12 > 0) {
                    aeJson = new String(params, 12, params.length - 12);
                    AppLogger.e(TAG, "parsePredictParams" + aeJson);
                    AppLogger.e(TAG, "parsePredictParams aeObject：" + aeJson);
                    aeObject = new JSONObject(aeJson);
                    JSONObject data = aeObject.optJSONObject("data");
                    if (data != null && mAEChunkBuffer != null) {
                        mAEChunkBuffer.addBuffer(params);
                    }
                }
            } catch (JSONException e) {
                AppLogger.e("exception: ", e);
            }
        }
    }

    /**
     * Reports the previous reading together with how long it lasted once the next one arrives: 30
     * at t=1000 and then 50 at t=1400 gives onVolumeChange(30, 400). The first event of a session
     * only records, since the start time is 0 then; a missing "volume-percent" counts as 0.0.
     */
    private void handleVolume(String params) { // ("asr.volume");
        try {
            JSONObject js = new JSONObject(params);
            double volume = js.optDouble("volume-percent", 0.0);
            long current_volume_time = System.currentTimeMillis();
            long duration_time_millis = 0;
            if (mLastVolumeBeginTimeMillis > 0) {
                duration_time_millis = current_volume_time - mLastVolumeBeginTimeMillis;
                voiceRecogCallback().onVolumeChange(mLastVolume, duration_time_millis);
            }
            mLastVolume = volume;
            mLastVolumeBeginTimeMillis = current_volume_time;
        } catch (JSONException e) {
            AppLogger.e("exception: ", e);
        }
    }

    public void handleError(int code) {
        handleError(code, null);
    }

    /**
     * The assembled errorStr is only logged; the listener gets the mapped code alone. With no
     * sub-code and code 4 it reads "&errorCode=<mapped>&reasonCode=4", and %x logs the code in
     * hex, so 26 shows as 1a.
     */
    private void handleError(int code, String params) {
        AppLogger.d(TAG, " VoiceRecognition Exception !  " +
                String.format("onError [code: %x]", code));
        String subCode = ErrorUtil.getSubErrorCode(params);
        String errorCode = ErrorUtil.getMapErrorCode(code, params);
        String errorStr;
        if (!TextUtils.isEmpty(subCode)) {
            errorStr = "&errorCode=" + errorCode + "&errorCode=" + subCode;
        } else {
            errorStr = "&errorCode=" + errorCode + "&reasonCode=" + code;
        }
        String errorDesc = ErrorUtil.getErrorDesc(params);
        if (!TextUtils.isEmpty(errorDesc)) {
            errorStr += "&errorDesc=" + errorDesc;
        }
        AppLogger.d(TAG, "错误信息 errorStr is " + errorStr);
        voiceRecogCallback().onVoiceRecogError(errorCode);
    }

    /**
     * Same mapping and callback, without building the detailed log string.
     */
    private void handleErrorWithoutLog(int code, String params) {
        AppLogger.d(TAG, " VoiceRecognition Exception !  " +
                String.format("onError [code: %x]", code));
        String errorCode = ErrorUtil.getMapErrorCode(code, params);
        voiceRecogCallback().onVoiceRecogError(errorCode);
    }

    /**
     * Appends each AE payload after its 12-byte header with no separator; doChunkSearch parses the
     * whole string as one JSON object.
     */
    private class ChunkBuffer {
        @SuppressWarnings("unused")
        public StringBuffer finalData;

        public ChunkBuffer() {
            finalData = new StringBuffer();
        }

        public void addBuffer(byte[] params) {
            if (params != null) {
                if (params.length - 12 > 0) {
                    String aeJson = new String(params, 12, params.length - 12);
                    finalData.append(aeJson);
                }
            }
        }

        public String getFinalData() {
            return finalData.toString();
        }
    }

    /**
     * Without an AE command, a default local-search command is built from the first voice item. An
     * empty list makes get(0) throw; the Throwable catch logs it, and the listener is not called.
     */
    private void onSearchCompleted(SearchCompletedParam param) {
        JSONObject jsonCommand = param.jsonCommand;
        if (jsonCommand != null) {
            AppLogger.d(TAG, "MMSBaseVoiceRecognitionManager itemSearch json !null new command:"
                    + jsonCommand.toString());
        }

        try {
            if (jsonCommand == null) {
                jsonCommand = new JSONObject(getCommandJson(param.voiceItems.get(0),
                        "0", SpeechParameter.SA));
            }
            itemSearchInvokeHost(param.result, param.voiceItems,
                    param.corpusNo, jsonCommand);
        } catch (Throwable e) {
            AppLogger.e("exception: ", e);
        }
    }

    /**
     * JSONObject.quote escapes the query and adds quotes, which substring removes. ts is the
     * millisecond time modulo 10,000,000, so 1,234,567,890,123 gives 7,890,123.
     */
    private String getCommandJson(String query, String mmsuser, String sa) {
        String quoted = JSONObject.quote(query);
        return String.format("{\"business\": \"locasearch\",\"url\": \"search://%s?"
                        + "csrc=app_dxx_voice&pu=csrc@app_dxx_voice&"
                        + "ts=%d&mmsuse=apoff@%s&sa=%s\",\"append\": \"0\"}",
                quoted.substring(1, quoted.length() - 1), System.currentTimeMillis() % 10000000, mmsuser, sa);
    }

    /**
     * Passes an empty Bundle; true from executeWiseSearch ends with onFinishSelf and false with
     * onErrorByJumpBaiduBox, which is also what happens with no listener, since the fallback
     * returns false.
     */
    private void itemSearchInvokeHost(List<String> result, List<String> votextems, String no, JSONObject jsonCommand) {
        AppLogger.d(TAG, "MMSBaseVoiceRecognitionManager itemSearch invokeHost :" + jsonCommand);
        Bundle bundle = new Bundle();
        if (voiceRecogCallback().executeWiseSearch(votextems, jsonCommand, bundle)) {
            voiceRecogCallback().onFinishSelf();
        } else {
            voiceRecogCallback().onErrorByJumpBaiduBox();
        }
    }

    /**
     * Always overwrites the stored sn, unlike saveSnFromChunk; a missing "sn" makes getString
     * throw, and the sn is reset to empty.
     */
    private void saveSNFromAsrSN(String jsonResult) {
        try {
            JSONObject json = new JSONObject(jsonResult);
            String sn = json.getString("sn");
            VoiceParamManager.getInstance().setSn(sn);
        } catch (JSONException e) {
            AppLogger.e("exception: ", e);
            VoiceParamManager.getInstance().setSn("");
        }
    }

    /**
     * 获取实时日志参数
     *
     * @param type 日志类型
     * @return 包含 duomo-realtime-log 的参数表
     */
    private HashMap getDeliverLogMap(int type) {
        // The cancel type is read and then cleared, so it is reported once; an unknown type gives
        // an empty log string.
        StringBuilder deliverlog = new StringBuilder();
        switch (type) {
            case DELIVER_LOG_TYPE_START: // start 类型
                deliverlog.append("cuid=").append(SpeechParameter.CUID).append("&");
                break;
            case DELIVER_LOG_TYPE_STOP: // stop 类型
                deliverlog.append("stop=none").append("&");
                break;
            case DELIVER_LOG_TYPE_CANCEL: // cancel 类型
                String cancleType = VoiceParamManager.getInstance().getCancelType();
                VoiceParamManager.getInstance().setCancelType("");
                deliverlog.append("cancel=").append(cancleType).append("&");
                break;
            default:
                break;
        }
        AppLogger.i(TAG, "deliverlog:" + deliverlog);
        HashMap speechParams = new HashMap();
        speechParams.put("duomo-realtime-log", deliverlog.toString());
        return speechParams;
    }

    public static final int DELIVER_LOG_TYPE_START = 0;
    public static final int DELIVER_LOG_TYPE_STOP = 1;
    public static final int DELIVER_LOG_TYPE_CANCEL = 2;

    // 执行异常
    public static final int ERROR_NETWORK_TIMEOUT = 1; // 网络异常，超时
    public static final int ERROR_NETWORK = 2; // 网络异常，未知原因
    public static final int ERROR_AUDIO = 3; // 音频异常
    public static final int ERROR_SERVER = 4; // 服务端异常
    public static final int ERROR_CLIENT = 5; // 客户端异常，未知原因
    // 执行失败
    public static final int ERROR_SPEECH_TIMEOUT = 6; // 用户无应答
    public static final int ERROR_NOT_SPEAKING = 7; // 未识别到语音
    public static final int ERROR_RECOGNIZER_BUSY = 8; // 语音服务繁忙
    public static final int ERROR_INSUFFICIENT_PERMISSIONS = 9; // 缺少权限
    public static final int ERROR_SPEAKING_TOO_SHORT = 11; // 说话太短
    public static final int ERROR_RECOGNIZER_TIMEOUT = 12; // 语音服务超时
    public static final int ERROR_LOCAL_NETWORK = 14;//本地网络错误
    public static final int ERROR_LOCAL_NOT_SPEAKING = 15; // 本地 未识别到语音
    public static final int ERROR_LOCAL_ANALYSIS_FAIL = 16; // 本地 解析失败

    // 录音初始化结果
    public static final int INIT_OK = 0;
    public static final int INIT_RECORD_BUSY = -1; // 录音服务busy
    public static final int INIT_RECORD_NO_PERMISSION = -2; // 录音服务无权限 RECORD_AUDIO
    public static final int INIT_RECORD_UNKNOWN = -3; // 录音服务未知错误

    /**
     * Fresh per session, so one session's words and AE data never mix with the next.
     */
    private void initChunkData() {
        mAEChunkBuffer = new ChunkBuffer();
        mChunkFinalResult = new JSONArray();
    }

    private void releaseChunkData() {
        mAEChunkBuffer = null;
        mChunkFinalResult = null;
    }

    /**
     * Both partial and final results push text to the listener, and only final results store the
     * words. third_result carries binary data: a null array throws at data[0], which doOnEvent
     * catches, and a 12-byte array has no payload and is skipped.
     */
    private void processChunkPartial(JSONObject jsonData, byte[] data) throws NullPointerException {
        if (jsonData != null) {
            // 拿到识别结果
            String result_type = jsonData.optString("result_type");
            if ("partial_result".equals(result_type)) {
                String partialRes = getTextFromChunkUpdate(jsonData, false);
                AppLogger.e("MMSBaseVoiceRecognitionManager", "processChunkPartial 上屏文案：" + partialRes);
                voiceRecogCallback().onIntermediateResultChanged(partialRes);
                saveSnFromChunk(jsonData);
            } else if ("final_result".equals(result_type)) {
                String partialRes = getTextFromChunkUpdate(jsonData, true);
                voiceRecogCallback().onIntermediateResultChanged(partialRes);
                saveSnFromChunk(jsonData);
            } else if ("third_result".equals(result_type)) {
                // 解析AE数据
                byte b0 = data[0];
                byte b1 = data[1];
                byte b2 = data[2];
                byte b3 = data[3];
                int length = (data != null ? data.length - 12 : 0);
                String head = new String(data, 4, 8);
                if (length != 0 && head.contains("ae")) {
                    parsePredictParams(data);
                }
            }
        }
    }

    /**
     * 处理识别的结束 报错识别的结果 并进行搜索
     *
     * @param partialJson 返回的识别结果
     */
    private void processChunkFinish(String partialJson) {
        // Error 0 with a non-empty first word leads to a search; an empty or absent word list
        // reports ERROR_LOCAL_ANALYSIS_FAIL; a non-zero error goes to handleError with the raw
        // params; unparseable JSON is reported as ERROR_LOCAL_ANALYSIS_FAIL.
        try {
            JSONObject jsonResult = new JSONObject(partialJson);
            saveSnFromChunk(jsonResult);
            int error = jsonResult.optInt("error", 0);
            if (error == 0) {
                if ((mChunkFinalResult == null || TextUtils.isEmpty(mChunkFinalResult.optString(0)))) {
                    handleErrorWithoutLog(ERROR_LOCAL_ANALYSIS_FAIL, null);
                } else {
                    // 合并 小尾巴 走搜索
                    doChunkSearch();
                }
            } else {
                handleError(error, partialJson);
            }
        } catch (JSONException e) {
            AppLogger.e("exception: ", e);
            handleError(ERROR_LOCAL_ANALYSIS_FAIL, null);
        }
    }

    /**
     * 处理 partial 返回的结果 上屏
     * @param ds 解析的数据
     * @param isFinal 是否结束
     * @return 文案
     */
    private String getTextFromChunkUpdate(JSONObject ds, boolean isFinal) {
        // origin_result holds a JSON string that is parsed again. word ["hello"] with
        // uncertain_word ["world"] gives "helloSEPARATOR_UNCERTAIN_ITEMworld", and text that is
        // only uncertain starts with the separator. A missing origin_result gives "", and a
        // missing "result" object throws NullPointerException, which reaches doOnEvent's catch.
        String result = "";
        try {
            String originalResult = ds.optString("origin_result");
            // 上屏文案

            JSONObject resultSection = new JSONObject(originalResult).optJSONObject("result");
            JSONArray partial = resultSection.optJSONArray("word");
            JSONArray uncertainWord = resultSection.optJSONArray("uncertain_word");

            new JSONObject(originalResult).optString("corpus_no");
            if (isFinal && partial != null) {
                mChunkFinalResult = partial;
            }
            //  第一个可信任区 可能没有数据
            if (partial != null && !partial.isNull(0) && !TextUtils.isEmpty(partial.get(0).toString())) {
                result += partial.get(0);
            }
            //  添加不确定区的文案 用SEPARATOR_UNCERTAIN_ITEM分隔
            if (uncertainWord != null && !uncertainWord.isNull(0)) {
                String uncertainWordStr = uncertainWord.get(0).toString();
                if (!TextUtils.isEmpty(uncertainWordStr)) {
                    result += SEPARATOR_UNCERTAIN_ITEM + uncertainWordStr;
                }
            }
        } catch (JSONException e) {
            AppLogger.e("exception: ", e);
        }

        return result;
    }

    /**
     * 语音往搜索执行
     */
    private void doChunkSearch() {
        // Every word becomes a search item. An AE buffer with nothing appended yields "", which
        // fails to parse, and the catch falls back to a search without a command.
        List<String> items = new ArrayList<String>();
        try {
            if (mChunkFinalResult != null) {
                for (int i = 0; i < mChunkFinalResult.length(); i++) {
                    items.add(mChunkFinalResult.optString(i));
                }
            }
            JSONObject jsonRet = mAEChunkBuffer != null ? new JSONObject(mAEChunkBuffer.getFinalData()) : null;
            doChunkSearchByResponse(jsonRet, items, false);
        } catch (Exception e) {
            AppLogger.d(TAG, "MMSBaseVoiceRecognitionManager doSearch exception items=" + items);
            AppLogger.e("exception: ", e);
            onSearchCompleted(new SearchCompletedParam(2, items, null, null));
        }
    }

    public void doChunkSearchByResponse(JSONObject jsonRet, List<String> items, Boolean isFastTemp) throws JSONException {

        // A null response keeps -1 and takes the default-command path. A response with no "status"
        // reads as 0 and is treated as success, and a null "data" then also falls back to the
        // default command in onSearchCompleted. Any other status sends the user to
        // onErrorByJumpBaiduBox.
        int retStatus = -1;
        if (jsonRet != null) {
            retStatus = jsonRet.optInt("status");
        }
        AppLogger.d(TAG, "doChunkSearchByResponse response is " + jsonRet);

        if (retStatus == 0 && jsonRet != null) {
            JSONObject commandJson = jsonRet.optJSONObject("data");
            SearchCompletedParam param = new SearchCompletedParam(2, items, null, null);
            param.jsonCommand = commandJson;
            onSearchCompleted(param);
        } else if (retStatus == -1) {
            onSearchCompleted(new SearchCompletedParam(2, items, null, null));
        } else {
            voiceRecogCallback().onErrorByJumpBaiduBox();
        }
    }

    /**
     * Only fills an empty sn, so the first sn seen in a session wins until asr.finish clears it.
     */
    private void saveSnFromChunk(JSONObject jsonData) {
        try {
            if (TextUtils.isEmpty(VoiceParamManager.getInstance().getSn()) && jsonData != null) {
                String origin_result = jsonData.optString("origin_result");
                String sn = new JSONObject(origin_result).optString("sn");
                VoiceParamManager.getInstance().setSn(sn);
            }
        } catch (JSONException e) {
            AppLogger.e("exception: ", e);
            VoiceParamManager.getInstance().setSn("");
        }
    }


    /**
     * Returns the stored value only when its boxed type matches the default's type: an Integer 1
     * asked for with default 0L gives 0L, and a String "true" with default false gives false.
     */
    public <T> T getConfig(String key, T defaultValue) {
        if (TextUtils.isEmpty(key)) {
            return defaultValue;
        }
        if (mRecogConfig == null) {
            return defaultValue;
        }
        if (!mRecogConfig.containsKey(key)) {
            return defaultValue;
        }
        Object ret = mRecogConfig.get(key);
        if (ret == null) {
            return defaultValue;
        }
        if (defaultValue instanceof Boolean && ret instanceof Boolean) {
            return (T) ret;
        }
        if (defaultValue instanceof String && ret instanceof String) {
            return (T) ret;
        }
        if (defaultValue instanceof Integer && ret instanceof Integer) {
            return (T) ret;
        }
        if (defaultValue instanceof Float && ret instanceof Float) {
            return (T) ret;
        }
        if (defaultValue instanceof Double && ret instanceof Double) {
            return (T) ret;
        }
        if (defaultValue instanceof Long && ret instanceof Long) {
            return (T) ret;
        }
        return defaultValue;

    }

    /**
     * Ignored until a start has stored mRecogConfig; it writes into the caller's own map.
     */
    public void putConfig(String key, Object value) {
        if (!TextUtils.isEmpty(key) && mRecogConfig != null) {
            mRecogConfig.put(key, value);
        }
    }

    /**
     * Returns the live map rather than a copy, which is why retryVoiceRecognitionLong changes the
     * previous session's options.
     */
    public HashMap<String, Object> getLastRecogConfig() {
        if (mRecogConfig != null) {
            return mRecogConfig;
        }
        return new HashMap<>();
    }

    /**
     * Fallback listener: most methods only log that no listener is set, onMicReleased does
     * nothing, and executeWiseSearch returns false.
     */
    private class EmptyVoiceRecognizeCallBack implements VoiceRecognizeCallback {
        @Override
        public void onMicInitializingBegin() {
            emptyLog();
        }

        @Override
        public void onMicInitializeSuccess() {
            emptyLog();
        }

        @Override
        public void onMicInitializeFailed(int errorCode) {
            emptyLog();
        }

        @Override
        public void onMicReleased() {

        }

        @Override
        public void onRecognationStatusChanged(Stat voiceStatus) {
            emptyLog();
        }

        @Override
        public void onIntermediateResultChanged(String text) {
            emptyLog();
        }

        public void onVoiceSearchFinished(JSONArray items) {
            emptyLog();
        }

        @Override
        public void onVoiceRecogError(String errorCode) {
            emptyLog();
        }

        @Override
        public void onFinishSelf() {
            emptyLog();
        }

        @Override
        public void onErrorByJumpBaiduBox() {
            emptyLog();
        }

        @Override
        public void onVolumeChange(double oldVolume, long oldVolumeDurationTimeMillis) {
            emptyLog();
        }

        public void setIsVoiceCallDuMi(boolean isVoiceCallDuMi) { emptyLog();}

        public HashMap<String, String> getCommonParamsForRecogManager() {
            emptyLog();
            return new HashMap<>();
        }

        public int getEntryTypeForRecogManager() {
            return 0;
        }


        @Override
        public boolean executeWiseSearch(List<String> voiceItems, JSONObject commandJson, Bundle extras) {
            return false;
        }

        private void emptyLog() {
            AppLogger.e(TAG, "没有设置回调代理");
        }
    }
}
