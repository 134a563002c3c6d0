package com.baidu.voice.assistant.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The goods the server knows: house and dress items with their materials, travel goods, recipes and dye rules. */
final class Catalog {
    record Item(int id, String fr, int type, String name, String quality, int price, int sell, boolean material,
                int power, int luck, String event) {
    }

    record Recipe(int manualId, int product, Map<Integer, Integer> needs) {
    }

    record Dye(int cloth, int color, int num, int result) {
    }

    static final Map<Integer, Item> ITEMS = new LinkedHashMap<>();
    static final Map<Integer, Recipe> RECIPES = new LinkedHashMap<>();
    static final List<Dye> DYES = new ArrayList<>();
    static final int CLOVER = 901;
    static final String[] FRS = {"house", "dress", "travel"};

    static {
        // id|fr|type|name|quality|price|sell|material|power|luck|event
        String table = """
                101|house|1|米色壁纸||30|10|0
                102|house|1|星空壁纸|稀有|120|40|0
                111|house|2|木地板||30|10|0
                112|house|2|大理石地板|稀有|120|40|0
                121|house|3|布艺沙发||60|20|0
                122|house|3|书桌||50|15|0
                123|house|3|摇椅|罕见|0|60|0
                131|house|4|挂画||20|6|0
                141|house|5|台灯||20|6|0
                142|house|5|绿植||15|5|0
                151|house|6|木材||5|2|1
                152|house|6|布料||5|2|1
                153|house|6|金属||8|3|1
                901|house|6|四叶草|稀有|20|5|1
                201|dress|1|牛仔外套|罕见|0|50|0
                211|dress|2|粉色T恤||30|10|0
                212|dress|2|蓝色T恤||0|12|0
                213|dress|2|黄色T恤||0|12|0
                221|dress|3|帆布鞋||40|12|0
                231|dress|4|棒球帽||0|10|0
                241|dress|5|珍珠耳环|稀有|90|30|0
                251|dress|6|银项链||50|15|0
                261|dress|7|编织手链||25|8|0
                271|dress|10|短发||20|6|0
                281|dress|8|棉线||5|2|1
                282|dress|8|蓝色染料||8|3|1
                283|dress|8|黄色染料||8|3|1
                284|dress|8|纽扣||5|2|1
                301|travel|0|饭团||10|3|0|10|0|taste
                302|travel|0|能量饮料||20|6|0|25|0|taste
                311|travel|1|相机||40|12|0|0|5|get
                312|travel|1|地图||30|10|0|0|3|arrive
                321|travel|2|旅行帽||30|10|0|0|2|meet
                """;
        for (String line : table.strip().split("\n")) {
            String[] f = line.strip().split("\\|", -1);
            int power = f.length > 8 ? Integer.parseInt(f[8]) : 0;
            int luck = f.length > 9 ? Integer.parseInt(f[9]) : 0;
            Item it = new Item(Integer.parseInt(f[0]), f[1], Integer.parseInt(f[2]), f[3], f[4], Integer.parseInt(f[5]),
                    Integer.parseInt(f[6]), f[7].equals("1"), power, luck, f.length > 10 ? f[10] : "");
            ITEMS.put(it.id(), it);
        }
        recipe(1123, 123, 151, 3, 152, 2);
        recipe(1122, 122, 151, 2, 153, 1);
        recipe(1201, 201, 281, 3, 284, 2);
        recipe(1231, 231, 281, 2, 284, 1);
        DYES.add(new Dye(211, 282, 1, 212));
        DYES.add(new Dye(211, 283, 1, 213));
        DYES.add(new Dye(212, 283, 1, 213));
        DYES.add(new Dye(213, 282, 1, 212));
    }

    private Catalog() {
    }

    private static void recipe(int manualId, int product, int... needs) {
        Map<Integer, Integer> m = new LinkedHashMap<>();
        for (int i = 0; i < needs.length; i += 2) m.put(needs[i], needs[i + 1]);
        RECIPES.put(manualId, new Recipe(manualId, product, m));
    }

    static Item item(int id) {
        return ITEMS.get(id);
    }

    static String typeName(String fr, int type) {
        String[] names = switch (fr) {
            case "house" -> new String[]{"手册", "壁纸", "地板", "家具", "挂饰", "摆件", "素材"};
            case "dress" -> new String[]{"手册", "外套", "上衣", "鞋子", "帽子", "耳环", "项链", "手链", "素材", "套装", "头发"};
            default -> new String[]{"能量", "道具", "装扮"};
        };
        return type >= 0 && type < names.length ? names[type] : "";
    }

    /** The depot tabs of a space, in the order the app shows them. */
    static int[] types(String fr) {
        return switch (fr) {
            case "house" -> new int[]{3, 1, 2, 5, 4, 6};
            case "dress" -> new int[]{2, 1, 3, 4, 5, 6, 7, 10, 8};
            default -> new int[]{0, 1, 2};
        };
    }

    static int materialType(String fr) {
        return fr.equals("dress") ? 8 : 6;
    }

    static List<Item> of(String fr, int type) {
        List<Item> out = new ArrayList<>();
        for (Item it : ITEMS.values()) if (it.fr().equals(fr) && (type < 0 || it.type() == type)) out.add(it);
        return out;
    }

    static String img(LocalServer.Req r, int id) {
        return r.base() + "/img/res" + id + ".png";
    }

    /** What decomposing an item gives back: its recipe's materials, else one of its space's first material. */
    static Map<Integer, Integer> split(int id) {
        for (Recipe rc : RECIPES.values()) if (rc.product() == id) return rc.needs();
        Item it = item(id);
        Map<Integer, Integer> m = new LinkedHashMap<>();
        if (it == null || it.material() || it.fr().equals("travel")) return m;
        m.put(of(it.fr(), materialType(it.fr())).get(0).id(), it.quality().isEmpty() ? 1 : 2);
        return m;
    }

    /** An item's model; its bundle (matUrl) is served by Pages.fallback. */
    static Map<String, Object> model(LocalServer.Req r, Item it) {
        return J.o("id", it.id(), "type", it.type(), "typeId", it.type(), "name", it.fr() + "_" + it.id(), "resName", it.name(),
                "baseModelVersion", "1.0.0.0", "matUrl", r.base() + "/model/" + it.fr() + "_" + it.id() + ".ab", "matVersion", "1.0.0.0");
    }

    /** A goods entry as the decoration depot (GoodsBean) and gift popups read it. */
    static Map<String, Object> goods(LocalServer.Req r, Item it, int num) {
        return J.o("resId", it.id(), "typeId", it.type(), "resNum", num, "resName", it.name(), "style", "",
                "quality", it.quality(), "resImg", img(r, it.id()), "locked", false, "isMaterial", it.material(),
                "isPackaged", false, "updateVersion", "1.0.0.0", "clickToast", it.name(),
                "modelInfo", it.material() ? null : model(r, it));
    }

    /** A material line of a recipe, as MaterialBean and MaterialDataBean read it. */
    static Map<String, Object> material(LocalServer.Req r, int id, int need, int have) {
        Item it = item(id);
        return J.o("resId", id, "resName", it.name(), "needNum", need, "inDepotNum", have, "typeId", it.type(),
                "resSmallImg", img(r, id), "quality", it.quality(), "showNum", need);
    }
}
