package com.baidu.voice.assistant.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** JSON helpers: the app's envelope {status, msg, logid, timestamp, data:{business, actions:[{id, seq_num, data}]}}. */
final class J {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private J() {
    }

    static Map<String, Object> o(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static List<Object> l(Object... v) {
        return new ArrayList<>(Arrays.asList(v));
    }

    static Map<String, Object> act(String id, Object data) {
        return o("id", id, "seq_num", 0, "data", data);
    }

    /** A command: business plus actions, as CommandPrase.parseCommand reads it. */
    static Map<String, Object> cmd(String business, List<?> actions) {
        return o("business", business, "actions", actions);
    }

    static Map<String, Object> wrap(int status, String msg, Object data) {
        return o("status", status, "msg", msg, "logid", Long.toString(System.nanoTime()),
                "timestamp", Long.toString(System.currentTimeMillis() / 1000), "data", data);
    }

    static Map<String, Object> ok(String business, Object... actions) {
        return wrap(0, "", cmd(business, l(actions)));
    }

    static Map<String, Object> ok(String business, List<?> actions) {
        return wrap(0, "", cmd(business, actions));
    }

    static Map<String, Object> fail(int status, String msg) {
        return wrap(status, msg, null);
    }

    static String str(Object o) {
        return GSON.toJson(o);
    }

    static JsonElement parse(String s) {
        try {
            return JsonParser.parseString(s);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The avatar control the app plays: a motion track and a speech track (the format of the app's own reminder sample). */
    static List<Object> speech(String tts, String motion) {
        return l(l(o("type", 1, "action", motion, "time", "none", "startTime", 0, "repeat", "one", "taskFlag", -1)),
                l(o("tts", tts, "type", 3, "taskFlag", 1)));
    }

    static Map<String, Object> say(String tag, String tts) {
        return act("assistant", o("tag", tag, "modelcontrol", speech(tts, "cute")));
    }

    static Map<String, Object> coins(Account a) {
        return act("update_data", o("user_coin", a.coins));
    }
}
