package com.baidu.voice.assistant.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The mall: goods by tab (buy scene: what the store sells; sale scene: what the account owns), buying and selling. */
final class StoreApi {
    static final String[][] MAIN_TABS = {{"1", "house", "家居"}, {"2", "dress", "服饰"}, {"3", "travel", "旅行"}};

    private StoreApi() {
    }

    static void routes(LocalServer s) {
        s.route("/store/display", StoreApi::display);
        s.route("/store/buy", r -> trade(r, true));
        s.route("/store/sell", r -> trade(r, false));
    }

    private static Object display(LocalServer.Req r) {
        Account a = r.acc;
        String scene = r.p("scene").equals("sale") ? "sale" : "buy";
        String[] main = MAIN_TABS[0];
        for (String[] t : MAIN_TABS) if (t[0].equals(r.p("tab")) || t[1].equals(r.p("tab"))) main = t;
        String fr = main[1];
        List<Object> mainTabs = new ArrayList<>();
        for (String[] t : MAIN_TABS) {
            mainTabs.add(J.o("typeId", Integer.parseInt(t[0]), "type", t[1], "typeName", t[2],
                    "check_img", r.base() + "/img/tab_" + t[1] + "_on.png", "uncheck_img", r.base() + "/img/tab_" + t[1] + ".png"));
        }
        List<Object> subTabs = new ArrayList<>();
        List<Object> depot = new ArrayList<>();
        for (int type : Catalog.types(fr)) {
            List<Object> goods = new ArrayList<>();
            for (Catalog.Item it : Catalog.of(fr, type)) {
                int have = a.count(it.id());
                if (scene.equals("buy") ? it.price() > 0 : have > 0) goods.add(goods(r, it, scene, Integer.parseInt(main[0])));
            }
            String name = Catalog.typeName(fr, type);
            subTabs.add(J.o("typeId", type, "typeName", name, "check_img", "", "uncheck_img", "", "isSelect", false, "isImg", false));
            depot.add(J.o("typeId", type, "typeName", name, "scene", scene, "defaultEle", 0, "isFull", false,
                    "modelDepth", 0, "hasNew", false, "resInfos", goods, "moreUrl", ""));
        }
        return J.ok("store", J.act("store_display", J.o("version", Integer.toString(a.depotVersion), "scene", scene,
                "chooseMainTabId", Integer.parseInt(main[0]), "maintab_list", mainTabs, "hasSubTab", true,
                "subtab_list", subTabs, "depot_info", depot, "totalCoin", a.coins)));
    }

    static Map<String, Object> goods(LocalServer.Req r, Catalog.Item it, String scene, int mainType) {
        Map<String, Object> g = J.o("resId", it.id(), "resName", it.name(), "scene", scene, "resNum", r.acc.count(it.id()),
                "quality", it.quality(), "clickToast", it.name(), "resImg", Catalog.img(r, it.id()),
                "mainTypeId", mainType, "subTypeId", it.type(), "type", it.fr(), "isMaterial", it.material(),
                "isGiftPack", false, "updateVersion", "1.0.0.0",
                "modelInfo", it.material() ? null : J.o("id", it.id(), "type", it.type(), "name", it.fr() + "_" + it.id()),
                "store", J.o("cardInfo", J.o("des", it.name(), "application", it.material() ? "制作和随机合成的素材" : "可以用来装扮"),
                        "priceInfo", J.o("hasDiscount", false, "originalPurchasePrice", it.price(), "discountPurchasePrice", it.price(),
                                "originalSellPrice", it.sell(), "discountType", "")));
        if (it.fr().equals("travel")) g.put("timeTravelInfo", TravelApi.travelInfo(it));
        return g;
    }

    /** Buying costs price x count and fails without enough coins; selling needs the goods and pays their sell price. */
    private static Object trade(LocalServer.Req r, boolean buy) {
        Account a = r.acc;
        Catalog.Item it = Catalog.item(r.i("resId", -1));
        int num = Math.max(1, r.i("num", 1));
        String id = buy ? "store_buy" : "store_sell";
        String error = null;
        int gain = 0;
        if (it == null || (buy && it.price() <= 0)) {
            error = buy ? "这件商品不在售" : "这件物品不能出售";
        } else if (buy) {
            int cost = it.price() * num;
            if (a.coins < cost) error = "星星不够，快去赚些星星吧~";
            else {
                a.coins -= cost;
                a.add(it.id(), num);
                a.event(r, "store_buy", 2);
            }
        } else if (!a.take(it.id(), num)) {
            error = "数量不足，无法出售";
        } else {
            gain = it.sell() * num;
            a.coins += gain;
        }
        List<Object> res = new ArrayList<>();
        if (it != null) {
            res.add(J.o("resId", it.id(), "type", it.fr(), "num", num, "totalNum", a.count(it.id()), "resName", it.name(),
                    "resImg", Catalog.img(r, it.id()), "quality", it.quality(), "timeTravelInfo", TravelApi.travelInfo(it)));
        }
        return J.ok("store", J.act(id, J.o("status", error == null ? 0 : -1, "message", error == null ? "" : error,
                "resInfo", res, "needUpdateDisplayInfo", error == null, "obtainCoin", gain, "totalCoin", a.coins)), J.coins(a));
    }
}
