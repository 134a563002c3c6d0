package com.baidu.voice.assistant.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Hi-board cards, weather, page sharing, reminders and message rewards. The weather is a stand-in: no weather service
 * is rebuilt, so the day's weather of a city follows from the city name and the date.
 */
final class BoardApi {
    static final int SHARE_LIMIT = 10;
    static final String[][] WEATHER = {{"qing", "晴"}, {"duoyun", "多云"}, {"yintian", "阴"}, {"xiaoyu", "小雨"},
            {"dayu", "大雨"}, {"lei", "雷阵雨"}, {"xiaoxue", "小雪"}, {"daxue", "大雪"}, {"shachen", "沙尘"}, {"wumai", "雾霾"}};
    static final String[] SIGNS = {"摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座"};
    static final int[] SIGN_START = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};

    private BoardApi() {
    }

    static void routes(LocalServer s) {
        s.route("/assistant/api/weather", r -> {
            String city = r.p("position");
            boolean known = r.p("act").equals("weather") && !city.isEmpty();
            return J.ok("weather", J.act("home_weather", weather(r, known ? city : "")));
        });
        s.route("/bulletin/aicard", BoardApi::cards);
        s.route("/bulletin/calendar", BoardApi::calendar);
        s.route("/bulletin/activity", r -> {
            Account a = r.acc;
            a.travelTick(r.now());
            String text = a.travelStatus == 2 ? "小助手正在" + a.destination + "旅行" : a.travelStatus == 3 ? "小助手旅行回来啦，快去看看" : "带小助手去旅行吧";
            return J.ok("bulletin", J.act("bulletin_activity", J.o("type", "travel", "travel_status", a.travelStatus,
                    "description", text, "skin_color", List.of("#8EC5FC", "#E0C3FC"), "edge_color", "#FFFFFF",
                    "skin_img", r.base() + "/img/skin_travel.png", "title_img", r.base() + "/img/title_travel.png",
                    "url", "duxiaoxiaoapp://router/time-travel")));
        });
        s.route("/bulletin/rec", r -> {
            Map<String, Object> data = Assistant.recData(r, r.p("interact"), r.p("tab"));
            data.put("skin_color", List.of("#FFFFFF", "#F4F8FF"));
            data.put("edge_color", List.of("#E6ECF5", "#CCD8EB"));
            data.put("skin_img", "");
            return J.ok("bulletin", J.act("bulletin_rec", data));
        });
        s.route("/bulletin/hotboard", r -> {
            List<Object> items = new ArrayList<>();
            String[] words = {"今天的天气", "周末去哪儿玩", "热门电影", "健康早餐", "旅行攻略"};
            for (int i = 0; i < words.length; i++) {
                items.add(J.o("tplname", "hotlist", "tpldata", J.o("index", i + 1, "title", words[i], "cardTitle", words[i],
                        "heatScore", Integer.toString(10000 - i * 1234), "hotTags", i == 0 ? 1 : 0, "indexImg", "",
                        "url", r.base() + "/s?word=" + enc(words[i]))));
            }
            return J.ok("bulletin", J.act("bulletin_hotboard", J.o("item_list", items, "more_url", r.base() + "/s?word=" + enc("热榜"),
                    "skin_color", List.of("#FFF1EB", "#ACE0F9"), "edge_color", List.of("#FFFFFF", "#E6ECF5"), "skin_img", "",
                    "more_icon_img", r.base() + "/img/more.png")));
        });
        s.route("/assistant/api/share", BoardApi::share);
        s.route("/api/task", BoardApi::reminder);
        s.route("/im/havereward", r -> {
            Account a = r.acc;
            boolean any = a.seenMsgs.entrySet().stream().anyMatch(e -> !a.claimedMsgs.contains(e.getKey())
                    && String.valueOf(e.getValue()[0]).equals(r.p("type")) && !expired(r, (String) e.getValue()[1]));
            return J.ok("im", J.act("im_havereward", J.o("im_havereward", any)));
        });
        s.route("/im/immsgstatus", BoardApi::msgStatus);
        s.route("/im/msgreward", BoardApi::msgReward);
    }

    static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }

    /** The stand-in weather of a city on a day (WeatherManager.WeatherResult). An empty city asks for the city selector. */
    static Map<String, Object> weather(LocalServer.Req r, String city) {
        if (city.isEmpty()) {
            return J.o("info", J.o("position", "", "temperature", "", "weather", "", "weathertype", ""),
                    "weather_url", "", "city_select_url", r.base() + "/assistant/cityselect");
        }
        int h = Math.floorMod((city + r.today()).hashCode(), 1000);
        String[] w = WEATHER[h % WEATHER.length];
        int month = r.today().getMonthValue();
        int base = month >= 5 && month <= 9 ? 24 : month >= 11 || month <= 2 ? 2 : 14;
        String temp = String.valueOf(base + h % 9);
        return J.o("info", J.o("position", city, "temperature", temp, "weather", w[1], "weathertype", w[0],
                        "air_quality", h % 3 == 0 ? "良" : "优", "wind", "东风" + (1 + h % 4) + "级",
                        "weather_img_main", r.base() + "/img/weather_" + w[0] + ".png", "weather_img_sub", ""),
                "weather_url", r.base() + "/assistant/weather?city=" + enc(city), "city_select_url", r.base() + "/assistant/cityselect");
    }

    private static Object cards(LocalServer.Req r) {
        Account a = r.acc;
        JsonObject body = r.json != null && r.json.isJsonObject() ? r.json.getAsJsonObject() : new JsonObject();
        List<Object> actions = new ArrayList<>();
        if (!body.has("cards")) return J.ok("bulletin", actions);
        for (JsonElement c : body.getAsJsonArray("cards")) {
            String card = c.getAsString();
            if (card.equals("bulletin_weather")) {
                JsonObject p = body.has("card_params") && body.getAsJsonObject("card_params").has(card)
                        ? body.getAsJsonObject("card_params").getAsJsonObject(card) : new JsonObject();
                String city = p.has("position") && p.has("act") && p.get("act").getAsString().equals("weather") ? p.get("position").getAsString() : "";
                actions.add(J.act(card, weather(r, city)));
            } else if (card.equals("bulletin_constellation")) {
                actions.add(J.act(card, constellation(r, a.birthday)));
            } else if (card.equals("bulletin_remind")) {
                List<Object> list = new ArrayList<>();
                a.reminders.stream().filter(m -> (long) m.get("timing") >= r.now() / 1000)
                        .sorted(Comparator.comparingLong(m -> (long) m.get("timing")))
                        .forEach(m -> list.add(J.o("timing", (int) (long) m.get("timing"), "content", m.get("content"), "type", m.get("type"),
                                "url", "duxiaoxiaoapp://router/remind_list")));
                actions.add(J.act(card, J.o("remind_list", list)));
            }
        }
        return J.ok("bulletin", actions);
    }

    /** A birthday (yyyy-MM-dd or MM-dd) gives the sign; the day's score follows from the sign and the date. */
    static Map<String, Object> constellation(LocalServer.Req r, String birthday) {
        String[] parts = birthday.split("[-/.]");
        if (parts.length < 2) {
            return J.o("constellation_name", "", "composite_score", "", "composite_score_total", "100",
                    "fortune_answer", "设置生日后就能看到今天的运势", "title_img", "", "composite_img", "", "url", "duxiaoxiaoapp://router/home");
        }
        int month = Integer.parseInt(parts[parts.length - 2].trim()), day = Integer.parseInt(parts[parts.length - 1].trim());
        String sign = SIGNS[(day >= SIGN_START[month - 1] ? month : month - 1) % 12];
        int score = 60 + Math.floorMod((sign + r.today()).hashCode(), 41);
        return J.o("constellation_name", sign, "composite_score", Integer.toString(score), "composite_score_total", "100",
                "fortune_answer", score >= 85 ? "今天运气很好，适合出门走走" : score >= 70 ? "今天平稳顺利" : "今天宜静心休息",
                "title_img", r.base() + "/img/sign.png", "composite_img", r.base() + "/img/score.png",
                "url", r.base() + "/s?word=" + enc(sign + "运势"));
    }

    private static Object calendar(LocalServer.Req r) {
        Account a = r.acc;
        a.roll(r.today());
        int paid = 0;
        for (TaskApi.Task t : TaskApi.TASKS) if (TaskApi.status(a, t) >= 2) paid++;
        LocalDate d = r.today();
        DayOfWeek w = d.getDayOfWeek();
        return J.ok("bulletin", J.act("bulletin_calendar", J.o("skin_color", List.of("#FFE29F", "#FFA99F"),
                "skin_img", r.base() + "/img/skin_calendar.png", "edge_color", "#FFFFFF",
                "daily_task_progress", paid * 100 / TaskApi.TASKS.size(), "week", w.getDisplayName(TextStyle.FULL, Locale.CHINA),
                "day", Integer.toString(d.getDayOfMonth()), "url", "duxiaoxiaoapp://router/dailytask",
                "title_image", r.base() + "/img/title_calendar.png", "daily_task_color", List.of("#FF9F00", "#FFDBB6"))));
    }

    private static Object share(LocalServer.Req r) {
        Account a = r.acc;
        a.roll(r.today());
        if (a.shares >= SHARE_LIMIT) {
            return J.ok("share", J.act("share", J.o("tag", "topic_chat", "is_share_max_time", true, "share_url", "")));
        }
        a.shares++;
        a.event(r, "share", 2);
        String url = r.base() + "/assistant/sharepage?who=" + enc(a.name) + "&sessions=" + enc(r.p("sessionIdArr"))
                + "&messages=" + enc(r.p("messageIdArr"));
        return J.ok("share", J.act("share", J.o("tag", r.p("tag").isEmpty() ? "topic_chat" : r.p("tag"), "is_share_max_time", false,
                "share_url", url, "share_title", "我和小助手的聊天", "share_summary", "来看看我们聊了什么")));
    }

    /** save_remind keeps a reminder and answers with what the assistant says when it rings; delete_remind drops it. */
    private static Object reminder(LocalServer.Req r) {
        Account a = r.acc;
        String act = r.p("act").split("\\?")[0];
        long timing;
        try {
            timing = Long.parseLong(r.p("timing"));
        } catch (NumberFormatException e) {
            return J.fail(-1, "提醒时间不对");
        }
        String content = r.p("content");
        a.reminders.removeIf(m -> (long) m.get("timing") == timing && content.equals(m.get("content")));
        if (act.equals("delete_remind")) return J.ok("task");
        a.reminders.add(J.o("timing", timing, "content", content, "type", r.p("type").isEmpty() ? "one" : r.p("type"),
                "advance_time", r.i("advance_time", 0), "mode", r.p("mode")));
        boolean expired = timing < r.now() / 1000;
        return J.ok("task", J.act("task", J.o("expired", expired, "need_repeat_remind", false, "sms_notice", false,
                "assistant_action", J.act("assistant", J.o("tag", "remind", "modelcontrol", J.speech("提醒你：" + content, "cute"))))));
    }

    private static boolean expired(LocalServer.Req r, String expire) {
        try {
            return expire != null && !expire.isEmpty() && Long.parseLong(expire) < r.now() / 1000;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private static String str(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
    }

    /** Status per message, in the order asked: 2 claimed, 1 expired, 0 claimable. */
    private static Object msgStatus(LocalServer.Req r) {
        Account a = r.acc;
        List<Object> out = new ArrayList<>();
        JsonElement list = r.json != null && r.json.isJsonObject() ? r.json.getAsJsonObject().get("msg_status") : null;
        if (list != null && list.isJsonArray()) {
            for (JsonElement e : list.getAsJsonArray()) {
                JsonObject m = e.getAsJsonObject();
                String key = str(m, "msg_key"), expire = str(m, "expire");
                a.seenMsgs.put(key, new Object[]{str(m, "msg_type"), expire});
                int status = a.claimedMsgs.contains(key) ? 2 : expired(r, expire) ? 1 : 0;
                out.add(J.o("msg_key", key, "msg_type", m.has("msg_type") ? m.get("msg_type").getAsInt() : 0, "status", status, "expire", expire));
            }
        }
        return J.ok("im", J.act("im_msgstatus", J.o("msg_status", out)));
    }

    /** A message's reward is granted once (-8 after that) and not after it expired (-7). */
    private static Object msgReward(LocalServer.Req r) {
        Account a = r.acc;
        JsonObject m = r.json != null && r.json.isJsonObject() ? r.json.getAsJsonObject() : new JsonObject();
        String key = str(m, "msg_key");
        if (a.claimedMsgs.contains(key)) return J.fail(-8, "奖励已经领过了");
        if (expired(r, str(m, "expire"))) return J.fail(-7, "奖励已经过期了");
        a.claimedMsgs.add(key);
        JsonObject res = m.has("res_infos") && m.get("res_infos").isJsonObject() ? m.getAsJsonObject("res_infos") : new JsonObject();
        if (res.has("goods")) {
            for (JsonElement g : res.getAsJsonArray("goods")) {
                JsonObject o = g.getAsJsonObject();
                if (o.has("res_id") && Catalog.item(o.get("res_id").getAsInt()) != null) {
                    a.add(o.get("res_id").getAsInt(), o.has("res_num") ? o.get("res_num").getAsInt() : 1);
                }
            }
        }
        if (res.has("coins")) {
            for (JsonElement c : res.getAsJsonArray("coins")) {
                JsonObject o = c.getAsJsonObject();
                a.coins += o.has("res_num") ? o.get("res_num").getAsInt() : 0;
            }
        }
        return J.ok("im", J.act("im_msgreward", J.o("info", true)), J.coins(a));
    }
}
