/*
 * A singleton that drives the speech SDK's "asr" EventManager for voice recognition and relays
 * what happens to one registered IVoiceRecognitionCallback. It builds the start JSON from the
 * caller's string plus defaults, and unless input comes from a file it opens a 16000 Hz
 * MicrophoneInputStream on a worker thread. It then sends asr.start, asr.config and asr.cancel to
 * the SDK. Callers on the main thread queue this work onto mAsyncWorkThread, while timers and
 * callback deliveries go through TaskDispatcher.addToMainLooper. Each SDK event passes through
 * processVoiceStatus, which updates the Stat code via reset, runs the post-end timeout and the VAD
 * inactivity timer, and closes the microphone when recognition finishes. Only the microphone field
 * is read and written under the instance lock; the other shared fields are not.
 */
package com.baidu.voice.assistant.sdk;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.baidu.speech.EventListener;
import com.baidu.speech.EventManager;
import com.baidu.speech.EventManagerFactory;
import com.baidu.speech.MicrophoneInputStream;
import com.baidu.speech.utils.LogUtil;
import com.baidu.voice.assistant.config.DebugModeConfig;
import com.baidu.voice.assistant.log.AppLogger;
import com.baidu.voice.assistant.sdk.api.IVoiceChangeToVadCallback;
import com.baidu.voice.assistant.sdk.api.IVoiceRecognitionCallback;
import com.baidu.voice.assistant.ui.voice.Stat;
import com.baidu.voice.assistant.utils.CommonParamsManager;
import com.baidu.voice.assistant.utils.NetUtils;
import com.baidu.voice.assistant.utils.VoiceCookieManager;
import com.baidu.voice.assistant.utils.speech.SpeechApplicationManager;
import com.baidu.voice.assistant.utils.speech.SpeechUtils;
import com.baidu.voice.assistant.utils.speech.VoiceParamManager;
import com.baidu.voice.assistant.utils.task.AsyncWorkThread;
import com.baidu.voice.assistant.utils.task.NormalTask;
import com.baidu.voice.assistant.utils.task.TaskDispatcher;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives SDK callbacks through onEvent because initVoiceManager registers this instance as the
 * EventManager's listener.
 */
public class VoiceRecognitionManager implements EventListener {
    public static final String TAG = "VoiceRecognitionManager";
    /**
     * Select which realtime log string getDeliverLogMap builds; only START is used in this class,
     * when the start config is built.
     */
    public static final int DELIVER_LOG_TYPE_START = 0;
    public static final int DELIVER_LOG_TYPE_STOP = 1;
    public static final int DELIVER_LOG_TYPE_CANCEL = 2;

    public static final int INIT_OK = 0;//mic初始化成功
    /**
     * Negative codes are reported through onMicInitializeFailed. BUSY comes from
     * catchInitMicException, and NO_PERMISSION from an IOException whose text contains
     * "permission".
     */
    public static final int INIT_RECORD_BUSY = -1;
    public static final int INIT_RECORD_NO_PERMISSION = -2;
    /**
     * Starting value of the result code in InitializeInputStreamTask; it stays UNKNOWN when a
     * stream already existed, but success is still reported in that case because the stream is
     * non-null.
     */
    public static final int INIT_RECORD_UNKNOWN = -3;

    /**
     * Milliseconds between asr.end and the forced timeout error 12, unless asr.finish, stop or
     * cancel removes the timer first.
     */
    public static final int DEFAULT_RECOGNITION_TIME_OUT = 8500;//识别超时时长
    public static final String VOICE_PLUGIN_ERROR_BLUETOOTH_MIC_INITIAL_FAILED = "0609";//蓝牙耳机麦克风打开失败

    /**
     * 录音流文件名
     */
    public static final String MICRO_PHONE_IN_FILE = "micro_phone_infile.pcm";
    /**
     * Key read from the caller's JSON as a start delay in milliseconds; it is removed before the
     * intent is sent to the SDK.
     */
    public static final String INT_START_RECOGNITION_DELAY_TIME = "start_recognition_delay_time";

    /**
     * Created lazily in getSharedInstance under the class lock.
     */
    public static VoiceRecognitionManager mVoiceRecognitionManager = null;
    /**
     * Mode of the current session. It decides whether a microphone is opened, whether the 5 s VAD
     * inactivity timer runs, and whether the microphone closes on asr.finish or only on
     * asr.long-speech.finish.
     */
    public AudioType mAudioType = AudioType.OTHER;
    /**
     * Created once in initVoiceManager; it stays null while no application context is available.
     */
    public EventManager mVoiceEventManager;
    public MicrophoneInputStream mMicrophoneInputStream;
    /**
     * Final start JSON sent with asr.start. It is null when the last config needed an infile and
     * none was given, and the stop and cancel tasks skip asr.cancel while it is null.
     */
    public JSONObject mVoiceIntent;
    public Context mContext;
    public IVoiceRecognitionCallback mVoiceRecogCallback;
    public Stat mStat = new Stat();
    /**
     * One worker thread carries microphone opening, asr.start, asr.cancel, the VAD switch and
     * microphone closing.
     */
    public AsyncWorkThread mAsyncWorkThread = new AsyncWorkThread("语音sdk异步工作线程");
    public NormalTask mStartRecognitionAsyncTask;
    public NormalTask mStopRecognitionAsyncTask;
    public NormalTask mStopRecognitionMainLooperTask;
    /**
     * Non-null while a microphone open is queued or running; it blocks duplicate opens until the
     * task clears it on the main looper or stop/cancel drops it.
     */
    public InitializeInputStreamTask mInitializeInputStreamTask;
    /**
     * Scheduled at asr.end for DEFAULT_RECOGNITION_TIME_OUT; cleared by asr.finish, stop, cancel
     * or a callback switch.
     */
    public NormalTask mRecognizeTimeoutTask;
    public NormalTask mNoSpeakCheckTask;
    /**
     * In VAD mode, stops recognition after 5000 ms without a new asr.partial.
     */
    public NormalTask mNoMidResultCheckTask;
    public NormalTask mChangeVadToInputTask;
    /**
     * True after asr.ready or asr.begin and false after asr.end or asr.finish;
     * resetTimeoutListenTimer only arms the VAD inactivity timer while it is true.
     */
    public Boolean needStartTimeOutTask = true;
    /**
     * Set when the timeout task runs, so that the asr.finish arriving afterwards is turned into
     * error 12 instead of being delivered.
     */
    public boolean isRecognizeTimeoutTaskFired = false;
    /**
     * Start delay in ms for the current session; changeVoiceConfigToVad reuses it so the VAD
     * switch is not queued ahead of the delayed start.
     */
    public int delayTime = 0;
    /**
     * Computed in getStartDefaultConfig: false for file input or for a caller vad value of
     * "touch", true otherwise. It picks VAD over NORMAL and decides whether reset(2) schedules the
     * VAD switch.
     */
    public boolean isNeedChangeToVad = true;

    /**
     * Runs inside getSharedInstance's class lock, and only queues initVoiceManager on the worker
     * thread.
     */
    private VoiceRecognitionManager() {
        mContext = SpeechApplicationManager.getApplicationContext();
        mAsyncWorkThread.doTask(new NormalTask() {
            @Override
            public boolean doTask() {
                // Reaches the manager through getSharedInstance; if this runs on the worker
                // thread, it waits on the class lock until the constructing call has stored the
                // instance.
                VoiceRecognitionManager.getSharedInstance().initVoiceManager();
                return true;
            }
        });
    }

    public AudioType getAudioType() {
        return mAudioType;
    }

    private void setAudioType(AudioType audioType) {
        this.mAudioType = audioType;
    }

    public MicrophoneInputStream getMicrophoneInputStream() {
        // Locked because the stream is set on the worker thread and read from the main thread and
        // the SDK callback thread.
        synchronized (VoiceRecognitionManager.this) {
            return mMicrophoneInputStream;
        }
    }

    public void setMicrophoneInputStream(MicrophoneInputStream microphoneInputStream) {
        synchronized (VoiceRecognitionManager.this) {// 为了保证绝对的线程安全，因为这个对象在不同的请求线程里面赋值的
            this.mMicrophoneInputStream = microphoneInputStream;
        }

    }

    /**
     * Compares against voiceRecognitionCallback(), which returns a fresh placeholder when none is
     * set, so a first registration always counts as a change.
     */
    private void setVoiceRecogStateListener(IVoiceRecognitionCallback voiceRecognitionCallback) {
        Looper myLooper = Looper.myLooper();
        Looper mainLooper = Looper.getMainLooper();
        if (voiceRecognitionCallback != voiceRecognitionCallback()) {
            // The previous caller's timeout is dropped so that its error 12 cannot reach the new
            // callback.
            if (mRecognizeTimeoutTask != null) {//换业务进来了，把上个业务的超监听timer先取消了
                TaskDispatcher.getSharedInstance().cancelTask(mRecognizeTimeoutTask);
                mRecognizeTimeoutTask = null;
            }
            if (this.mVoiceRecogCallback != null) {
                // The outgoing callback is told through executeVoiceItem with the name
                // "unregister" before it is replaced.
                mVoiceRecogCallback.executeVoiceItem("unregister", null, null, 0, 0);
                AppLogger.d(TAG, "切换了一次回掉 注销原来callback");

            }
            this.mVoiceRecogCallback = voiceRecognitionCallback;
        }
    }


    public void unsetVoiceRecogStateListener(IVoiceRecognitionCallback voiceRecognitionCallback) {
        // Clears the callback only when the caller passes the one currently registered, so another
        // business's registration survives.
        if (voiceRecognitionCallback() == voiceRecognitionCallback) {
            this.mVoiceRecogCallback = null;

        }
    }


    public static VoiceRecognitionManager getSharedInstance() {
        // Concurrent first calls wait on the class lock and all receive the one instance.
        synchronized (VoiceRecognitionManager.class) {//同步是为了保证单例不会有多个
            if (mVoiceRecognitionManager == null) {
                mVoiceRecognitionManager = new VoiceRecognitionManager();
            }
            return mVoiceRecognitionManager;
        }
    }

    /**
     * Can be called repeatedly: it creates the "asr" manager only when none exists, and it retries
     * on later starts if the context was null before.
     */
    final void initVoiceManager() {
        mContext = SpeechApplicationManager.getApplicationContext();
        if (mVoiceEventManager == null && mContext != null) {
            mVoiceEventManager = EventManagerFactory.create(mContext, "asr");
            if (mVoiceEventManager != null) {
                mVoiceEventManager.registerListener(this);
            }
        }
    }

    /**
     * Runs after initConfigParams. Order of checks: file input gives SOURCEINPUT,
     * vad.endpoint-timeout of 0 gives LONGSPEECH, and otherwise isNeedChangeToVad picks VAD or
     * NORMAL. For example, {"vad.endpoint-timeout":0} without a file gives LONGSPEECH; with a null
     * intent the previous type is kept.
     */
    private void initAudioType(boolean isOutfile) {
        if (mVoiceIntent == null) {
            return;
        }

        if (isOutfile) {
            setAudioType(AudioType.SOURCEINPUT);
            return;
        }

        try {

            if (mVoiceIntent.has("vad.endpoint-timeout")) {
                if (mVoiceIntent.getInt("vad.endpoint-timeout") == 0) {
                    setAudioType(AudioType.LONGSPEECH);
                    return;
                }
            }
            setAudioType(isNeedChangeToVad ? AudioType.VAD : AudioType.NORMAL);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * SOURCEINPUT and LONGSPEECH are never changed here. Otherwise vad_enable_long_press.bool true
     * gives NORMAL and false gives VAD, and an absent key leaves the type unchanged; the parameter
     * shadows the field of the same name.
     */
    final void changeAudioType(JSONObject mVoiceIntent) {
        if (mVoiceIntent == null) {
            return;
        }

        if (getAudioType() == AudioType.SOURCEINPUT || getAudioType() == AudioType.LONGSPEECH) {
            return;
        }

        try {
            if (mVoiceIntent.has("vad_enable_long_press.bool")) {
                if (mVoiceIntent.getBoolean("vad_enable_long_press.bool")) {
                    setAudioType(AudioType.NORMAL);
                } else {
                    setAudioType(AudioType.VAD);
                }
            }
        } catch (JSONException e) {
            AppLogger.e("exception: ", e);
        }
    }


    /**
     * 处理启动时传的json使其变成符合api要求的json
     *
     * @param customerIntent 用户传进来的json串
     */
    private void initConfigParams(String customerIntent, boolean longPressUseOutFile) {
        JSONObject json = new JSONObject();
        try {
            // A null or empty string keeps the empty object. If parsing throws, the catch below
            // leaves json as that empty object, and it is still stored as mVoiceIntent without
            // defaults.
            if (!TextUtils.isEmpty(customerIntent)) {
                json = new JSONObject(customerIntent);
            }
            // This return clears mVoiceIntent, so the previous intent is not reused.
            if (longPressUseOutFile && !json.has("infile")) {
                AppLogger.e(TAG, "缺少映射音频流路径");
                mVoiceIntent = null;
                return;
            }
            // Adds default keys, sets isNeedChangeToVad, and forces vad to "dnn".
            json = getStartDefaultConfig(json);
            JSONObject jsonReq;
            // A caller-supplied decoder-server.pam object is extended in place; otherwise a new
            // one is built.
            if (json.has("decoder-server.pam")) {
                jsonReq = json.getJSONObject("decoder-server.pam");
            } else {
                jsonReq = new JSONObject();
            }
            SpeechUtils.addJsonKey(jsonReq, "sids", "[]");
            SpeechUtils.addJsonKey(jsonReq, "Content-Type", "application/json");
            SpeechUtils.addJsonKey(jsonReq, "CUID", SpeechParameter.CUID);
            SpeechUtils.addJsonKey(jsonReq, "Cookie", VoiceCookieManager.Companion.getInstance().getCookie());
            SpeechUtils.addJsonKey(jsonReq, "User-Agent", SpeechUtils.adornUserAgent());
            SpeechUtils.addJsonKey(jsonReq, "Referer", SpeechUtils.adornReferer());
            SpeechUtils.addJsonKey(jsonReq, "network", NetUtils.netState(mContext));
            // getStartDefaultConfig always tries to set source_app at the top level, and here it
            // is moved into the decoder-server.pam object.
            if (json.has("source_app")) {
                jsonReq.put("source_app", json.get("source_app"));
                json.remove("source_app");
            }
            AppLogger.e(TAG, "VoiceRecognitionManager initRecognitionConfig jsonReq ready");
            // put replaces any ctl or bd-device-data value the caller supplied.
            jsonReq.put("ctl", SpeechParameter.CTL);
            jsonReq.put("bd-device-data", CommonParamsManager.INSTANCE.getCommonParamString());
            json.put("decoder-server.pam", jsonReq);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Also reached after a caught JSONException, so whatever was built before the failure
        // becomes the intent.
        mVoiceIntent = json;
        AppLogger.e(TAG, "VoiceRecognitionManager initRecognitionConfig mVoiceIntent ready");
    }

    /**
     * 这里是默认的一些设置。
     *
     * @param result 这个是默认的设置
     */
    public JSONObject getStartDefaultConfig(JSONObject result) {
        // A null argument becomes a new object; otherwise the caller's object is changed in place
        // and returned.
        result = result == null ? new JSONObject() : result;
        SpeechUtils.addJsonKey(result, "language", "cmn-Hans-CN");//语言是中文
        SpeechUtils.addJsonKey(result, "decoder", 0);
        SpeechUtils.addJsonKey(result, "pid", SpeechParameter.PID);
        SpeechUtils.addJsonKey(result, "key", SpeechParameter.KEY);
        SpeechUtils.addJsonKey(result, "feedback-log", true);
        SpeechUtils.addJsonKey(result, "auth", false);
        SpeechUtils.addJsonKey(result, "decoder-server.pdt", SpeechParameter.PID);
        SpeechUtils.addJsonKey(result, "url", SpeechParameter.VOICE_CHUNK_SERVER);
        SpeechUtils.addJsonKey(result, "dec-type", 1);
        SpeechUtils.addJsonKey(result, "audio.mills-end-delay", 0);
        SpeechUtils.addJsonKey(result, "decoder-server.app", SpeechParameter.KEY);
        // Start timestamp set 50 ms before now.
        SpeechUtils.addJsonKey(result, "audio.mills", System.currentTimeMillis() - 50);

        try {
            // Three cases. With an infile, isNeedChangeToVad becomes false. With
            // vad.endpoint-timeout of 0 (long speech), vad.end-frame is set to 700. Otherwise the
            // recording is also written to micro_phone_infile.pcm under the app files dir, with
            // accept-audio-data set.
            if (!result.has("infile")) {
                if (result.has("vad.endpoint-timeout") && result.getInt("vad.endpoint-timeout") == 0) {
                    SpeechUtils.addJsonKey(result, "vad.end-frame", 700);
                } else {
                    if (hasNotNullContext()) {
                        String outFilePath = mContext.getFilesDir().getAbsolutePath()
                                + File.separator + MICRO_PHONE_IN_FILE;
                        SpeechUtils.addJsonKey(result, "outfile", outFilePath);
                    }

                    SpeechUtils.addJsonKey(result, "accept-audio-data", true);
                }
                // Read before vad is replaced below: "touch" gives false, and any other value or
                // no key gives true.
                isNeedChangeToVad = result.has("vad") && result.getString("vad").equals("touch") ? false : true;
            } else {
                isNeedChangeToVad = false;
            }

            // The caller's vad value only feeds isNeedChangeToVad; the SDK always receives "dnn".
            if (result.has("vad")) {
                result.remove("vad");//防止老的逻辑设置了其他的vad模式
            }
            result.put("vad", "dnn");
        } catch (JSONException e) {
            AppLogger.e("exception: ", e);
        }

        // In debug builds the SDK log_level is 6 and LogUtil's level is 0.
        if (DebugModeConfig.DEBUG) {
            //语音输出所有的log
            SpeechUtils.addJsonKey(result, "log_level", 6);
            LogUtil.setLogLevel(0);
        }
        // Stored as a JSON string, for example
        // {"duomo-realtime-log":"ty=non-mmsSdk&btn=non-mmsSdk&qid=...&cuid=...&"}.
        HashMap deliverLogMap = getDeliverLogMap(DELIVER_LOG_TYPE_START);
        SpeechUtils.addJsonKey(result, "realtime-data", new JSONObject(deliverLogMap).toString());

        String source = VoiceParamManager.getInstance().getVoiceSource();
        JSONObject commonParams = getCommonParamsForSdk();
        SpeechUtils.addJsonKey(result, "source_app", source);
        return result;
    }





    /**
     * @param voiceRecognitionCallback 识别业务所需的回调代理对象
     * @param accessPermissionJson     业务传入的json
     */
    public void startVoiceRecognition(
            IVoiceRecognitionCallback voiceRecognitionCallback,
            String accessPermissionJson
    ) {
        // Live microphone input, with no file.
        startVoiceRecognition(voiceRecognitionCallback, accessPermissionJson, false);
    }

    /**
     * @param voiceRecognitionCallback 识别业务所需的回调代理对象
     * @param json                     业务传入的json
     * @param longPressUseOutFile      麦克风的输入流是文件还是实时流的传输
     */

    public void startVoiceRecognition(IVoiceRecognitionCallback voiceRecognitionCallback, String json, boolean longPressUseOutFile) {
        // The Stat is reset to 1 and reported to the old callback before the new one is
        // registered. The steps then run in this order: callback, EventManager, config, audio
        // type, microphone, and the start task.
        reset(1);
        if (Looper.myLooper() != Looper.getMainLooper()) {
            AppLogger.d(TAG, "应该在主线程发起startVoiceRecognition");
        }
        // A null callback returns after the reset, with nothing else changed.
        if (voiceRecognitionCallback == null) {
            return;
        }
        setVoiceRecogStateListener(voiceRecognitionCallback);
        initVoiceManager();
        initConfigParams(json, longPressUseOutFile);
        // Null only when file input was requested without an infile key.
        if (mVoiceIntent == null) {
            return;
        }
        initAudioType(longPressUseOutFile);
        // 非文件输入时一启动识别就异步获取mic
        if (getAudioType() != AudioType.SOURCEINPUT) {
            asyncInitMicrophoneInputStream(voiceRecognitionCallback);
        }
        // asr.start 在异步工作线程里执行
        mStartRecognitionAsyncTask = new NormalTask() {
            @Override
            public boolean doTask() {
                startRecognition();
                return true;
            }
        };
        try {
            // For example, {"start_recognition_delay_time":300} gives a 300 ms delay and the key
            // is not sent. A value that getInt rejects throws, and delayTime keeps its previous
            // value.
            if (mVoiceIntent.has(INT_START_RECOGNITION_DELAY_TIME)) {
                delayTime = mVoiceIntent.getInt(INT_START_RECOGNITION_DELAY_TIME);
                mVoiceIntent.remove(INT_START_RECOGNITION_DELAY_TIME);//这个只是一个取巧赋值的字段，serve端不需要
            } else {
                delayTime = 0;
            }
        } catch (JSONException e) {
            AppLogger.e("exception: ", e);
        }

        mAsyncWorkThread.doTaskDelayed(mStartRecognitionAsyncTask, delayTime);
        AppLogger.i(TAG, "startVoiceRecognition加入到异步任务队列,delayTime =" + delayTime);
    }

    /**
     * 取消识别
     */
    public void stopVoiceRecognition() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            AppLogger.d(TAG, "应该在主线程发起stopInputRecognition");
        }
        AppLogger.i(TAG, "stopInputRecognition:");
        // Pending microphone-open and start tasks are removed so they cannot run after the stop.
        mAsyncWorkThread.cancelTask(mInitializeInputStreamTask);
        mInitializeInputStreamTask = null;

        mAsyncWorkThread.cancelTask(mStartRecognitionAsyncTask);
        mStartRecognitionAsyncTask = null;

        // Stops the VAD inactivity timer and any queued VAD switch.
        cancelShortListeningNoSpeakTask();
        cancelChangeVadToShortListeningMode();
        // The timeout task is scheduled through addToMainLooper, so clearing it and its fired flag
        // is posted the same way.
        mStopRecognitionMainLooperTask = new NormalTask() {
            @Override
            public boolean doTask() {
                /**
                 * 快速取消了也应该把超时任务取消了
                 */
                if (mRecognizeTimeoutTask != null) {
                    TaskDispatcher.getSharedInstance().cancelTask(mRecognizeTimeoutTask);
                    mRecognizeTimeoutTask = null;
                    AppLogger.d(TAG, "取消了超时任务");
                }
                isRecognizeTimeoutTaskFired = false;
                return true;
            }
        };
        TaskDispatcher.getSharedInstance().addToMainLooper(mStopRecognitionMainLooperTask);

        // Runs on the worker thread after tasks already queued there. It needs the EventManager,
        // the context and an intent, and it sends asr.cancel before releasing the microphone.
        mStopRecognitionAsyncTask = new NormalTask() {
            @Override
            public boolean doTask() {
                if (mVoiceEventManager != null && mContext != null) {
                    if (mVoiceIntent != null) {
                        mVoiceEventManager.send("asr.cancel", null, null, 0, 0);
                        closeMicrophoneInputStream();
                        AppLogger.i(TAG, "顺利的向语音sdk 方发送了 asr.cancel 消息");

                    } else {
                        AppLogger.e(TAG, "没有初始化参数，发个屌毛的啊");
                    }
                } else {
                    AppLogger.e(TAG, "取消语音识别任务失败了，参数没正常初始化");
                }
                return true;
            }
        };
        mAsyncWorkThread.doTask(mStopRecognitionAsyncTask);

    }

    /**
     * 彻底的关闭识别不回掉回调函数
     */
    public void cancelVoiceRecognition() {
        // Same steps as stopVoiceRecognition; here the fired flag is reset before the timeout is
        // cancelled, and the success of asr.cancel is not logged.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            AppLogger.d(TAG, "应该在主线程发起cancelVoiceRecognition");
        }
        AppLogger.i(TAG, "cancelVoiceRecognition:");
        mAsyncWorkThread.cancelTask(mInitializeInputStreamTask);
        mInitializeInputStreamTask = null;
        mAsyncWorkThread.cancelTask(mStartRecognitionAsyncTask);
        mStartRecognitionAsyncTask = null;
        cancelShortListeningNoSpeakTask();
        cancelChangeVadToShortListeningMode();
        mStopRecognitionMainLooperTask = new NormalTask() {
            @Override
            public boolean doTask() {
                isRecognizeTimeoutTaskFired = false;
                /**
                 * 这里是一个主动取消，所以不过走到哪一步都要把超时任务取消
                 */
                if (mRecognizeTimeoutTask != null) {
                    TaskDispatcher.getSharedInstance().cancelTask(mRecognizeTimeoutTask);
                    mRecognizeTimeoutTask = null;
                    AppLogger.d(TAG, "取消了超时任务");
                }
                return true;
            }
        };
        TaskDispatcher.getSharedInstance().addToMainLooper(mStopRecognitionMainLooperTask);
        mStopRecognitionAsyncTask = new NormalTask() {
            @Override
            public boolean doTask() {
                if (mVoiceEventManager != null && mContext != null) {
                    if (mVoiceIntent != null) {
                        mVoiceEventManager.send("asr.cancel", null, null, 0, 0);
                        closeMicrophoneInputStream();
                    } else {
                        AppLogger.e(TAG, "没有初始化参数，发个屌毛的啊");
                    }

                } else {
                    AppLogger.e(TAG, "取消语音识别任务失败了，参数没正常初始化");
                }
                return true;
            }
        };
        mAsyncWorkThread.doTask(mStopRecognitionAsyncTask);

    }

    /**
     * 切换为vad模式
     */
    public void changeVoiceConfigToVad(IVoiceChangeToVadCallback voiceChangeToVadCallback) {
        // Any earlier queued switch is dropped so only one is pending.
        cancelShortListeningNoSpeakTask();
        cancelChangeVadToShortListeningMode();
        mChangeVadToInputTask = new NormalTask() {
            @Override
            public boolean doTask() {
                // Sends vad_enable_long_press.bool true and records VAD mode. When no manager,
                // context or intent exists, it returns false without sending.
                if (mVoiceEventManager != null && mContext != null && mVoiceIntent != null) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("vad_enable_long_press.bool", true);
                    } catch (JSONException e) {
                        AppLogger.e("exception: ", e);
                        jsonObject = null;
                    }
                    if (jsonObject != null) {
                        mVoiceEventManager.send("asr.config", jsonObject.toString(), null, 0, 0);
                        setAudioType(AudioType.VAD);
                        AppLogger.i(TAG, "asr.start 时 执行了切换为长按的task");
                    }
                } else {
                    AppLogger.w(TAG, "asr.start 时 切换长按vad时,检测到麦克风未初始化");
                    return false;

                }
                return true;
            }
        };
        // Delayed by the same delayTime as the start task.
        mAsyncWorkThread.doTaskDelayed(mChangeVadToInputTask, delayTime);

    }

    /**
     * Runs on the worker thread and needs either an open microphone stream or file input.
     * asr.cancel is sent first to end any session in progress, then asr.start with the intent,
     * then asr.config with vad_enable_long_press.bool true.
     */
    final void startRecognition() {
        AppLogger.d(TAG, " startRecognition !");
        if (getMicrophoneInputStream() != null || getAudioType() == AudioType.SOURCEINPUT) {
            if (mVoiceEventManager != null && mContext != null) {
                mVoiceEventManager.send("asr.cancel", null, null, 0, 0);
                AppLogger.i(TAG, "mVoiceIntent is ready");
                mVoiceEventManager.send("asr.start", mVoiceIntent.toString(), null, 0, 0);
                AppLogger.i(TAG, "顺利的向语音sdk 方发送了 asr.start 消息");
                // Checked again because the manager field can change while this runs on the worker
                // thread.
                if (mVoiceEventManager != null) {//这里加了判空，因为这里是异步，防止外面主动释放了
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("vad_enable_long_press.bool", true);
                    } catch (JSONException e) {
                        AppLogger.e("exception: ", e);
                        jsonObject = null;
                    }
                    if (jsonObject != null) {
                        mVoiceEventManager.send("asr.config", jsonObject.toString(), null, 0, 0);
                        AppLogger.i(TAG, "asr.start 时 执行了切换为长按的task");
                    }
                } else {
                    AppLogger.w(TAG, "asr.start 时 切换长按vad时,检测到麦克风未初始化");
                }
                return;
            }
        }
        // Reached when there is no stream without file input, or when the manager or context is
        // missing.
        AppLogger.i(TAG, "启动开始听音任务失败了，参数没正常初始化");
    }

    public void asyncInitMicrophoneInputStream(IVoiceRecognitionCallback voiceRecognitionCallback) {
        AppLogger.i(TAG, "调用了一次：asyncInitMicrophoneInputStream time: " + System.currentTimeMillis());
        // Off the main thread it returns without registering the callback or queuing any work.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            AppLogger.d(TAG, "应该在主线程发起asyncInitMicrophoneInputStream");
            return;
        }
        if (voiceRecognitionCallback == null) {
            AppLogger.d(TAG, "异步初始化开始前需要一个有效的回调代理");
            return;
        }
        setVoiceRecogStateListener(voiceRecognitionCallback);
        // This field is cleared by stopVoiceRecognition, cancelVoiceRecognition, or when the task
        // finishes. Until then, every later call returns here without opening the microphone again.
        if (mInitializeInputStreamTask != null) {
            AppLogger.i(TAG, "上层频繁的发起了麦克初始化工作");
            return;
        }
        mInitializeInputStreamTask = new InitializeInputStreamTask();
        mAsyncWorkThread.doTask(mInitializeInputStreamTask);
        AppLogger.i(TAG, "话筒初始化任务请求发起成功了");
        // Uses the callback just registered, telling it the open has started before the worker
        // thread finishes.
        voiceRecognitionCallback().onMicInitializingBegin();
    }

    /**
     * 取消未听到说话的timer
     */
    public void cancelShortListeningNoSpeakTask() {
        // Clears both timers; mNoMidResultCheckTask is the one armed by resetTimeoutListenTimer.
        TaskDispatcher.getSharedInstance().cancelTask(mNoSpeakCheckTask);
        mNoSpeakCheckTask = null;
        TaskDispatcher.getSharedInstance().cancelTask(mNoMidResultCheckTask);
        mNoMidResultCheckTask = null;
    }

    /**
     * 取消长语义 再转回短语音的timer
     */
    public void cancelChangeVadToShortListeningMode() {
        // Only removes the VAD switch still waiting on the worker thread; one already sent is not
        // undone.
        if (mChangeVadToInputTask != null) {
            mAsyncWorkThread.cancelTask(mChangeVadToInputTask);
            mChangeVadToInputTask = null;
        }
    }

    /**
     * SDK events can arrive off the main thread. Empty names are dropped, asr.audio is not logged
     * because it carries audio data, and processVoiceStatus may suppress an event. The callback is
     * looked up again at delivery time, so a callback switched in between receives the posted
     * event.
     */
    @Override
    public void onEvent(String name, String params, byte[] bytes, int offset, int length) {
        if (TextUtils.isEmpty(name)) {
            return;
        }
        if (!"asr.audio".equals(name)) {
            AppLogger.i(TAG, "onEvent-->name:" + name + ",params:" + params);
        }
        if (!processVoiceStatus(name, params)) {
            return;
        }

        if (Looper.myLooper() != Looper.getMainLooper()) {
            TaskDispatcher.getSharedInstance().addToMainLooper(new NormalTask() {
                @Override
                public boolean doTask() {
                    voiceRecognitionCallback().executeVoiceItem(name, params, bytes, offset, length);
                    return true;
                }
            });
        } else {
            voiceRecognitionCallback().executeVoiceItem(name, params, bytes, offset, length);

        }
    }

    /**
     * 监听语音sdk的回掉数据，我们主要是在这里对超时机制和sdk的常规语音状态回调
     *
     * @param name
     * @param params
     * @return false 表示该事件不再回调给业务方
     */
    private boolean processVoiceStatus(String name, String params) {
        // Maps SDK events to Stat codes: ready gives 2, begin 3, end 4, finish 1 and error 5. A
        // typical session reports 2, 3, 4, 1, and reset(2) may also schedule the VAD switch.
        if ("asr.log".equals(name)) {
            AppLogger.d(TAG, "asr.log params is " + params);
        } else if ("asr.ready".equals(name)) {
            reset(2);//回调外面一个准备好了的状态
            needStartTimeOutTask = true;
        } else if ("asr.begin".equals(name)) {
            reset(3);
            needStartTimeOutTask = true;
        } else if ("asr.end".equals(name)) {
            // For long speech a pending VAD switch is dropped once the audio ends.
            if (getAudioType() == AudioType.LONGSPEECH) {
                cancelChangeVadToShortListeningMode();
            }
            cancelShortListeningNoSpeakTask();
            needStartTimeOutTask = false;
            reset(4);
            // From here an asr.finish has to arrive within 8500 ms, or error 12 is reported.
            startRecognizeTimeoutTask();
        } else if ("asr.finish".equals(name)) {
            cancelShortListeningNoSpeakTask();
            needStartTimeOutTask = false;
            cancelChangeVadToShortListeningMode();
            // Status 1 is reported first; a timed-out session then reports 5 in the branch below.
            reset(1);

            if (mRecognizeTimeoutTask != null) {
                TaskDispatcher.getSharedInstance().cancelTask(mRecognizeTimeoutTask);
                mRecognizeTimeoutTask = null;
                AppLogger.d(TAG, "取消了超时任务");
            }

            // Once the timer has fired, the finish result is not delivered: the callback gets
            // asr.error with error 12 again, status becomes 5, and false stops onEvent.
            if (isRecognizeTimeoutTaskFired) {
                isRecognizeTimeoutTaskFired = false;
                //超时后返回的结果改为回调超时错误
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("error", 12);
                    voiceRecognitionCallback()
                            .executeVoiceItem("asr.error",
                                    jsonObject.toString(), null, 0, 0);
                    reset(5);
                } catch (JSONException e) {
                    AppLogger.e("exception: ", e);
                }
                AppLogger.d(TAG, "返回的搜索结果因超时而被过滤掉了");
                // A long-speech session keeps the microphone open until asr.long-speech.finish.
                if (getAudioType() != AudioType.LONGSPEECH) {
                    asynCloseMicrophoneInputStream();
                }
                return false;//已经超时了的搜索结果就不该回调回去
            }

            if (getAudioType() != AudioType.LONGSPEECH) {
                asynCloseMicrophoneInputStream();
            }
        } else if ("asr.partial".equals(name)) {
            // Each partial result restarts the 5 s VAD inactivity window.
            resetTimeoutListenTimer();

        } else if (name.equals("asr.long-speech.finish")) {
            if (getAudioType() == AudioType.LONGSPEECH) {
                AppLogger.v(TAG, "长语音结束");
                asynCloseMicrophoneInputStream();
            }
        } else if (name.equals("asr.error")) {
            reset(5);
        }
        return true;
    }

    /**
     * 启动识别超时监控任务，超时后回调识别错误
     */
    private void startRecognizeTimeoutTask() {
        // Any earlier timeout is replaced so that only one is pending.
        if (mRecognizeTimeoutTask != null) {
            TaskDispatcher.getSharedInstance().cancelTask(mRecognizeTimeoutTask);
            mRecognizeTimeoutTask = null;
            AppLogger.d(TAG, "怎么出现了上次的超时任务还没结束？");
        }
        isRecognizeTimeoutTaskFired = false;
        // Once run, it sets the fired flag, reports error 12 and status 5, and leaves the
        // microphone open until asr.finish arrives.
        mRecognizeTimeoutTask = new NormalTask() {
            @Override
            public boolean doTask() {
                isRecognizeTimeoutTaskFired = true;
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("error", 12);
                    voiceRecognitionCallback().executeVoiceItem("asr.error",
                            jsonObject.toString(), null, 0, 0);
                    reset(5);
                } catch (JSONException e) {
                    AppLogger.e("exception: ", e);
                }
                return true;
            }

        };
        TaskDispatcher.getSharedInstance().addToMainLooper(mRecognizeTimeoutTask, DEFAULT_RECOGNITION_TIME_OUT);
        AppLogger.d(TAG, "启动了超时监控任务");

    }


    /**
     * vad模式下一段时间没有中间结果就停止识别
     */
    private void resetTimeoutListenTimer() {
        // Armed only in VAD mode between ready/begin and end. For example, partials at 0 ms and
        // 3000 ms with none after lead to stopVoiceRecognition at 8000 ms.
        cancelShortListeningNoSpeakTask();
        if (getAudioType() == AudioType.VAD&&needStartTimeOutTask) {
            mNoMidResultCheckTask = new NormalTask() {
                @Override
                public boolean doTask() {
                    stopVoiceRecognition();
                    return true;
                }
            };
            TaskDispatcher.getSharedInstance().addToMainLooper(mNoMidResultCheckTask, 5000L);

        }
    }

    /*
    异步关闭麦克风
     */
    final void asynCloseMicrophoneInputStream() {
        // Queued behind the worker thread's other tasks, so it runs after an asr.start or
        // asr.cancel already queued.
        mAsyncWorkThread.doTask(new NormalTask() {
            @Override
            public boolean doTask() {
                VoiceRecognitionManager.this.closeMicrophoneInputStream();
                return true;
            }

        });
    }

    private JSONObject getCommonParamsForSdk() {
        JSONObject commonJosn = new JSONObject();
        try {
            // With no business parameters, defaults are built, where qid is the current time in
            // ms. Otherwise the business string is parsed; if parsing throws, the empty object is
            // returned.
            if (TextUtils.isEmpty(voiceRecognitionCallback().getCommonParamsForBusiness())) {
                commonJosn.put("type", "non-mmsSdk");
                commonJosn.put("btn", "non-mmsSdk");
                commonJosn.put("qid", Long.toString(System.currentTimeMillis()));
            } else {
                commonJosn = new JSONObject(voiceRecognitionCallback().getCommonParamsForBusiness());
            }
        } catch (Exception e) {
            AppLogger.e("exception: ", e);
        }
        return commonJosn;
    }

    /**
     * 按类型生成实时日志参数
     */
    private HashMap getDeliverLogMap(int type) {
        // Builds one key, duomo-realtime-log. START gives "ty=..&btn=..&qid=..&cuid=..&", STOP
        // gives "stop=none&", and any other type gives "".
        HashMap postMap = new HashMap();
        String deliverLog = "";
        switch (type) {
            case DELIVER_LOG_TYPE_START: {
                JSONObject mJson = getCommonParamsForSdk();//如果调用者没有设置参数sdk的默认设置参数
                deliverLog = "ty=" + mJson.optString("type") +
                        "&btn=" + mJson.optString("btn") +
                        "&qid=" + mJson.optString("qid") +
                        "&cuid=" + SpeechParameter.CUID + "&";
                break;
            }
            case DELIVER_LOG_TYPE_STOP:
                deliverLog = "stop=none&";
                break;
            case DELIVER_LOG_TYPE_CANCEL:
                // The cancel type is read and then cleared, so each value is logged at most once.
                String cancelType = VoiceParamManager.getInstance().getCancelType();
                VoiceParamManager.getInstance().setCancelType("");
                deliverLog = "cancel=" + cancelType + "&";
                break;
            default:
                break;
        }
        AppLogger.i(TAG, "deliverlog:" + deliverLog);
        postMap.put("duomo-realtime-log", deliverLog);
        return postMap;
    }

    /**
     * When nothing is registered, each call returns a new placeholder that only logs. Its
     * getCommonParamsForBusiness returns null, which getCommonParamsForSdk treats as empty.
     */
    public IVoiceRecognitionCallback voiceRecognitionCallback() {
        if (mVoiceRecogCallback != null) {
            return mVoiceRecogCallback;
        } else {
            return new IVoiceRecognitionCallback() {
                @Override
                public void executeVoiceItem(String name, String params, byte[] bytes, int offset, int length) {
                    AppLogger.e(TAG, "没有设置回调代理");
                }

                @Override
                public void onRecognationStatusChanged(Stat stat) {
                    AppLogger.e(TAG, "没有设置回调代理");
                }

                @Override
                public void onMicInitializeFailed(int resultCode) {
                    AppLogger.e(TAG, "没有设置回调代理");

                }

                @Override
                public void onMicInitializingBegin() {
                    AppLogger.e(TAG, "没有设置回调代理");

                }

                @Override
                public void onMicInitializeSuccess() {
                    AppLogger.e(TAG, "没有设置回调代理");

                }

                @Override
                public void onMicReleased() {
                    AppLogger.e(TAG, "没有设置回调代理");

                }

                @Override
                public String getCommonParamsForBusiness() {
                    AppLogger.e(TAG, "没有设置回调代理");

                    return null;
                }
            };
        }

    }

    /*
    麦克风初始化结果
     */
    class InitMicroPhoneResult {
        private InitMicroPhoneResult() {
        }

        public MicrophoneInputStream getMicrophoneInputStream() {
            return microphoneInputStream;
        }

        public void setMicrophoneInputStream(MicrophoneInputStream microphoneInputStream) {
            this.microphoneInputStream = microphoneInputStream;
        }

        public int getResultCode() {
            return resultCode;
        }

        public void setResultCode(int resultCode) {
            this.resultCode = resultCode;
        }

        /**
         * Defaults to INIT_OK; the stream stays null when opening fails.
         */
        public int resultCode = INIT_OK;
        public MicrophoneInputStream microphoneInputStream;
    }

    private InitMicroPhoneResult initMicrophoneInputStream() {
        // WavCache.wrReset is handed to TaskDispatcher's async loop, and the open does not wait
        // for it.
        TaskDispatcher.getSharedInstance().addToAsyncWorkingLoop(new NormalTask() {
            @Override
            public boolean doTask() {
                try {
                    WavCache.getInstance().wrReset();
                } catch (Exception e) {
                    AppLogger.e("", e);
                }
                return true;
            }
        });
        InitMicroPhoneResult result = new InitMicroPhoneResult();//封装第一个属性是初始化状态，第二个是初始化结果
        MicrophoneInputStream mis = null;
        try {
            AppLogger.e(TAG, "开始 new MicrophoneInputStream");
            // 16000 is the sample rate passed to the SDK stream.
            mis = new MicrophoneInputStream(16000);
            AppLogger.e(TAG, "new MicrophoneInputStream 完成");
            result.setResultCode(INIT_OK);
        } catch (IOException e) {
            AppLogger.e("exception: ", e);
            String msg = e.toString();
            // An IOException whose text contains "permission" gives INIT_RECORD_NO_PERMISSION;
            // every other failure goes through catchInitMicException and gives INIT_RECORD_BUSY.
            if (!TextUtils.isEmpty(msg) && msg.contains("permission")) {
                AppLogger.i(TAG, "麦克风初始化失败的原因：用户没有打开麦克风权限");
                result.setResultCode(INIT_RECORD_NO_PERMISSION);
            } else {
                result.setResultCode(catchInitMicException());

            }
        } catch (IllegalStateException e) {
            AppLogger.e("exception: ", e);
            result.setResultCode(catchInitMicException());
        } catch (IllegalArgumentException e) {
            AppLogger.e("exception: ", e);
            result.setResultCode(catchInitMicException());
        } catch (OutOfMemoryError e) {
            AppLogger.e("exception: ", e);
            result.setResultCode(catchInitMicException());
        } catch (Exception e) {
            AppLogger.e("exception: ", e);
            result.setResultCode(catchInitMicException());
        }
        result.setMicrophoneInputStream(mis);
        return result;
    }

    private int catchInitMicException() {
        // Releases any stream already held, sets status 5, and always returns INIT_RECORD_BUSY.
        closeMicrophoneInputStream();//如果有创建就关闭了
        reset(5);
        return INIT_RECORD_BUSY;
    }

    final String getDeliverLogStr(int type) {
        Map postMap = new HashMap();
        HashMap hashMap = getDeliverLogMap(type);
        // HashMap.toString output, for example {realtime-data={"duomo-realtime-log":"stop=none&"}}
        // for STOP.
        postMap.put("realtime-data", new JSONObject(hashMap).toString());
        return postMap.toString();
    }

    /*
    关闭麦克风
     */
    private void closeMicrophoneInputStream() {
        // Does nothing without a stream. If close throws, the field keeps the stream and SCO is
        // not stopped, while the finally block still posts the debug log.
        if (getMicrophoneInputStream() != null) {
            try {
                getMicrophoneInputStream().close();
                setMicrophoneInputStream(null);//为了保证线程安全再松开持有
                BluetoothSCOConnectionManager.INSTANCE.stopSCO();
                AppLogger.i(TAG, "关闭了麦克风资源" + ",线程:" + Thread.currentThread().getName());
            } catch (IOException e) {
                AppLogger.e("exception: ", e);
                AppLogger.i(TAG, "关闭麦克风资源过程异常" + ",线程:" + Thread.currentThread().getName());
            } finally {
                TaskDispatcher.getSharedInstance().addToMainLooper(new NormalTask() {
                    @Override
                    public boolean doTask() {
                        if (DebugModeConfig.DEBUG) {
                            if (Looper.myLooper() != Looper.getMainLooper()) {
                                AppLogger.i(TAG, "你丫有病啊，应该在主线程");
                            }
                            AppLogger.i(TAG, "关闭麦克风成功" + ",线程:" + Thread.currentThread().getName());
                        }
                        return true;
                    }
                });
            }

        }
    }


    /*
    重置状态
     */
    final void reset(int stat) {
        // Stat codes used in this class: 1 for start or finish, 2 ready, 3 begin, 4 end, 5 error.
        // The same Stat object is passed to the callback each time.
        if (mStat == null) {
            mStat = new Stat();
        }
        mStat.setMCurrentStat(stat);
        // Ready with VAD enabled queues the switch to VAD on the worker thread after delayTime.
        if (stat == 2 && isNeedChangeToVad) {
            changeVoiceConfigToVad(null);
        }
        voiceRecognitionCallback().onRecognationStatusChanged(mStat);
    }

    /*
    获取当前状态
     */
    public Stat getCurrentStat() {
        // Lazily replaces a null Stat so callers never receive null.
        if (mStat == null) {
            mStat = new Stat();
        }
        return mStat;
    }



    /**
     * @return 当前mContext是否不为空
     */
    public boolean hasNotNullContext() {
        // Fetches the application context again when it was unavailable earlier.
        if (mContext == null) {
            mContext = SpeechApplicationManager.getApplicationContext();
        }
        return mContext != null;
    }

    /**
     * 初始化输入流
     */
    class InitializeInputStreamTask extends NormalTask {
        private InitializeInputStreamTask() {
            super();
        }

        /**
         * Runs on the worker thread. An existing stream is reused, and otherwise a new one is
         * opened and stored.
         */
        @Override
        public boolean doTask() {
            Integer resultCode = INIT_RECORD_UNKNOWN;
            if (getMicrophoneInputStream() != null) {
                AppLogger.i(TAG, "话筒是有效的无需再次初始化");
            } else {
                AppLogger.i(TAG, "话筒初始化任务在异步线程里面开始了，线程：" + Thread.currentThread().getName());
                InitMicroPhoneResult initMicrophoneResult = initMicrophoneInputStream();
                MicrophoneInputStream inputStream = initMicrophoneResult.getMicrophoneInputStream();
                resultCode = initMicrophoneResult.getResultCode();
                // A stream set by another task while this one was opening is closed and replaced.
                if (getMicrophoneInputStream() != null) {
                    closeMicrophoneInputStream();
                    AppLogger.i(TAG, "尚不清楚什么情况下会出现这个情况，线程：" + Thread.currentThread().getName());
                }
                if (inputStream != null) {
                    setMicrophoneInputStream(inputStream);
                    AppLogger.i("speedTest", "话筒初始化成功结束了");
                } else {
                    AppLogger.i(TAG, "话筒初始化任务失败了");
                }
                AppLogger.i(TAG, "话筒初始化任务在异步线程里面完成了，线程：" + Thread.currentThread().getName());
            }
            // The stream and code are captured now so the main-looper task reports this task's
            // outcome.
            HashMap<String, Object> map = new HashMap<>();
            map.put("inputStream", getMicrophoneInputStream());
            map.put("errorCode", resultCode);
            TaskDispatcher.getSharedInstance().addToMainLooper(new NormalTask() {
                @Override
                public boolean doTask() {
                    // Cleared only when the field still holds this task, so a newer task queued
                    // after a stop keeps its guard.
                    if (mInitializeInputStreamTask == InitializeInputStreamTask.this) {
                        mInitializeInputStreamTask = null;
                    }
                    // A non-null stream means success even when resultCode stayed
                    // INIT_RECORD_UNKNOWN.
                    if (map.get("inputStream") != null) {
                        voiceRecognitionCallback().onMicInitializeSuccess();
                    } else {
                        voiceRecognitionCallback().onMicInitializeFailed((Integer) map.get("errorCode"));
                    }
                    return true;
                }
            });
            return true;
        }
    }

}
