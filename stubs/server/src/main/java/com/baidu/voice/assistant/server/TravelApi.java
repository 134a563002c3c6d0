package com.baidu.voice.assistant.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Time travel: the suitcase (travel goods from the depot), starting a trip (packed goods are used up; power sets the
 * distance), the trip ending after its time, the after-travel reward, and the message-board bits of the trip.
 * Status: 1 at home, 2 travelling, 3 back and not yet rewarded.
 */
final class TravelApi {
    static final String[] PLACES = {"杭州西湖", "桂林山水", "敦煌", "厦门鼓浪屿", "成都宽窄巷子"};
    /** Seconds a trip lasts; the system property localserver.travelSeconds changes it. */
    static final String SCENE_FILE = "TimeTravel.ab";
    static final long TRIP_SECONDS = Long.getLong("localserver.travelSeconds", 600);

    private TravelApi() {
    }

    static void routes(LocalServer s) {
        s.route("/model/" + SCENE_FILE, r -> new LocalServer.Raw(scene(), "application/octet-stream"));
        s.route("/travel/fetchstatus", r -> J.ok("travel", J.act("travel", state(r, "fetchstatus"))));
        s.route("/travel/impush", r -> J.ok("travel", J.act("travel", state(r, "impush"))));
        s.route("/travel/showsuitcase", TravelApi::suitcase);
        s.route("/travel/syncsuitcase", r -> {
            readSuitcase(r, r.acc.suitcase);
            return J.ok("travel", J.act("travel", J.o("act_name", "syncsuitcase", "suitcase", packed(r.acc.suitcase))));
        });
        s.route("/travel/starttravel", TravelApi::start);
        s.route("/travel/aftertravel", TravelApi::after);
        s.route("/travel/setguidestage", r -> {
            r.acc.guideStage = r.p("stage");
            return J.ok("travel", J.act("travel", state(r, "setguidestage")));
        });
        s.route("/travel/msgboard", TravelApi::board);
        s.route("/travel/missyou", r -> {
            int times = r.i("clk_times", 1);
            String where = r.acc.destination.isEmpty() ? "路上" : r.acc.destination;
            return J.ok("travel", J.act("travel_missyou", J.o("msg_text", "我在" + where + "也想你！这是你第" + times + "次想我啦",
                    "msg_id", 100 + times, "clk_times", times)));
        });
        s.route("/travel/msgstatus", r -> {
            List<Object> out = new ArrayList<>();
            JsonElement keys = r.json != null && r.json.isJsonObject() ? r.json.getAsJsonObject().get("msg_keys") : null;
            if (keys != null && keys.isJsonArray()) {
                for (JsonElement k : keys.getAsJsonArray()) {
                    String key = k.isJsonNull() ? "" : k.getAsString();
                    out.add(J.o("msg_key", key, "msg_type", r.acc.travelMsgTypes.getOrDefault(key, 0), "selected", r.acc.travelMsgs.containsKey(key),
                            "event_round", r.acc.travelMsgs.getOrDefault(key, 0), "is_changed", r.acc.travelMsgs.containsKey(key)));
                }
            }
            return J.ok("travel", J.act("travel_msgstatus", J.o("msg_status", out)));
        });
        s.route("/travel/msgprobe", r -> J.ok("travel", J.act("travel_msgprobe", J.o("msg_info", J.o("msg_key", r.p("msg_key"),
                "msg_status", r.acc.travelMsgs.getOrDefault(r.p("msg_key"), 0))))));
        s.route("/travel/msgupload", TravelApi::upload);
    }

    /** The time-travel scene the app downloads (assistant/timetravelModel of /update): the destinations a trip goes to. */
    static byte[] scene() {
        return ("TimeTravel scene\n" + String.join("\n", PLACES)).getBytes(java.nio.charset.StandardCharsets.UTF_8);
    }

    static int quality(Catalog.Item it) {
        return switch (it.quality()) {
            case "稀有" -> 1;
            case "罕见" -> 2;
            default -> 0;
        };
    }

    static List<Object> events(Catalog.Item it) {
        if (it.event().isEmpty()) return List.of();
        int value = Math.max(it.power(), it.luck());
        return List.of(J.o("prpeType", "travel", "columnName", it.event(), "columnValue", value, "effectId", Integer.toString(it.id()),
                "effectVerb", it.event(), "effectContent", it.name(), "effectValue", value));
    }

    /** The travel side of a good (TimeTravelInfo in the mall). */
    static Map<String, Object> travelInfo(Catalog.Item it) {
        return J.o("tabId", it.type(), "power", it.power(), "luck", it.luck(), "intro", it.name(), "property", events(it),
                "resStatus", J.o("canUsed", true, "clickToast", ""), "maxNumInBag", 5);
    }

    static Map<String, Object> state(LocalServer.Req r, String act) {
        Account a = r.acc;
        a.travelTick(r.now());
        String toast = a.travelStatus == 2 ? "正在" + a.destination + "旅行" : a.travelStatus == 3 ? "从" + a.destination + "回来啦" : "";
        return J.o("act_name", act, "guide_stage", a.guideStage, "travel_status", a.travelStatus, "travel_id", a.travelId,
                "is_limited", false, "destination", a.destination, "travel_toast", toast, "limit_toast", "", "pandora_box", null);
    }

    private static List<Object> packed(Map<Integer, Integer> bag) {
        List<Object> out = new ArrayList<>();
        bag.forEach((id, n) -> out.add(J.o("tabId", Integer.toString(Catalog.item(id).type()), "resId", Integer.toString(id), "resNum", n)));
        return out;
    }

    /** Reads {suitcase:[{tabId, resId, resNum}]}, keeping only travel goods, at most what the depot holds. */
    private static void readSuitcase(LocalServer.Req r, Map<Integer, Integer> into) {
        into.clear();
        JsonElement list = r.json != null && r.json.isJsonObject() ? r.json.getAsJsonObject().get("suitcase") : null;
        if (list == null || !list.isJsonArray()) return;
        for (JsonElement e : list.getAsJsonArray()) {
            JsonObject o = e.getAsJsonObject();
            Catalog.Item it = Catalog.item(o.get("resId").getAsInt());
            int n = o.has("resNum") ? o.get("resNum").getAsInt() : 1;
            if (it != null && it.fr().equals("travel") && n > 0) into.put(it.id(), Math.min(n, r.acc.count(it.id())));
        }
    }

    private static Object suitcase(LocalServer.Req r) {
        Account a = r.acc;
        int tab = r.i("tabId", 0);
        List<String> allowed = r.p("resWhitelist").isEmpty() ? null : Arrays.asList(r.p("resWhitelist").split(","));
        List<Object> bag = new ArrayList<>();
        for (Catalog.Item it : Catalog.of("travel", tab)) {
            if (a.count(it.id()) <= 0) continue;
            boolean usable = allowed == null || allowed.contains(Integer.toString(it.id()));
            bag.add(J.o("resId", Integer.toString(it.id()), "resName", it.name(), "resImg", Catalog.img(r, it.id()),
                    "resNum", a.count(it.id()), "tabId", Integer.toString(tab), "power", it.power(), "luck", it.luck(),
                    "quality", quality(it), "intro", it.name(), "property", events(it),
                    "resStatus", J.o("canUsed", usable, "clickToast", usable ? "" : "这次用不上它"), "maxNumInBag", 5));
        }
        int power = 0;
        for (Map.Entry<Integer, Integer> e : a.suitcase.entrySet()) power += Catalog.item(e.getKey()).power() * e.getValue();
        return J.ok("travel", J.act("travel", J.o("act_name", "showsuitcase",
                "suitcase_info", J.o("suitcase", packed(a.suitcase), "power", power),
                "depot_info", J.o("name", Catalog.typeName("travel", tab), "version", r.p("version"), "myBag", bag, "storeTab", "travel"))));
    }

    /** Starting a trip uses up the packed goods; without power (food) there is no trip, and one trip at a time. */
    private static Object start(LocalServer.Req r) {
        Account a = r.acc;
        a.travelTick(r.now());
        Map<Integer, Integer> bag = new LinkedHashMap<>();
        readSuitcase(r, bag);
        String status = "0", error = "";
        int power = 0;
        for (Map.Entry<Integer, Integer> e : bag.entrySet()) power += Catalog.item(e.getKey()).power() * e.getValue();
        if (a.travelStatus != 1) {
            status = "-4";
            error = "小助手还在旅行中";
        } else if (power <= 0) {
            status = "-1";
            error = "至少带上一份能量才能出发";
        } else {
            bag.forEach(a::take);
            a.packed.clear();
            a.packed.putAll(bag);
            a.suitcase.clear();
            a.travelId++;
            a.travelStatus = 2;
            a.destination = PLACES[a.travelId % PLACES.length];
            a.travelEnd = r.now() + TRIP_SECONDS * 1000;
            a.event(r, "travel", 10);
        }
        return J.ok("travel", J.act("travel", J.o("act_name", "starttravel", "status", status, "err_info", error,
                "travel_id", a.travelId, "pandora_box", status.equals("0") ? J.o("toast", "出发去" + a.destination + "啦") : null)));
    }

    /** The reward of a finished trip: distance from the packed power, coins from distance and luck, a souvenir when lucky. */
    private static Object after(LocalServer.Req r) {
        Account a = r.acc;
        a.travelTick(r.now());
        if (a.travelStatus != 3) return J.fail(-1, "旅行还没有结束");
        int power = 0, luck = 0;
        for (Map.Entry<Integer, Integer> e : a.packed.entrySet()) {
            power += Catalog.item(e.getKey()).power() * e.getValue();
            luck += Catalog.item(e.getKey()).luck() * e.getValue();
        }
        int distance = power * 12, coins = distance / 10 + luck;
        a.coins += coins;
        List<Object> items = new ArrayList<>();
        if (luck > 0) {
            Catalog.Item hat = Catalog.item(321);
            a.add(hat.id(), 1);
            items.add(J.o("assistant", J.say("travel", "我给你带了" + hat.name()),
                    "na", J.act("na", J.o("item_icon", Catalog.img(r, hat.id()), "item_name", hat.name(),
                            "item_instruction", "在" + a.destination + "找到的", "item_quality", hat.quality(),
                            "item_tips", "已放进仓库", "share_msg", "我从" + a.destination + "带回了" + hat.name()))));
        }
        String place = a.destination;
        a.travelStatus = 1;
        a.packed.clear();
        return J.ok("travel", J.coins(a), J.act("travel_finished", J.o(
                "introduction", J.o("assistant", J.say("travel", "我从" + place + "回来啦！")),
                "mileage", J.o("assistant", J.say("travel", "这次走了" + distance + "公里"),
                        "na", J.act("na", J.o("distance", distance, "coins", coins, "share_msg", "去" + place + "走了" + distance + "公里"))),
                "items", items,
                "achievement", List.of(J.o("na", J.act("na", J.o("achievement_name", "第" + a.travelId + "次旅行",
                        "achievement_icon", r.base() + "/img/achievement" + a.travelId + ".png", "achievement_icon_back", r.base() + "/img/achievement.png",
                        "achievement_tips", "去过" + place, "achievement_quality", "", "share_msg", "我完成了第" + a.travelId + "次旅行")))))));
    }

    /** Notes the assistant leaves during a trip: one more for each third of the trip that has passed. */
    private static Object board(LocalServer.Req r) {
        Account a = r.acc;
        a.travelTick(r.now());
        List<Object> msgs = new ArrayList<>();
        if (a.travelStatus != 1) {
            long start = a.travelEnd - TRIP_SECONDS * 1000;
            long passed = Math.min(3, (r.now() - start) * 3 / Math.max(1, TRIP_SECONDS * 1000) + 1);
            String[] notes = {"我到" + a.destination + "啦", "这里的风景真好看", "我准备回家啦"};
            for (int i = 0; i < passed; i++) msgs.add(J.o("msg_text", notes[i], "msg_id", i + 1, "clk_times", 0));
        }
        return J.ok("travel", J.act("travel_msgboard", J.o("msgboard", msgs)));
    }

    /**
     * A choice or a sent good during the trip: remembered by message key with its type and round (a postcard's round
     * goes up as it is viewed and packed up), which msgstatus reports back; a sent good leaves the depot.
     */
    private static Object upload(LocalServer.Req r) {
        Account a = r.acc;
        JsonObject body = r.json != null && r.json.isJsonObject() ? r.json.getAsJsonObject() : new JsonObject();
        JsonObject params = body.has("params") && body.get("params").isJsonObject() ? body.getAsJsonObject("params") : new JsonObject();
        String key = params.has("msg_key") && !params.get("msg_key").isJsonNull() ? params.get("msg_key").getAsString() : "";
        int type = body.has("type") && !body.get("type").isJsonNull() ? body.get("type").getAsInt() : 0;
        if (params.has("item") && params.get("item").isJsonObject()) {
            JsonElement id = params.getAsJsonObject("item").get("res_id");
            if (id != null && !id.isJsonNull() && !a.take(Integer.parseInt(id.getAsString()), 1)) return J.fail(-1, "仓库里没有这件道具");
        }
        JsonElement round = params.get("event_round");
        a.travelMsgs.put(key, round == null || round.isJsonNull() ? 1 : Math.max(1, round.getAsInt()));
        a.travelMsgTypes.put(key, type);
        return J.ok("travel", J.act("travel_msgupload", J.o("im_ret", "0", "ext_data", J.o("animation_type", type == 34 ? 1 : 0))));
    }
}
