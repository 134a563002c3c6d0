package com.baidu.voice.assistant.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Login, settings and switches, level, piggy bank, the /update dictionaries, feedback and debug endpoints. */
final class ProfileApi {
    private static final List<String> BANNED = List.of("admin", "管理员", "fuck", "傻瓜");

    private ProfileApi() {
    }

    /** The newest version's package: plain bytes, enough to download and verify. */
    static final byte[] APK = new byte[64 * 1024];

    /** The assistant's behaviour file (assistant/assistantActionsStatic): scenes' model data in local_model.json's format, read before it. */
    static final byte[] BEHAVIOUR;

    static {
        try (java.io.InputStream in = ProfileApi.class.getResourceAsStream("/model/assistant.json")) {
            BEHAVIOUR = in.readAllBytes();
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    static String md5(byte[] b) {
        try {
            return String.format("%032x", new java.math.BigInteger(1, java.security.MessageDigest.getInstance("MD5").digest(b)));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static void routes(LocalServer s) {
        s.route("/api/login", r -> {
            r.acc.loggedIn = true;
            return J.ok("login");
        });
        s.route("/api/logout", r -> {
            r.acc.loggedIn = false;
            return J.ok("logout");
        });
        s.route("/api/settings", r -> J.ok("setting", J.act("setting", settings(r))));
        s.route("/api/upsettings", ProfileApi::upload);
        s.route("/assistant/api/levelsync", r -> J.ok("level_sync", levelAction(r)));
        s.route("/pigbank/checkstatus", r -> J.ok("pigbank", J.act("pigbank", J.o(
                "pig_bank_status", r.acc.bankStatus(r.now()), "coins_in_pig_bank", r.acc.bankStars(r.now())))));
        s.route("/pigbank/collectstars", ProfileApi::collect);
        s.route("/update", ProfileApi::update);
        s.route("/model/assistant.json", r -> new LocalServer.Raw(BEHAVIOUR, "application/json; charset=utf-8"));
        // The client-update check (ClientUpdater stand-in): version code 2 is the newest; its package follows.
        s.route("/clientupdate/check", r -> J.o("clientupdate", r.i("versioncode", 0) >= 2 ? J.o("status", "0")
                : J.o("status", "1", "vername", "1.1.0", "vercode", "2", "changelog", "新版本：修复了一些问题", "size", String.valueOf(APK.length),
                "downurl", r.base() + "/clientupdate/assistant.apk", "sign", md5(APK))));
        // The cloud-control exchange (CloudControlManager stand-in): the config service's assistant module names
        // the TTS audio and operation resources to download, at version 1.
        s.route("/cloudcontrol", r -> J.o("errno", 0, "data", J.o("config", J.o("data", J.o("assistant", J.o(
                "ttsaudio", J.o("version", "1", "data", J.o("greeting", r.base() + "/media/greeting.mp3")),
                "appoperationresource", J.o("version", "1", "data", J.o("banner", r.base() + "/img/banner.png"))))))));
        // The experiments' statistics upload (abtest ServerUrl): the posted records are kept; none posted is a data error (err_no 1).
        s.route("/ablog/entry", r -> J.o("err_no", !r.p("records").isEmpty() && r.acc.abRecords.add(r.p("records")) ? 0 : 1));
        s.route("/clientupdate/assistant.apk", r -> new LocalServer.Raw(APK, "application/vnd.android.package-archive"));
        s.route("/api/chatfeedback", r -> J.ok("chat", J.act("chat_feedback", J.o("type", r.p("type")))));
        s.route("/assistant/api/childage", r -> {
            r.acc.babyAge = r.p("desc").isEmpty() ? r.p("select") : r.p("desc");
            return J.ok("babysit", J.say("babysit", "记住啦，宝宝" + r.acc.babyAge));
        });
        s.route("/getnewuseraccount", r -> {
            s.accounts.put(r.acc.key, new Account(r.acc.key, r.now()));
            return J.ok("setting");
        });
        s.route("/life/fullres", r -> {
            for (Catalog.Item it : Catalog.ITEMS.values()) r.acc.add(it.id(), 5);
            return J.ok("house");
        });
    }

    static Map<String, Object> settings(LocalServer.Req r) {
        Account a = r.acc;
        a.travelTick(r.now());
        Map<String, Object> sw = new LinkedHashMap<>(a.switches);
        sw.put("switch_bulletin_aicard", J.o("user_aicard", a.cardsSelected, "all_aicard", a.cardsAll));
        return J.o("name", a.name, "character", a.character, "coins", a.coins, "travel_status", a.travelStatus,
                "pig_bank_status", a.bankStatus(r.now()), "user_status", a.newUser ? -3 : 0, "switchs", sw);
    }

    private static Object upload(LocalServer.Req r) {
        Account a = r.acc;
        String act = r.p("act");
        if (!r.p("name").isEmpty() || act.equals("setname")) {
            String name = r.p("name").trim();
            for (String w : BANNED) {
                if (name.toLowerCase().contains(w)) return J.fail(-4, "名字里有不合适的字");
            }
            if (name.isEmpty()) return J.fail(-4, "名字不能为空");
            a.name = name;
            a.newUser = false;
        }
        if (r.params.containsKey("character")) a.character = r.i("character", a.character);
        if (act.equals("set_newuser")) a.newUser = false;
        for (Map.Entry<String, String> e : r.params.entrySet()) {
            if (e.getKey().startsWith("switch_")) a.switches.put(e.getKey(), e.getValue());
        }
        if (r.json != null && r.json.isJsonObject()) {
            JsonObject body = r.json.getAsJsonObject();
            if (body.has("aicard")) a.cardsSelected = body.get("aicard").toString();
            if (body.has("user_birthday")) a.birthday = body.get("user_birthday").getAsString();
        }
        return J.ok("setting", J.act("setting", settings(r)));
    }

    static Map<String, Object> levelAction(LocalServer.Req r) {
        int lv = r.acc.level();
        return J.act("level_sync", J.o("level", Integer.toString(lv), "name", Account.LEVEL_NAMES[lv],
                "img", r.base() + "/img/level" + lv + ".png", "exp", r.acc.exp,
                "next_exp", lv + 1 < Account.LEVEL_EXP.length ? Account.LEVEL_EXP[lv + 1] : r.acc.exp));
    }

    private static Object collect(LocalServer.Req r) {
        Account a = r.acc;
        int n = a.bankStars(r.now());
        if (n == 0) return J.fail(-1, "存钱罐里还没有星星");
        a.coins += n;
        a.bankSince = r.now();
        return J.ok("pigbank", J.act("collect_stars", J.o("pig_bank_status", 0, "coins_in_pig_bank", n)),
                J.coins(a), J.say("pigbank", "收集到" + n + "颗星星"));
    }

    /** The dictionaries of /update; each goes back only when the version the app sent differs. */
    static Map<String, Object> dictionaries(LocalServer.Req r) {
        Account a = r.acc;
        Map<String, Object> all = new LinkedHashMap<>();
        all.put("assets/coins", J.o("value", a.coins));
        all.put("chat/feedback", J.o("upvote", J.l("谢谢你的点赞，我会继续加油！"), "downvote", J.l("收到，我会改进的。")));
        all.put("update/config", J.o("h5ShareSingleLimit", BoardApi.SHARE_LIMIT, "expire", 600));
        all.put("house/houseDecorate", J.o("modelInfo", a.models.getOrDefault(LifeApi.space(a, "house", ""), "[]"), "spaceId", Integer.parseInt(a.space)));
        all.put("house/houseDepot", J.o("hasNew", Boolean.toString(a.fresh.stream().anyMatch(f -> f.startsWith("house")))));
        all.put("dress/dressDecorate", J.o("modelInfo", a.models.getOrDefault("dress", "[]")));
        all.put("assistant/timetravelModel", file(r, "/model/" + TravelApi.SCENE_FILE, TravelApi.scene()));
        all.put("assistant/assistantActionsStatic", file(r, "/model/assistant.json", BEHAVIOUR));
        // The avatar's models: placeholder .ab files, each its path's bytes (Pages.fallback); the avatar engine is a stand-in and reads none.
        all.put("assistant/personModel", file(r, "/model/personModel.ab", "/model/personModel.ab".getBytes(java.nio.charset.StandardCharsets.UTF_8)));
        all.put("assistant/basicModel", file(r, "/model/basicModel.ab", "/model/basicModel.ab".getBytes(java.nio.charset.StandardCharsets.UTF_8)));
        all.put("dress/dressDepot", J.o("hasNew", Boolean.toString(a.fresh.stream().anyMatch(f -> f.startsWith("dress")))));
        return all;
    }

    /** The update entry of a file this server serves at path: its link and a version that changes with its content. */
    static Map<String, Object> file(LocalServer.Req r, String path, byte[] content) {
        return J.o("link", r.base() + path, "version", Integer.toHexString(Arrays.hashCode(content)));
    }

    static Map<String, Object> updateData(LocalServer.Req r, JsonObject asked) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : dictionaries(r).entrySet()) {
            String[] ma = e.getKey().split("/");
            String version = Integer.toHexString(J.str(e.getValue()).hashCode());
            String sent = null;
            if (asked != null) {
                JsonElement m = asked.get(ma[0]);
                if (m == null || !m.isJsonObject() || !m.getAsJsonObject().has(ma[1])) continue;
                JsonElement v = m.getAsJsonObject().getAsJsonObject(ma[1]).get("version");
                sent = v == null || v.isJsonNull() ? null : v.getAsString();
            }
            if (version.equals(sent)) continue;
            @SuppressWarnings("unchecked")
            Map<String, Object> module = (Map<String, Object>) out.computeIfAbsent(ma[0], k -> new LinkedHashMap<>());
            module.put(ma[1], J.o("version", version, "data", e.getValue()));
        }
        return out;
    }

    private static Object update(LocalServer.Req r) {
        JsonObject asked = r.json != null && r.json.isJsonObject() ? r.json.getAsJsonObject() : null;
        return J.ok("update", J.act("update", updateData(r, asked)));
    }
}
