/*
 * Drives a speech wakeup engine through VoiceWakeUpSdkManager and turns its named events into
 * calls on a VoiceWakeUpManager callback. startWakeup records the version and points
 * mSampleDirPath at a per-version folder under the app files directory. It then either starts the
 * SDK with a config whose model and library paths sit in that folder, or defers the start. The SDK
 * reports back through MMSVoiceWakeUpListener into processWakeUp, which updates the ready,
 * one-shot, word and frame-length state that the getters expose. Start and stop are coordinated
 * through mIsWakeUpReady and mNeedStartWakeupAfterStop, so a start requested before the previous
 * session has exited is replayed when "wp.exit" arrives.
 */
package com.baidu.voice.assistant.sdk.wakeup;

import android.os.Message;
import android.text.TextUtils;

import com.baidu.voice.assistant.config.DebugModeConfig;
import com.baidu.voice.assistant.log.AppLogger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MMSVoiceWakeUpManager {
    public static final String AM_MODEL_NAME = "esis_wkp_xd_am.pkg";
    public static final String DM_MODEL_NAME = "esis_wkp_xd_dm.pkg";
    public static final String SAMPLE_DIR_NAME = "baiduASR";
    public static final String SO_NAME = "libbdSpilWakeup.so";
    public static String TAG = "MMSVoiceWakeUpManager";
    /**
     * Shared instance returned by getInstance; the constructor needs nothing external, so it is
     * built when the class loads.
     */
    public static MMSVoiceWakeUpManager mVoiceWakeUpManager = new MMSVoiceWakeUpManager();
    /**
     * Static, so one value is shared across instances; it stays -1 until the first "wp.data" event
     * stamps the wall-clock time of a wakeup.
     */
    public static long mWakeUpTime = -1;
    public int mFrameLen;
    public boolean mIsEnvInit;
    public boolean mIsOneShot;
    /**
     * True between the SDK's "wp.ready" event and its next "wp.exit" or "wp.error"; a fresh SDK
     * start is only issued while it is false.
     */
    public boolean mIsWakeUpReady;
    public boolean mIsWakeUpToRecognition;
    /**
     * Set when a start arrives before the previous session has stopped; the next "wp.exit" then
     * calls startWakeup again with mVersion, and stopWakeup clears it.
     */
    public boolean mNeedStartWakeupAfterStop;
    public String mSampleDirPath;
    public String mVersion;
    public VoiceWakeUpManager mVoiceWakeUpCallback;
    public VoiceWakeUpSdkManager.VoiceWakeSdkUpCallback mVoiceWakeUpListener;
    public String mWakeUpWord;

    public static MMSVoiceWakeUpManager getInstance() {
        return mVoiceWakeUpManager;
    }

    public MMSVoiceWakeUpManager() {
        this.mWakeUpWord = "度晓晓";
        this.mIsOneShot = false;
        this.mFrameLen = 0;
        this.mIsWakeUpToRecognition = false;
        this.mNeedStartWakeupAfterStop = false;
        this.mIsWakeUpReady = false;
        // One listener per manager, handed to the SDK on every start so its events come back to
        // processWakeUp.
        this.mVoiceWakeUpListener = new MMSVoiceWakeUpListener(this);
    }

    public void setVoiceWakeUpCallback(VoiceWakeUpManager callback) {
        this.mVoiceWakeUpCallback = callback;
    }

    public boolean isEnvInit() {
        return this.mIsEnvInit;
    }

    /**
     * The sample directory follows the version passed, because initialEnv rebuilds
     * mSampleDirPath when the version changes. The version is kept so a deferred restart can reuse it.
     */
    public void startWakeup(String version) {
        this.mVersion = version;
        initialEnv(version);
        innerStartWakeup();
    }

    private void innerStartWakeup() {
        AppLogger.d(TAG, "startWakeup mHasWakeUpStarted = " + VoiceWakeUpSdkManager.getSharedInstance());
        // Already running with no pending restart, so only the callback is told and no new SDK
        // session is started.
        if (VoiceWakeUpSdkManager.getSharedInstance().isCurrentWakeUpOpen() && !this.mNeedStartWakeupAfterStop) {
            AppLogger.i(TAG, "已经开启了唤醒");
            if (this.mVoiceWakeUpCallback != null) {
                this.mVoiceWakeUpCallback.wakeStarted();
                return;
            }
            return;
        }
        // A new session needs both the SDK's stop to have finished and no "wp.ready" still in
        // force; otherwise the start is deferred and a later "wp.exit" replays it through
        // startWakeup.
        if (VoiceWakeUpSdkManager.getSharedInstance().isHasWakeUpStopFinish() && !this.mIsWakeUpReady) {
            this.mNeedStartWakeupAfterStop = false;
            VoiceWakeUpSdkManager.getSharedInstance().startWakeup(new JSONObject(initWakeUpConfig()), this.mVoiceWakeUpListener);
        } else {
            // The previous session has not fully stopped; restart once "wp.exit" arrives
            AppLogger.i(TAG, "唤醒还没有真正关闭");
            this.mNeedStartWakeupAfterStop = true;
        }
    }

    /**
     * Relies on initialEnv having set mSampleDirPath; if it were still null, the three paths would
     * begin with the text "null". The file names match AM_MODEL_NAME, DM_MODEL_NAME and SO_NAME.
     */
    private HashMap initWakeUpConfig() {
        HashMap hashMap = new HashMap();
        hashMap.put("sample", 16000);
        JSONArray jsonArray = new JSONArray();
        jsonArray.put("hi晓晓");
        jsonArray.put("度晓晓");
        hashMap.put("words", jsonArray);
        hashMap.put("license-file-path", "assets:///license_duxiaoxiao");
        String amPath = this.mSampleDirPath + "/esis_wkp_xd_am.pkg";
        String dmPath = this.mSampleDirPath + "/esis_wkp_xd_dm.pkg";
        AppLogger.i(TAG, "amPath:   " + amPath);
        AppLogger.i(TAG, "dmPath:   " + dmPath);
        hashMap.put("wakeup_dat_filepath", amPath);
        hashMap.put("wakeup_decision_model_filepath", dmPath);
        String mSoPath = this.mSampleDirPath + "/libbdSpilWakeup.so";
        hashMap.put("wp.libpath", mSoPath);
        AppLogger.i(TAG, "soPath:   " + mSoPath);
        hashMap.put("wp.vad_enable", true);
        // The log level key is added only when DebugModeConfig.DEBUG is set; otherwise it is
        // absent from the config.
        if (DebugModeConfig.DEBUG) {
            hashMap.put("log_level", 6);
        }
        return hashMap;
    }

    public void stopWakeup() {
        AppLogger.v(TAG, "stopWakeup");
        VoiceWakeUpSdkManager.getSharedInstance().stopWakeup();
        // Clearing the flag keeps the coming "wp.exit" from restarting the session that was just
        // stopped.
        this.mNeedStartWakeupAfterStop = false;
    }

    private void setCurrentWakeUpReady(boolean isReady) {
        if (this.mIsWakeUpReady != isReady) {
            AppLogger.v(TAG, "setCurrentWakeUpReady　mIsWakeUpReady changed");
        }
        this.mIsWakeUpReady = isReady;
    }

    public boolean isCurrentWakeUpReady() {
        return this.mIsWakeUpReady;
    }

    /**
     * Events are matched by name; empty or unknown names are ignored, and data, dataLength and
     * dataLengthUnsigned are not read here.
     */
    public void processWakeUp(final String name, final String params, byte[] data, int dataLength, int dataLengthUnsigned) {
        AppLogger.d(TAG, "唤醒回调 name = " + name + " ; params = " + params);
        if (TextUtils.isEmpty(name)) {
            return;
        }
        if (name.equals("wp.ready")) {
            AppLogger.i(TAG, "开启唤醒");
            setCurrentWakeUpReady(true);
            Message.obtain();
            if (this.mVoiceWakeUpCallback != null) {
                this.mVoiceWakeUpCallback.wakeStarted();
                return;
            }
            return;
        }
        if (name.equals("wp.exit")) {
            AppLogger.i(TAG, "关闭唤醒");
            // Clearing readiness before any replayed start lets innerStartWakeup pass its
            // readiness check, provided the SDK also reports its stop as finished.
            setCurrentWakeUpReady(false);
            if (this.mVoiceWakeUpCallback != null) {
                this.mVoiceWakeUpCallback.wakeStoped();
            }
            if (this.mNeedStartWakeupAfterStop) {
                startWakeup(this.mVersion);
                return;
            }
            return;
        }
        if ("wp.error".equals(name)) {
            AppLogger.i(TAG, "唤醒出错" + params);
            // An error also ends readiness, but an empty params string reaches no callback.
            setCurrentWakeUpReady(false);
            if (TextUtils.isEmpty(params)) {
                return;
            }
            if (this.mVoiceWakeUpCallback != null) {
                this.mVoiceWakeUpCallback.wakeUpError(params);
                return;
            }
            return;
        }
        if (name.equals("wp.data")) {
            if (TextUtils.isEmpty(params)) {
                return;
            }
            // The time is stamped before parsing, so it updates even when params is not valid
            // JSON.
            mWakeUpTime = System.currentTimeMillis();
            try {
                JSONObject json = new JSONObject(params);
                // Missing keys give an empty word and a frame length of 0 rather than an
                // exception.
                this.mWakeUpWord = json.optString("word");
                this.mFrameLen = json.optInt("frame_len");
                AppLogger.i(TAG, "唤醒成功:" + this.mWakeUpWord + " frameLen = " + this.mFrameLen);
                if (this.mVoiceWakeUpCallback != null) {
                    // Only set when a callback exists; setWakeUpToRecognition is the way to reset
                    // it.
                    this.mIsWakeUpToRecognition = true;
                    this.mVoiceWakeUpCallback.wakeUpSuccess(this.mWakeUpWord);
                    return;
                }
                return;
            } catch (JSONException e) {
                e.printStackTrace();
                return;
            }
        }
        if (name.equals("wp.oneshot")) {
            if (TextUtils.isEmpty(params)) {
                return;
            }
            try {
                JSONObject jsonObject = new JSONObject(params);
                int oneShot = jsonObject.optInt("oneshot");
                AppLogger.i(TAG, "唤醒oneShot = " + oneShot);
                // Only a value of exactly 1 means one-shot; 0, other numbers or a missing key all
                // clear the flag, e.g. {"oneshot":2} gives false.
                if (oneShot == 1) {
                    this.mIsOneShot = true;
                    return;
                } else {
                    this.mIsOneShot = false;
                    return;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                return;
            }
        }
    }

    /**
     * Runs its body on the first call and whenever the version changes. Calls with the same
     * version keep the current directory and leave mIsEnvInit true.
     */
    private void initialEnv(String version) {
        // The leading slash keeps a path ending in "/12" from matching version "2". For files dir
        // F and version "2", the path becomes F/baiduASR/2. This requires VoiceWakeUpManager's app
        // context to be set.
        if (this.mSampleDirPath == null || !this.mSampleDirPath.endsWith("/" + version)) {
            String sampleDirName = SAMPLE_DIR_NAME + "/";
            this.mSampleDirPath = VoiceWakeUpManager.getInstance().mAppContext.getFilesDir().getPath() + "/" + sampleDirName + version;
            this.mIsEnvInit = true;
        }
    }

    private void makeDir(String dirName) {
        File file = new File(dirName);
        if (!file.exists()) {
            // mkdirs also creates missing parent folders; its result is not checked.
            file.mkdirs();
        }
    }

    private void copyFromAssetsToSdcard(boolean isCover, String source, String dest) {
        File file = new File(dest);
        // Equivalent to isCover or the destination not existing, so an existing file is kept
        // unless isCover is true.
        if (isCover || (!isCover && !file.exists())) {
            InputStream is = null;
            FileOutputStream fos = null;
            try {
                is = VoiceWakeUpManager.getInstance().mAppContext.getResources().getAssets().open(source);
                fos = new FileOutputStream(dest);
                byte[] buffer = new byte[1024];
                while (true) {
                    // read returns -1 at end of stream; any non-negative count, including 0, is
                    // written as is.
                    int count = is.read(buffer, 0, 1024);
                    if (count < 0) {
                        break;
                    }
                    fos.write(buffer, 0, count);
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Each stream is closed in its own try, so a failure closing one still lets the
                // other close.
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    public void setWakeUpToRecognition(boolean isWakeUpToRecognition) {
        this.mIsWakeUpToRecognition = isWakeUpToRecognition;
    }

    public boolean isWakeUpToRecognition() {
        return this.mIsWakeUpToRecognition;
    }

    public boolean isOneShot() {
        return this.mIsOneShot;
    }

    public int getFrameLen() {
        return this.mFrameLen;
    }

    public long getWakeUpTime() {
        return mWakeUpTime;
    }

    public String getWakeUpWord() {
        return this.mWakeUpWord;
    }
}
