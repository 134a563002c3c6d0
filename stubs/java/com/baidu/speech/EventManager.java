/*
 * Stand-in for the speech SDK's engines: "asr" (recognition) and "wp" (wake-up). There is no audio
 * and no speech server here; text takes the place of what the user says.
 *
 * Entry points for a caller or test:
 *  - EventManager.hearSpeech(text): the user "says" text. An "asr" engine that is listening (after
 *    "asr.start") recognises it at once; otherwise it is kept for the next "asr.start".
 *    null clears a kept text.
 *
 * Recognition reports asr.ready {"sn"}, asr.begin, then per growing prefix asr.volume
 * {"volume-percent"} and asr.partial {"result_type": "partial_result", "origin_result"}, then
 * asr.end, asr.partial {"result_type": "final_result"}, asr.finish {"error": 0} and asr.exit.
 * "origin_result" is a JSON string {"result": {"word": [text]}, "sn", "corpus_no"}. An "asr.start"
 * with no text to hear reports asr.ready, then asr.error {"error": 7} (no speech) and asr.exit.
 * With "vad.endpoint-timeout": 0 (long speech) the engine keeps listening after each result until
 * "asr.stop" or "asr.cancel", which report asr.long-speech.finish.
 * Wake-up: the SDK starts only with a valid licence ("license-file-path"). The app's licence file is
 * not shipped and this build holds no key to verify one, so every "wp.start" is refused with
 * wp.error {"error": 1, "desc"} and no wake-up session ever runs.
 * Events go to the registered listeners on the main looper, in the order they happen.
 */
package com.baidu.speech;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class EventManager {
    private static final List<EventManager> ENGINES = new ArrayList<>();
    private static String sHeardText;
    private static int sCorpusNo;

    private final List<EventListener> mListeners = new CopyOnWriteArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /** Recognition session: its sn while listening, else null. */
    private String mSn;
    private boolean mLongSpeech;

    EventManager() {
        synchronized (ENGINES) {
            ENGINES.add(this);
        }
    }

    public static void hearSpeech(String text) {
        synchronized (ENGINES) {
            sHeardText = text;
            if (text == null) {
                return;
            }
            for (EventManager engine : ENGINES) {
                if (engine.mSn != null) {
                    engine.recognise();
                    return;
                }
            }
        }
    }

    public void registerListener(EventListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void send(String name, String params, byte[] data, int offset, int length) {
        synchronized (ENGINES) {
            if ("asr.start".equals(name)) {
                JSONObject config = parse(params);
                mLongSpeech = config.has("vad.endpoint-timeout") && config.optInt("vad.endpoint-timeout", -1) == 0;
                mSn = UUID.randomUUID().toString();
                report("asr.ready", json("sn", mSn));
                if (sHeardText != null) {
                    recognise();
                } else if (!mLongSpeech) {
                    mSn = null;
                    JSONObject error = new JSONObject();
                    put(error, "error", 7);
                    put(error, "desc", "no speech heard");
                    report("asr.error", error.toString());
                    report("asr.exit", null);
                }
            } else if ("asr.stop".equals(name) || "asr.cancel".equals(name)) {
                if (mSn != null && mLongSpeech) {
                    report("asr.long-speech.finish", null);
                }
                mSn = null;
            } else if ("wp.start".equals(name)) {
                JSONObject error = new JSONObject();
                put(error, "error", 1);
                put(error, "desc", "wake-up licence not valid: " + parse(params).optString("license-file-path"));
                report("wp.error", error.toString());
            }
        }
    }

    /** Called with ENGINES held, while listening and with text to hear. */
    private void recognise() {
        String text = sHeardText;
        sHeardText = null;
        int corpusNo = ++sCorpusNo;
        report("asr.begin", null);
        int half = (text.length() + 1) / 2;
        for (String prefix : half < text.length() ? new String[]{text.substring(0, half), text} : new String[]{text}) {
            report("asr.volume", json("volume-percent", Math.min(100, prefix.length() * 10)));
            report("asr.partial", result("partial_result", prefix, corpusNo));
        }
        report("asr.end", null);
        String finalResult = result("final_result", text, corpusNo);
        report("asr.partial", finalResult);
        JSONObject finish = parse(finalResult);
        put(finish, "error", 0);
        report("asr.finish", finish.toString());
        if (!mLongSpeech) {
            mSn = null;
            report("asr.exit", null);
        }
    }

    private String result(String type, String text, int corpusNo) {
        JSONObject words = new JSONObject();
        put(words, "word", new JSONArray().put(text));
        JSONObject origin = new JSONObject();
        put(origin, "result", words);
        put(origin, "sn", mSn);
        put(origin, "corpus_no", corpusNo);
        JSONObject result = new JSONObject();
        put(result, "result_type", type);
        put(result, "origin_result", origin.toString());
        return result.toString();
    }

    private void report(final String event, final String params) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                for (EventListener listener : mListeners) {
                    listener.onEvent(event, params, null, 0, 0);
                }
            }
        });
    }

    private static String json(String key, Object value) {
        JSONObject object = new JSONObject();
        put(object, key, value);
        return object.toString();
    }

    private static void put(JSONObject object, String key, Object value) {
        try {
            object.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static JSONObject parse(String params) {
        try {
            return params == null || params.isEmpty() ? new JSONObject() : new JSONObject(params);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }
}
