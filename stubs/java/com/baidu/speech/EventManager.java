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
 * The service passes the final text, with the session's "decoder-server.pam" (its ctl, Cookie and extra), to
 * the assistant's command API (/assistant/api/cmd of the run's local server, HostConfig.getLocalServer)
 * and hands the answer on before the final result: asr.partial {"result_type": "third_result"} whose
 * data is a 12-byte head (the answer's length, "ae") and the answer's JSON. Without a server or text,
 * or when the request fails, no answer comes. A session cancelled meanwhile reports nothing more.
 * Wake-up: the SDK starts only with a valid licence ("license-file-path"). The app's licence file is
 * not shipped and this build holds no key to verify one, so every "wp.start" is refused with
 * wp.error {"error": 1, "desc"} and no wake-up session ever runs.
 * Events go to the registered listeners on the main looper, in the order they happen.
 */
package com.baidu.speech;

import android.os.Handler;
import android.os.Looper;

import com.baidu.searchbox.config.HostConfig;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class EventManager {
    private static final List<EventManager> ENGINES = new ArrayList<>();
    private static String sHeardText;
    private static int sCorpusNo;
    private static final OkHttpClient HTTP = new OkHttpClient();

    private final List<EventListener> mListeners = new CopyOnWriteArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /** Recognition session: its sn while listening, else null. */
    private String mSn;
    private boolean mLongSpeech;
    /** Counts starts and cancels: an answer that comes back in a later session is dropped. */
    private int mSession;
    private JSONObject mPam;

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
                mSession++;
                mPam = parse(config.optString("decoder-server.pam"));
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
                if ("asr.cancel".equals(name)) {
                    mSession++;
                }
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
        final String finalResult = result("final_result", text, corpusNo);
        final int session = mSession;
        if (!mLongSpeech) {
            mSn = null;
        }
        String server = HostConfig.getLocalServer();
        if (server == null || text.isEmpty()) {
            finish(session, finalResult, null);
            return;
        }
        FormBody.Builder query = new FormBody.Builder().add("ctl", mPam.optString("ctl")).add("query", text);
        JSONObject extra = parse(mPam.optString("extra"));
        for (Iterator<String> keys = extra.keys(); keys.hasNext(); ) {
            String key = keys.next();
            query.add(key, extra.optString(key));
        }
        HTTP.newCall(new Request.Builder().url(server + "/assistant/api/cmd").header("Cookie", mPam.optString("Cookie"))
                .post(query.build()).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                finish(session, finalResult, null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try (Response r = response) {
                    finish(session, finalResult, r.isSuccessful() ? r.body().bytes() : null);
                }
            }
        });
    }

    private void finish(int session, String finalResult, byte[] answer) {
        synchronized (ENGINES) {
            if (session != mSession) {
                return;
            }
            if (answer != null) {
                byte[] data = ByteBuffer.allocate(12 + answer.length).putInt(answer.length)
                        .put("ae      ".getBytes(StandardCharsets.US_ASCII)).put(answer).array();
                report("asr.partial", json("result_type", "third_result"), data);
            }
            report("asr.partial", finalResult);
            JSONObject finish = parse(finalResult);
            put(finish, "error", 0);
            report("asr.finish", finish.toString());
            if (!mLongSpeech) {
                report("asr.exit", null);
            }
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
        report(event, params, null);
    }

    private void report(final String event, final String params, final byte[] data) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                for (EventListener listener : mListeners) {
                    listener.onEvent(event, params, data, 0, data == null ? 0 : data.length);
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
