/*
 * Stand-in for the synthesis SDK's synthesizer. No audio is made: each text given to speak() is
 * "spoken" on the main looper at CHAR_MILLIS per character, reporting onSynthesizeStart,
 * onSynthesizeFinish, onSpeechStart, onSpeechProgressChanged (characters spoken so far) and
 * onSpeechFinish, with the utterance id speak() returned ("0", "1", ...). Texts given while one is
 * spoken wait their turn; an empty text reports onError. pause() holds the speaking, resume()
 * goes on, stop() drops it and the waiting texts without further callbacks.
 * When speaking ends, the avatar linked with setLipWebview / setLipUnityview is told, as the SDK's
 * lip driver tells its page (LipWebview.onSpeechFinish) or its Unity player (speakCallBackByNA).
 * There is no licence server in this build: auth() always answers with a refusal.
 */
package com.baidu.tts.client;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.tts.auth.AuthInfo;
import com.baidu.tts.unitity3d.UnitityPlugin;
import com.baidu.tts.webview.LipWebview;

import java.util.ArrayDeque;

public class SpeechSynthesizer {
    public static final String PARAM_KEY = "key";
    public static final String PARAM_PRODUCT_ID = "pid";
    public static final String PARAM_SPEAKER = "speaker";
    public static final String PARAM_SPEED = "speed";
    public static final String PARAM_VOLUME = "volume";
    public static final String PARAM_URL = "url";
    public static final String PARAM_OPEN_XML = "open_xml";
    public static final String PARAM_LIP_CTRL = "lip_ctrl";
    public static final String PARAM_LIP_ENABLE = "lip_enable";
    public static final String PARAM_MIX_MODE = "mix_mode";
    public static final String PARAM_MIX_MODE_TIMEOUT = "mix_mode_timeout";
    public static final String PARAM_TTS_LICENCE_FILE = "licence_file";
    public static final String MIX_MODE_HIGH_SPEED_NETWORK = "high_speed_network";
    public static final String PARAM_MIX_TIMEOUT_TWO_SECOND = "2000";
    public static final long CHAR_MILLIS = 200L;

    private static final SpeechSynthesizer INSTANCE = new SpeechSynthesizer();

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final ArrayDeque<String[]> mWaiting = new ArrayDeque<>();
    private SpeechSynthesizerListener mListener;
    private LipWebview mLipWebview;
    private UnitityPlugin mLipUnityview;
    private int mNextId;
    /** The utterance being spoken: {id, text}, and how many of its characters are spoken. */
    private String[] mCurrent;
    private int mSpoken;
    private boolean mPaused;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            if (mCurrent == null) {
                return;
            }
            String id = mCurrent[0];
            if (mSpoken < mCurrent[1].length()) {
                mSpoken++;
                mListener.onSpeechProgressChanged(id, mSpoken);
                mHandler.postDelayed(this, CHAR_MILLIS);
                return;
            }
            mCurrent = null;
            mListener.onSpeechFinish(id);
            if (mLipWebview != null) {
                mLipWebview.onSpeechFinish(id);
            }
            if (mLipUnityview != null) {
                mLipUnityview.speakCallBackByNA();
            }
            next();
        }
    };

    private SpeechSynthesizer() {
    }

    public static SpeechSynthesizer getInstance() {
        return INSTANCE;
    }

    public void setContext(Context context) {
    }

    public void setSpeechSynthesizerListener(SpeechSynthesizerListener listener) {
        mListener = listener;
    }

    public int setParam(String key, String value) {
        return 0;
    }

    public AuthInfo auth(TtsMode mode) {
        return new AuthInfo(new SpeechError(-1, "no licence server in this build"));
    }

    public int initTts(TtsMode mode) {
        return 0;
    }

    public void setLipWebview(LipWebview lipWebview) {
        mLipWebview = lipWebview;
    }

    public void setLipUnityview(UnitityPlugin unityview) {
        mLipUnityview = unityview;
    }

    public int speak(String text) {
        final String id = String.valueOf(mNextId++);
        if (text == null || text.isEmpty()) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mListener.onError(id, new SpeechError(-2, "empty text"));
                }
            });
            return -2;
        }
        mWaiting.add(new String[]{id, text});
        if (mCurrent == null) {
            next();
        }
        return 0;
    }

    private void next() {
        mCurrent = mWaiting.poll();
        mSpoken = 0;
        if (mCurrent == null) {
            return;
        }
        final String id = mCurrent[0];
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mListener.onSynthesizeStart(id);
                mListener.onSynthesizeFinish(id);
                mListener.onSpeechStart(id);
            }
        });
        if (!mPaused) {
            mHandler.postDelayed(mTick, CHAR_MILLIS);
        }
    }

    public int pause() {
        mPaused = true;
        mHandler.removeCallbacks(mTick);
        return 0;
    }

    public int resume() {
        if (mPaused) {
            mPaused = false;
            if (mCurrent != null) {
                mHandler.postDelayed(mTick, CHAR_MILLIS);
            }
        }
        return 0;
    }

    public int stop() {
        mWaiting.clear();
        mCurrent = null;
        mHandler.removeCallbacksAndMessages(null);
        return 0;
    }

    public void release() {
        stop();
        mListener = null;
        mLipWebview = null;
        mLipUnityview = null;
    }
}
