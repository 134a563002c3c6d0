package com.baidu.voice.assistant.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

/**
 * The account server's profile routes (/userx/v1/...) that the account code (AccountBaseParser and the request
 * classes of com.baidu.searchbox.account.request) calls at HostConfig.getSearchboxHostForHttps(): profile read and
 * save, nickname guide and suggestion, login status and the province/city list. Answers are {errno, errmsg, data};
 * the account is the BDUSS cookie, and a BDUSS logged out through /userx/v1/status/logout answers 10000203.
 */
final class UserxApi {
    static final int BDUSS_EXPIRED = 10000203;
    static final int REFUSED = 10000201;
    static final long NICK_DURATION = 86400;
    static final int NICK_TIMES = 2;
    static final int CITY_V = 1;
    /** Provinces: id, name, then city id and name pairs. */
    static final String[][] PROVINCES = {{"11", "北京", "1101", "东城区", "1102", "西城区", "1105", "朝阳区"},
            {"31", "上海", "3101", "黄浦区", "3104", "徐汇区", "3115", "浦东新区"},
            {"44", "广东", "4401", "广州", "4403", "深圳", "4404", "珠海"},
            {"33", "浙江", "3301", "杭州", "3302", "宁波", "3303", "温州"}};
    static final String[] NICKS = {"晴天小鹿", "追风少年", "橘子汽水", "云朵棉花糖", "快乐小星", "森林漫步者"};
    /** Fields kept as the user saved them; the others are worked out when read. */
    static final List<String> SAVED = List.of("nickname", "gender", "birth", "sign", "displayname", "cid", "avatar",
            "avatar_big", "search_by_tel", "search_by_interest", "address_switch", "tab_comment_switch", "tab_attention_fans_switch");

    private UserxApi() {
    }

    static void routes(LocalServer s) {
        s.route("/userx/v1/info/get", r -> live(r, () -> ok(J.o("fields", fields(r, names(J.parse(r.p("fields")))),
                "ext_fields", ext(r, names(J.parse(r.p("ext_fields"))))))));
        s.route("/userx/v1/info/save", r -> live(r, () -> save(r)));
        s.route("/userx/v1/nick/popup", r -> live(r, () -> {
            Map<String, String> p = profile(r);
            return ok(J.o("is_pop", p.get("is_default_nick").equals("1"), "pop_type", r.p("pop_type"),
                    "guide_interval", Long.toString(NICK_DURATION), "recommend_nick", recommend(r)));
        }));
        s.route("/userx/v1/nick/recommend", r -> live(r, () -> ok(J.o("nick_name", recommend(r)))));
        s.route("/userx/v1/status/check", r -> ok(J.o("status", r.acc.expired ? 1 : 0)));
        for (String action : new String[]{"login", "bindGuest"}) {
            s.route("/userx/v1/status/" + action, r -> {
                r.acc.expired = false;
                return ok(J.o("status", 0));
            });
        }
        s.route("/userx/v1/status/logout", r -> {
            for (String k : new String[]{r.p("pre_bduss"), r.p("pre_cookie_bduss")}) {
                if (!k.isEmpty()) s.account(k).expired = true;
            }
            return ok(J.o("status", 0));
        });
        s.route("/userx/v1/locinfo/pin", UserxApi::locinfo);
    }

    static Map<String, Object> ux(int errno, String msg, Object data) {
        return J.o("errno", errno, "errmsg", msg, "data", data);
    }

    static Map<String, Object> ok(Object data) {
        return ux(0, "", data);
    }

    /** The answer of a signed-in route, or 10000203 for a BDUSS that was logged out. */
    static Object live(LocalServer.Req r, Supplier<Object> f) {
        return r.acc.expired ? ux(BDUSS_EXPIRED, "登录已过期，请重新登录", null) : f.get();
    }

    /** The saved profile, first filled with a default nickname (is_default_nick 1) and a default portrait. */
    static Map<String, String> profile(LocalServer.Req r) {
        Map<String, String> p = r.acc.profile;
        if (p.isEmpty()) {
            String uk = Long.toString(r.acc.key.hashCode() & 0xffffffffL, 36);
            p.put("uk", uk);
            p.put("nickname", "用户" + uk);
            p.put("is_default_nick", "1");
            p.put("gender", "-1");
            p.put("avatar", r.base() + "/img/portrait_default.png");
            p.put("avatar_big", r.base() + "/img/portrait_default.png");
        }
        return p;
    }

    static List<String> names(JsonElement e) {
        List<String> out = new ArrayList<>();
        if (e != null && e.isJsonArray()) e.getAsJsonArray().forEach(x -> out.add(x.getAsString()));
        return out;
    }

    /** The profile fields asked for (all when none are named), as AccountBaseParser reads them. */
    static Map<String, Object> fields(LocalServer.Req r, List<String> asked) {
        Map<String, String> p = profile(r);
        Map<String, Object> all = new LinkedHashMap<>();
        for (String k : SAVED) all.put(k, p.getOrDefault(k, ""));
        String[] place = place(p.getOrDefault("cid", ""));
        all.put("pname", place == null ? "" : place[0]);
        all.put("cname", place == null ? "" : place[1]);
        all.put("uk", p.get("uk"));
        all.put("user_type", "0");
        all.put("level", r.acc.level());
        all.put("vip", 0);
        all.put("member", J.o("is_vip", "0", "end_time", 0));
        all.put("age", age(p.getOrDefault("birth", ""), r.today()));
        all.put("incomplete_user", "0");
        all.put("expirytime", "0");
        all.put("deadline", "0");
        boolean initial = p.get("avatar").endsWith("/portrait_default.png");
        all.put("portrait_tag", initial ? "0" : Integer.toHexString(p.get("avatar").hashCode()));
        all.put("head_tag", initial ? "" : p.get("avatar"));
        all.put("is_default_nick", p.get("is_default_nick"));
        all.put("guide_interval", Long.toString(NICK_DURATION));
        all.put("nick_audit", J.o("status", 0, "data", ""));
        all.put("sign_audit", J.o("status", 0, "data", ""));
        all.put("nick_mod_freq", J.o("duration", Long.toString(NICK_DURATION), "times", Integer.toString(NICK_TIMES)));
        all.put("islay", "0");
        all.put("auth_mixbc", J.str(J.o("showtype", 0)));
        if (!asked.isEmpty()) all.keySet().retainAll(asked);
        return all;
    }

    static Map<String, Object> ext(LocalServer.Req r, List<String> asked) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (String k : asked) out.put(k, r.acc.extFields.getOrDefault(k, ""));
        return out;
    }

    static int age(String birth, LocalDate today) {
        try {
            return Period.between(LocalDate.parse(birth), today).getYears();
        } catch (DateTimeParseException e) {
            return -1;
        }
    }

    /** Province and city names of a city id (or of a province id alone), null for an unknown id. */
    static String[] place(String cid) {
        for (String[] pr : PROVINCES) {
            if (pr[0].equals(cid)) return new String[]{pr[1], ""};
            for (int i = 2; i < pr.length; i += 2) if (pr[i].equals(cid)) return new String[]{pr[1], pr[i + 1]};
        }
        return null;
    }

    /** Applies Update field by field; the first refused field answers its reason and nothing is saved. */
    private static Object save(LocalServer.Req r) {
        JsonObject body = r.json != null && r.json.isJsonObject() ? r.json.getAsJsonObject() : new JsonObject();
        JsonObject update = body.has("Update") && body.get("Update").isJsonObject() ? body.getAsJsonObject("Update") : new JsonObject();
        Map<String, String> p = profile(r);
        Map<String, String> next = new LinkedHashMap<>(p);
        Map<String, String> ext = new LinkedHashMap<>(r.acc.extFields);
        boolean nickChanged = false;
        for (Map.Entry<String, JsonElement> e : update.entrySet()) {
            String k = e.getKey();
            String v = e.getValue().isJsonPrimitive() ? e.getValue().getAsString().trim() : e.getValue().toString();
            String why = switch (k) {
                case "nickname" -> v.isEmpty() ? "昵称不能为空" : taken(r, v) ? "昵称已被占用" : null;
                case "gender" -> v.matches("-?\\d+") ? null : "性别不正确";
                case "birth" -> age(v, r.today()) < 0 ? "生日不正确" : null;
                case "cid" -> place(v) == null ? "城市不存在" : null;
                default -> null;
            };
            if (why != null) {
                String renick = why.equals("昵称已被占用") ? free(r, v) : "";
                return ux(REFUSED, why, J.o("renickname", renick));
            }
            if (k.equals("nickname") && !v.equals(p.get("nickname"))) nickChanged = true;
            if (SAVED.contains(k)) next.put(k, v);
            else ext.put(k, v);
        }
        if (nickChanged) {
            long now = r.now() / 1000;
            r.acc.nickChanges.removeIf(t -> now - t >= NICK_DURATION);
            if (r.acc.nickChanges.size() >= NICK_TIMES) return ux(REFUSED, "昵称每天最多修改" + NICK_TIMES + "次", J.o("renickname", ""));
            r.acc.nickChanges.add(now);
            next.put("is_default_nick", "0");
        }
        p.putAll(next);
        r.acc.extFields.putAll(ext);
        return ok(J.o("fields", fields(r, names(body.get("fields"))), "ext_fields", ext(r, names(body.get("ext_fields")))));
    }

    static boolean taken(LocalServer.Req r, String nick) {
        return r.srv.accounts.values().stream().anyMatch(a -> a != r.acc && nick.equals(a.profile.get("nickname")));
    }

    static String free(LocalServer.Req r, String nick) {
        for (int i = 1; ; i++) if (!taken(r, nick + i)) return nick + i;
    }

    /** A free nickname suggestion, a different one each time it is asked. */
    static String recommend(LocalServer.Req r) {
        String nick = NICKS[r.acc.nickSuggestions++ % NICKS.length];
        return taken(r, nick) ? free(r, nick) : nick;
    }

    /** The saved city as the located one (no location service is rebuilt) and the city list when the app's is older. */
    private static Object locinfo(LocalServer.Req r) {
        String cid = profile(r).getOrDefault("cid", "");
        String[] place = place(cid);
        Map<String, Object> loc = J.o();
        if (place != null) {
            loc = J.o("pid", cid.substring(0, 2), "pname", place[0], "cid", place[1].isEmpty() ? "0" : cid, "cname", place[1]);
        }
        Map<String, Object> data = J.o("loc", loc);
        if (r.i("city_v", -1) < CITY_V) {
            List<Object> list = new ArrayList<>();
            for (String[] pr : PROVINCES) {
                List<Object> cities = new ArrayList<>();
                for (int i = 2; i < pr.length; i += 2) cities.add(J.o("cid", pr[i], "cname", pr[i + 1]));
                list.add(J.o("pid", pr[0], "pname", pr[1], "cities", cities));
            }
            data.put("citylist", J.o("city_v", CITY_V, "list", list));
        }
        return ok(data);
    }
}
