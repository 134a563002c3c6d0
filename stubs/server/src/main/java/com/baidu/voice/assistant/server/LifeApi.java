package com.baidu.voice.assistant.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/**
 * House and dress: depots and the current decoration, making from manuals (materials are used up), random making with
 * clovers, dyeing, decomposing, saving the decoration, surprise awards and gifts between accounts.
 */
final class LifeApi {
    private LifeApi() {
    }

    static void routes(LocalServer s) {
        s.route("/life/decorate", LifeApi::decorate);
        s.route("/life/make", LifeApi::make);
        s.route("/life/makecontent", r -> content(r, "make_content", false));
        s.route("/life/randmakecontent", r -> content(r, "rand_make_content", true));
        s.route("/life/randmakepr", r -> {
            String fr = fr(r);
            return J.ok(fr, J.act(fr, odds(fr, ids(r).size(), r.i("cloverNum", 0))));
        });
        s.route("/life/randmake", LifeApi::randMake);
        s.route("/life/dyeingcontent", LifeApi::dyeContent);
        s.route("/life/dyeing", LifeApi::dye);
        s.route("/life/splitInfo", r -> split(r, false));
        s.route("/life/split", r -> split(r, true));
        s.route("/life/save", LifeApi::save);
        s.route("/life/surprise", LifeApi::surprise);
        s.route("/life/giftsend", LifeApi::giftSend);
        s.route("/life/giftinfo", LifeApi::giftInfo);
        s.route("/life/giftrecv", LifeApi::giftRecv);
    }

    static String fr(LocalServer.Req r) {
        return r.p("fr").equals("dress") || r.p("type").equals("dress") ? "dress" : "house";
    }

    /** Where a decoration is kept: the house one per room (the spaceId the app sends, else the room saved last). */
    static String space(Account a, String fr, String spaceId) {
        return fr.equals("house") ? "house:" + (spaceId.isEmpty() ? a.space : spaceId) : fr;
    }

    /** The decoration saved for a space, as a list of models. */
    static List<Object> current(Account a, String fr, String spaceId) {
        JsonElement e = J.parse(a.models.getOrDefault(space(a, fr, spaceId), "[]"));
        List<Object> out = new ArrayList<>();
        if (e != null && e.isJsonArray()) for (JsonElement m : e.getAsJsonArray()) out.add(m);
        return out;
    }

    private static int used(List<Object> models, int type) {
        for (Object m : models) {
            JsonObject o = ((JsonElement) m).isJsonObject() ? ((JsonElement) m).getAsJsonObject() : new JsonObject();
            if (o.has("type") && o.has("id") && o.get("type").getAsInt() == type) return o.get("id").getAsInt();
        }
        return -1;
    }

    private static Object decorate(LocalServer.Req r) {
        String fr = fr(r);
        return J.ok(fr, J.act(fr, decorateData(r, fr)));
    }

    /** The depot of a space by tab, with manuals and what is in use, and the saved decoration (HomeBean). */
    static Map<String, Object> decorateData(LocalServer.Req r, String fr) {
        Account a = r.acc;
        List<Object> models = current(a, fr, r.p("spaceId"));
        List<Object> depot = new ArrayList<>();
        for (int type : Catalog.types(fr)) {
            List<Object> goods = new ArrayList<>();
            for (Catalog.Item it : Catalog.of(fr, type)) if (a.count(it.id()) > 0) goods.add(Catalog.goods(r, it, a.count(it.id())));
            List<Object> manuals = new ArrayList<>();
            for (int m : a.manuals) {
                Catalog.Recipe rc = Catalog.RECIPES.get(m);
                Catalog.Item p = Catalog.item(rc.product());
                if (!p.fr().equals(fr) || p.type() != type) continue;
                List<Object> mats = new ArrayList<>();
                rc.needs().forEach((id, n) -> mats.add(Catalog.material(r, id, n, a.count(id))));
                manuals.add(J.o("manualId", m, "typeId", type, "productName", p.name(), "quality", p.quality(),
                        "manualImg", Catalog.img(r, p.id()), "materialInfos", mats, "clickToast", "集齐材料就能制作" + p.name()));
            }
            depot.add(J.o("typeId", type, "typeName", Catalog.typeName(fr, type), "hasNew", a.fresh.remove(fr + ":" + type),
                    "isFull", false, "mutexInfos", List.of(), "cleanAttribute", false, "modelDepth", 0,
                    "defaultEle", used(models, type), "myBag", J.o("resInfos", goods, "manualInfos", manuals)));
        }
        return J.o("act_name", "decorate", "version", Integer.toString(a.depotVersion), "current_model", models, "depot_info", depot);
    }

    static Map<String, Object> newRes(LocalServer.Req r, Catalog.Item it, int num) {
        return J.o("resId", it.id(), "resName", it.name(), "resNum", num, "quality", it.quality(), "resImg", Catalog.img(r, it.id()),
                "resUrl", "", "typeId", it.type(), "isMaterial", it.material(), "modelInfo", it.material() ? null : Catalog.model(r, it));
    }

    /** Makes a manual's product; the materials it needs are used up. */
    private static Object make(LocalServer.Req r) {
        Account a = r.acc;
        Catalog.Recipe rc = Catalog.RECIPES.get(r.i("manualId", -1));
        if (rc == null || !a.manuals.contains(rc.manualId())) return J.fail(-1, "没有这本手册");
        for (Map.Entry<Integer, Integer> e : rc.needs().entrySet()) {
            if (a.count(e.getKey()) < e.getValue()) return J.fail(-1, "材料不足");
        }
        rc.needs().forEach(a::take);
        Catalog.Item p = Catalog.item(rc.product());
        a.add(p.id(), 1);
        a.event(r, "make", 5);
        return J.ok(p.fr(), J.act(p.fr(), J.o("act_name", "make", "resId", Integer.toString(p.id()),
                "typeId", Integer.toString(p.type()), "fr", p.fr(), "newResInfo", newRes(r, p, a.count(p.id())))));
    }

    /** The make and random-make panels: manuals with what the depot holds, or the goods that can be combined. */
    private static Object content(LocalServer.Req r, String act, boolean random) {
        Account a = r.acc;
        String fr = fr(r);
        List<Object> depot = new ArrayList<>();
        for (int type : Catalog.types(fr)) {
            List<Object> goods = new ArrayList<>();
            List<Object> manuals = new ArrayList<>();
            if (random) {
                for (Catalog.Item it : Catalog.of(fr, type)) {
                    if (a.count(it.id()) <= 0 || it.id() == Catalog.CLOVER) continue;
                    goods.add(J.o("resId", it.id(), "resName", it.name(), "resNum", a.count(it.id()), "quality", it.quality(),
                            "clickToast", it.name(), "resImg", Catalog.img(r, it.id()), "locked", false, "typeId", type,
                            "isMaterial", it.material(), "isPackaged", false, "modelInfo", it.material() ? null : Catalog.model(r, it)));
                }
            } else {
                for (int m : a.manuals) {
                    Catalog.Recipe rc = Catalog.RECIPES.get(m);
                    Catalog.Item p = Catalog.item(rc.product());
                    if (!p.fr().equals(fr) || p.type() != type) continue;
                    List<Object> mats = new ArrayList<>();
                    rc.needs().forEach((id, n) -> mats.add(Catalog.material(r, id, n, a.count(id))));
                    manuals.add(J.o("manualId", m, "productName", p.name(), "quality", p.quality(), "clickToast", p.name(),
                            "manualImg", Catalog.img(r, p.id()), "typeId", type, "holdings", 1, "materialInfos", mats));
                }
            }
            depot.add(J.o("typeId", type, "typeName", Catalog.typeName(fr, type), "defaultEle", 0, "cleanAttribute", false,
                    "isFull", false, "modelDepth", 0, "hasNew", false, "myBag", J.o("resInfos", goods, "manualInfos", manuals)));
        }
        Map<String, Object> data = J.o("act_name", act, "version", Integer.toString(a.depotVersion), "depot_info", depot);
        if (random) data.put("clover_info", J.o("cloverId", Catalog.CLOVER, "inDepotNum", a.count(Catalog.CLOVER)));
        return J.ok(fr, J.act(fr, data));
    }

    /** The resIdList the app sends: {"0": id, "1": id, ...}. */
    private static List<Integer> ids(LocalServer.Req r) {
        List<Integer> out = new ArrayList<>();
        JsonElement e = J.parse(r.p("resIdList"));
        if (e != null && e.isJsonObject()) for (var en : e.getAsJsonObject().entrySet()) out.add(en.getValue().getAsInt());
        return out;
    }

    /** Odds of a random make: each good and each clover raise success; clovers also lift the quality. */
    static Map<String, Object> odds(String fr, int goods, int clovers) {
        double success = Math.min(1.0, goods == 0 ? 0 : 0.2 + 0.08 * goods + 0.1 * clovers);
        double rare = Math.min(0.4, 0.1 + 0.05 * clovers), unusual = Math.min(0.3, 0.05 + 0.05 * clovers);
        return J.o("act_name", "rand_make_pr", "success_pr", (float) success, "normal_pr", (float) (1 - rare - unusual),
                "unusual_pr", (float) unusual, "rare_pr", (float) rare, "legend_pr", 0f, "orphan_pr", 0f, "fr", fr);
    }

    private static Object randMake(LocalServer.Req r) {
        Account a = r.acc;
        String fr = fr(r);
        List<Integer> ids = ids(r);
        int clovers = Math.max(0, r.i("cloverNum", 0));
        Map<Integer, Integer> need = new LinkedHashMap<>();
        for (int id : ids) need.merge(id, 1, Integer::sum);
        need.merge(Catalog.CLOVER, clovers, Integer::sum);
        if (ids.isEmpty()) return J.fail(-1, "请先放入物品");
        for (Map.Entry<Integer, Integer> e : need.entrySet()) {
            if (e.getValue() > 0 && a.count(e.getKey()) < e.getValue()) return J.fail(-1, "材料不足");
        }
        need.forEach(a::take);
        Map<String, Object> odds = odds(fr, ids.size(), clovers);
        Random rnd = new Random(r.now() ^ a.depotVersion);
        List<Object> made = new ArrayList<>();
        boolean ok = rnd.nextDouble() < ((Number) odds.get("success_pr")).doubleValue();
        if (ok) {
            double q = rnd.nextDouble();
            String quality = q < ((Number) odds.get("rare_pr")).doubleValue() ? "稀有"
                    : q < ((Number) odds.get("rare_pr")).doubleValue() + ((Number) odds.get("unusual_pr")).doubleValue() ? "罕见" : "";
            List<Catalog.Item> pool = new ArrayList<>();
            for (Catalog.Item it : Catalog.of(fr, -1)) if (!it.material() && it.quality().equals(quality)) pool.add(it);
            if (pool.isEmpty()) for (Catalog.Item it : Catalog.of(fr, -1)) if (!it.material()) pool.add(it);
            Catalog.Item got = pool.get(rnd.nextInt(pool.size()));
            a.add(got.id(), 1);
            made.add(newRes(r, got, a.count(got.id())));
        }
        a.event(r, "make", 5);
        return J.ok(fr, J.act(fr, J.o("act_name", "rand_make_result", "status", "0", "fr", fr,
                "makeResult", ok ? "0" : "1", "newResInfos", made)));
    }

    private static String color(Catalog.Item it) {
        return it.name().startsWith("蓝") ? "#4A90E2" : it.name().startsWith("黄") ? "#F5C400" : "#F48FB1";
    }

    private static List<Object> rules(LocalServer.Req r, int cloth) {
        List<Object> out = new ArrayList<>();
        for (Catalog.Dye d : Catalog.DYES) {
            if (d.cloth() != cloth) continue;
            Catalog.Item c = Catalog.item(d.color());
            out.add(J.o("color", color(c), "colorId", d.color(), "colorNum", d.num(), "colorName", c.name(), "result", d.result(),
                    "resultImg", Catalog.img(r, d.result()), "inDepotNum", r.acc.count(d.color()), "colorImg", Catalog.img(r, d.color())));
        }
        return out;
    }

    private static Object dyeContent(LocalServer.Req r) {
        Account a = r.acc;
        List<Object> info = new ArrayList<>();
        for (int type : Catalog.types("dress")) {
            List<Object> cloths = new ArrayList<>();
            for (Catalog.Item it : Catalog.of("dress", type)) {
                if (a.count(it.id()) <= 0 || rules(r, it.id()).isEmpty()) continue;
                cloths.add(J.o("resId", it.id(), "typeId", type, "resImg", Catalog.img(r, it.id()), "resColor", color(it),
                        "resNum", a.count(it.id()), "dyeingRule", rules(r, it.id())));
            }
            if (!cloths.isEmpty()) {
                info.add(J.o("typeId", type, "typeName", Catalog.typeName("dress", type), "myBag", J.o("resInfos", cloths)));
            }
        }
        return J.ok("dress", J.act("dress", J.o("act_name", "dyeing_content", "dyeing_info", info)));
    }

    /** Dyeing uses up one cloth and the dye it needs and gives the dyed cloth. */
    private static Object dye(LocalServer.Req r) {
        Account a = r.acc;
        int cloth = r.i("resId", -1), color = r.i("colorId", -1);
        Catalog.Dye d = Catalog.DYES.stream().filter(x -> x.cloth() == cloth && x.color() == color).findFirst().orElse(null);
        if (d == null) return J.fail(-1, "这件衣服不能染这个颜色");
        if (a.count(cloth) < 1 || a.count(color) < d.num()) return J.fail(-1, "材料不足");
        a.take(cloth, 1);
        a.take(color, d.num());
        a.add(d.result(), 1);
        a.event(r, "make", 5);
        Catalog.Item res = Catalog.item(d.result());
        return J.ok("dress", J.act("dress", J.o("act_name", "dyeing_result", "new_res", J.o("newResId", res.id(),
                "newResImg", Catalog.img(r, res.id()), "newResName", res.name(), "newResColor", color(res),
                "dyeingRule", rules(r, res.id())))));
    }

    /** splitInfo tells what decomposing gives; split uses the item up and adds those materials. */
    private static Object split(LocalServer.Req r, boolean doIt) {
        Account a = r.acc;
        Catalog.Item it = Catalog.item(r.i("resId", -1));
        Map<Integer, Integer> parts = it == null ? Map.of() : Catalog.split(it.id());
        if (parts.isEmpty()) return J.fail(-1, "这件物品不能分解");
        if (doIt) {
            if (!a.take(it.id(), 1)) return J.fail(-1, "仓库里没有这件物品");
            parts.forEach(a::add);
        }
        List<Object> info = new ArrayList<>();
        parts.forEach((id, n) -> info.add(Catalog.material(r, id, n, a.count(id))));
        return J.ok(it.fr(), J.act(it.fr(), J.o("act_name", doIt ? "split" : "split_info", "resId", it.id(),
                "typeId", it.type(), "fr", it.fr(), "splitInfo", info)));
    }

    private static Object save(LocalServer.Req r) {
        Account a = r.acc;
        String models = r.p("modelInfo");
        JsonElement e = J.parse(models);
        if (e == null || !e.isJsonArray()) return J.fail(-1, "装扮数据不对");
        String fr = fr(r);
        for (JsonElement m : e.getAsJsonArray()) {
            if (m.isJsonObject() && m.getAsJsonObject().has("name")) {
                String n = m.getAsJsonObject().get("name").getAsString();
                if (n.startsWith("dress_")) fr = "dress";
                else if (n.startsWith("house_")) fr = "house";
                break;
            }
        }
        if (fr.equals("house") && r.i("spaceId", 0) > 0) a.space = Integer.toString(r.i("spaceId", 0));
        a.models.put(space(a, fr, ""), models);
        a.event(r, "decorate", 3);
        List<Object> elements = new ArrayList<>();
        for (JsonElement m : e.getAsJsonArray()) {
            Catalog.Item it = m.isJsonObject() && m.getAsJsonObject().has("id") ? Catalog.item(m.getAsJsonObject().get("id").getAsInt()) : null;
            if (it != null) elements.add(J.o("resId", it.id(), "needNum", 1, "resName", it.name(), "resSmallImg", Catalog.img(r, it.id()),
                    "quality", it.quality()));
        }
        return J.ok(fr, J.act(fr, J.o("act_name", "save", "version", Integer.toString(a.depotVersion), "elementInfos", elements)));
    }

    /** A surprise grants one good per token: which one follows from the token. */
    private static Object surprise(LocalServer.Req r) {
        Account a = r.acc;
        String token = r.p("token").isEmpty() ? r.p("scene") + r.p("timeStamp") : r.p("token");
        if (!a.surprises.add(token)) return J.fail(-1, "这个惊喜已经领过了");
        List<Catalog.Item> pool = new ArrayList<>();
        for (Catalog.Item it : Catalog.ITEMS.values()) if (!it.material() && !it.fr().equals("travel")) pool.add(it);
        Catalog.Item it = pool.get(Math.floorMod(token.hashCode(), pool.size()));
        a.add(it.id(), 1);
        return J.ok("award", J.act("award", J.o("resId", it.id(), "resNum", 1, "resName", it.name(), "resType", it.fr(),
                "typeId", it.type(), "typeName", Catalog.typeName(it.fr(), it.type()), "description", "送你一件" + it.name(),
                "quality", it.quality(), "isManual", false, "resImg", Catalog.img(r, it.id()), "modelInfo", Catalog.model(r, it))), J.coins(a));
    }

    private static Object giftSend(LocalServer.Req r) {
        Account a = r.acc;
        Catalog.Item it = Catalog.item(r.i("resId", -1));
        int num = Math.max(1, r.i("resNum", 1));
        if (it == null || !a.take(it.id(), num)) return J.fail(-1, "仓库里的数量不够");
        String id = UUID.randomUUID().toString().substring(0, 8), token = Integer.toHexString(new Random().nextInt());
        String ts = Long.toString(r.now() / 1000);
        r.srv.gifts.put(id, J.o("from", a.key, "fromName", a.name, "resId", it.id(), "num", num, "token", token, "timeStamp", ts));
        a.event(r, "share", 2);
        String url = r.base() + "/assistant/gift?shareId=" + id + "&token=" + token + "&timeStamp=" + ts;
        return J.ok("share", J.act("share", J.o("tag", "send_gift", "share_url", url, "share_title", "送你一份礼物",
                "share_summary", (a.name.isEmpty() ? "好友" : a.name) + "送了你" + it.name() + "x" + num)));
    }

    static Map<String, Object> gift(LocalServer.Req r) {
        Map<String, Object> g = r.srv.gifts.get(r.p("shareId"));
        return g != null && g.get("token").equals(r.p("token")) ? g : null;
    }

    private static Object giftInfo(LocalServer.Req r) {
        Account a = r.acc;
        if (!r.p("data").isEmpty()) {
            if (!a.surprises.add("box:" + r.p("data"))) return J.fail(-1, "盲盒已经打开过了");
            List<Catalog.Item> pool = Catalog.of("house", -1);
            pool.removeIf(Catalog.Item::material);
            Catalog.Item it = pool.get(Math.floorMod(r.p("data").hashCode(), pool.size()));
            a.add(it.id(), 1);
            return J.ok("share", J.act("share", J.o("tag", "show_gift", "popupType", 2,
                    "furniture", J.o("img", Catalog.img(r, it.id()), "number", "1", "name", it.name()))));
        }
        Map<String, Object> g = gift(r);
        if (g == null) return J.fail(-1, "礼物不存在");
        Catalog.Item it = Catalog.item((int) g.get("resId"));
        String from = (String) g.get("fromName");
        return J.ok("share", J.act("share", J.o("tag", "show_gift", "popupType", 1,
                "user", J.o("headIcon", r.base() + "/img/user.png", "name", from.isEmpty() ? "好友" : from),
                "furniture", J.o("img", Catalog.img(r, it.id()), "number", g.get("num"), "name", it.name(), "quality", it.quality(),
                        "typeId", it.type(), "resId", it.id()),
                "text", "送给你的礼物，快收下吧")));
    }

    /** A gift can be received once, and not by the account that sent it. */
    private static Object giftRecv(LocalServer.Req r) {
        Account a = r.acc;
        Map<String, Object> g = gift(r);
        String toast;
        synchronized (r.srv.gifts) {
            toast = g == null ? "礼物不存在" : g.get("from").equals(a.key) ? "不能领取自己送出的礼物"
                    : g.containsKey("to") ? "礼物已经被领走了" : null;
            if (toast == null) g.put("to", a.key);
        }
        if (toast != null) return J.ok("share", J.act("share", J.o("tag", "recv_gift", "status", -1, "toast", toast)));
        Catalog.Item it = Catalog.item((int) g.get("resId"));
        a.add(it.id(), (int) g.get("num"));
        return J.ok("share", J.act("share", J.o("tag", "recv_gift", "status", 0, "type", it.fr(), "toast", "")));
    }
}
