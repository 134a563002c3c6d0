package com.baidu.voice.assistant.server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The H5 pages the app opens in its web views, as plain pages whose buttons call the JS bridges the app registers for
 * them; plus placeholder art (one solid-colour PNG per name), silent speech audio and the launch-story package.
 */
final class Pages {
    static final String SCHEME = "duxiaoxiaoapp://";
    static final int[][] LEVEL_GIFTS = {{}, {102, 1}, {112, 1}, {241, 1}, {Catalog.CLOVER, 3}, {321, 1}};

    private Pages() {
    }

    static void routes(LocalServer s) {
        s.route("/assistant/help", Pages::help);
        s.route("/assistant/s", Pages::typed);
        s.route("/s", Pages::typed);
        s.route("/assistant/userlevel", Pages::level);
        s.route("/assistant/levelreward", Pages::levelReward);
        s.route("/assistant/api/levelgift", Pages::levelGift);
        for (String p : new String[]{"/assistant/terms", "/terms"}) {
            s.route(p, r -> page("用户协议", "<p>本页是用户协议的占位页：使用小助手即表示你同意按说明使用本应用。</p>", ""));
        }
        for (String p : new String[]{"/assistant/privacy", "/privacy"}) {
            s.route(p, r -> page("隐私政策", "<p>本页是隐私政策的占位页：本地服务只在内存里保存你的设置和物品。</p>", ""));
        }
        s.route("/api/feedback", r -> J.ok("feedback", J.act("feedback", J.o("saved", !r.p("content").isEmpty() && r.acc.feedback.add(r.p("content"))))));
        s.route("/assistant/launchstory", r -> page("开机故事", "<p id=story>故事开始……</p>" + btn("开始", "call('assistantlaunchstoryjs','storyStart')")
                + btn("结束", "call('assistantlaunchstoryjs','storyFinish')") + btn("是否Wi-Fi", "call('assistantlaunchstoryjs','isWifiConnected')")
                + base("assistantlaunchstoryjs"), "setTimeout(function(){call('assistantlaunchstoryjs','storyStart')},300);"));
        s.route("/tc", r -> new LocalServer.Raw(storyZip(), "application/zip"));
        s.route("/assistant/weather", Pages::weather);
        s.route("/assistant/cityselect", Pages::citySelect);
        s.route("/assistant/gift", Pages::gift);
        s.route("/assistant/sharepage", r -> page("分享的聊天", "<p>" + esc(r.p("who").isEmpty() ? "好友" : r.p("who"))
                + "分享了和小助手的聊天。</p><p>会话：" + esc(r.p("sessions")) + "</p>" + base("assistantglobaljs"), ""));
        s.route("/assistant/article", r -> page(Assistant.title(r.p("id")), "<p>" + esc(Assistant.title(r.p("id"))) + "的正文。</p>"
                + btn("设置标题", "call('assistantlandingjs','setTitle'," + q(Assistant.title(r.p("id"))) + ")")
                + btn("进入新页面", "call('assistantlandingjs','enterNewPage','{}')")
                + btn("打开视频落地页", "call('naVideoLandingjs','openNALanding'," + q(landing(r, r.p("id"))) + ")")
                + btn("版本号", "call('naVideoLandingjs','getNAVersionCode')") + base("assistantlandingjs"), ""));
        // Unlike a real text-to-speech service, which answers with the text spoken, this route
        // ignores what tex says and returns only silent frames: ten per character of tex, and at
        // least ten. For example, a five-character tex gives 50 frames of 417 bytes, which is
        // 20850 bytes and about 1.3 s of silence, while an empty tex still gives 10 frames.
        s.route("/text2audio", r -> new LocalServer.Raw(silence(Math.max(10, r.p("tex").length() * 10)), "audio/mpeg"));
    }

    /** Paths with no route: help sub-pages, art by name, else not found. */
    static Object fallback(LocalServer.Req r) {
        if (r.path.startsWith("/assistant/help/")) return help(r);
        if (r.path.startsWith("/postview/")) return feedback(r);
        if (r.path.matches(".*\\.(png|jpg|jpeg|webp|gif)$")) return new LocalServer.Raw(png(r.path.hashCode()), "image/png");
        if (r.path.endsWith(".mp3")) return new LocalServer.Raw(silence(40), "audio/mpeg");
        if (r.path.endsWith(".ab")) return new LocalServer.Raw(r.path.getBytes(StandardCharsets.UTF_8), "application/octet-stream");
        return null;
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;");
    }

    /** A JS string literal. */
    static String q(String s) {
        return J.str(s);
    }

    static String btn(String label, String js) {
        return "<button onclick=\"" + esc(js) + "\">" + esc(label) + "</button> ";
    }

    /** The methods every bridge of the app (BaseJSInterfaceAction) has. */
    static String base(String js) {
        return "<h3>通用</h3>" + btn("网络", "call('" + js + "','getCurrentWifiState')") + btn("提示", "call('" + js + "','showToast','你好')")
                + btn("令牌", "call('" + js + "','getToken')") + btn("公共参数", "call('" + js + "','commonParamJsonString')")
                + btn("首页", "call('" + js + "','openRouter','" + SCHEME + "router/home')");
    }

    static LocalServer.Page page(String title, String body, String script) {
        return new LocalServer.Page("<!DOCTYPE html><html><head><meta charset=utf-8><meta name=viewport content='width=device-width'>"
                + "<title>" + esc(title) + "</title><style>body{font-family:sans-serif;background:#fff;color:#222;padding:12px}"
                + "button{margin:4px;padding:8px 12px;background:#3366cc;color:#fff;border:0;border-radius:6px}"
                + "li{margin:6px 0}#out{margin-top:12px;color:#555;font-size:13px}</style></head><body><h2>" + esc(title) + "</h2>"
                + body + "<div id=out></div><script>function call(o,f){var a=[].slice.call(arguments,2),t=window[o],r;"
                + "try{r=t&&t[f]?t[f].apply(t,a):'('+o+'.'+f+' 不可用)';}catch(e){r=''+e;}"
                + "document.getElementById('out').textContent=o+'.'+f+' → '+r;return r;}" + script + "</script></body></html>");
    }

    private static LocalServer.Page help(LocalServer.Req r) {
        StringBuilder b = new StringBuilder("<p>你可以对我说：“今天天气怎么样”“明天8点提醒我开会”“给我推荐点好看的”。</p>");
        String[][] routes = {{"商城", "router/mall"}, {"每日任务", "router/dailytask"}, {"时光旅行", "router/time-travel"},
                {"小屋", "router/house"}, {"衣橱", "router/dress"}, {"消息", "router/message-list"}, {"提醒列表", "router/remind_list"},
                {"文字聊天", "action/chat?params={\"type\":\"text\"}"}, {"语音聊天", "action/chat?params={\"type\":\"audio\"}"},
                {"问天气", "action/cmd?params={\"cmd\":\"今天天气怎么样\"}"}};
        for (String[] x : routes) b.append(btn(x[0], "call('helpwebview','openRouter'," + q(SCHEME + x[1]) + ")"));
        b.append(btn("小屋玩法", "call('helpwebview','newNativePage','小屋玩法','/assistant/help/house')"));
        return page(r.path.endsWith("/house") ? "小屋玩法" : "帮助", b + base("helpwebview"), "");
    }

    /** /s and /assistant/s by type: reminders, travel record and rank, message landing; else the search results. */
    private static Object typed(LocalServer.Req r) {
        Account a = r.acc;
        switch (r.p("type")) {
            case "task_remind": {
                StringBuilder b = new StringBuilder("<ul>");
                List<Map<String, Object>> list = new ArrayList<>(a.reminders);
                list.sort(Comparator.comparingLong(m -> (long) m.get("timing")));
                for (int i = 0; i < list.size(); i++) {
                    Map<String, Object> m = list.get(i);
                    long t = (long) m.get("timing");
                    String c = (String) m.get("content"), type = (String) m.get("type");
                    int adv = (int) m.get("advance_time");
                    String del = "fetch('/api/task?act=delete_remind',{method:'POST',headers:{'Content-Type':'application/x-www-form-urlencoded'},"
                            + "body:'timing=" + t + "&content='+encodeURIComponent(" + q(c) + ")}).then(function(){call('reminderlistwebview','deleteReminder',"
                            + i + "," + t + "," + q(c) + "," + q(type) + "," + adv + ");location.reload();});";
                    b.append("<li>").append(esc(c)).append("（<span class=t data-t=").append(t).append("></span>） ").append(btn("删除", del)).append("</li>");
                }
                if (list.isEmpty()) b.append("<li>还没有提醒</li>");
                return page("我的提醒", b + "</ul>" + base("reminderlistwebview"),
                        "document.querySelectorAll('.t').forEach(function(e){e.textContent=new Date(e.dataset.t*1000).toLocaleString();});");
            }
            case "travel_record":
                return page("旅行记录", "<p>已经旅行" + a.travelId + "次" + (a.destination.isEmpty() ? "" : "，最近去了" + esc(a.destination)) + "。</p>"
                        + btn("返回", "quitRecord()") + base("recordjs"),
                        "function enterRecord(){document.body.style.opacity=1;}function quitRecord(){call('recordjs','quitRecordFinish');}");
            case "travel_rank": {
                StringBuilder b = new StringBuilder("<ol>");
                r.srv.accounts.values().stream().sorted(Comparator.comparingInt((Account x) -> -x.travelId)).limit(10).forEach(x ->
                        b.append("<li>").append(esc(x.name.isEmpty() ? "旅行者" : x.name)).append("：").append(x.travelId).append("次</li>"));
                return page("旅行排行", b + "</ol>" + btn("返回", "quitRank()") + base("rankjs"),
                        "function enterRank(){document.body.style.opacity=1;}function quitRank(){call('rankjs','quitRankFinish');}");
            }
            case "pushmessagelanding":
                return page("活动", "<p>活动" + esc(r.p("activity_id")) + "：每天签到和完成任务可以得到星星。</p>"
                        + btn("去签到", "call('assistantglobaljs','openRouter','" + SCHEME + "router/dailytask')") + base("assistantglobaljs"), "");
            default:
                return search(r);
        }
    }

    private static String landing(LocalServer.Req r, String id) {
        return J.str(J.o("url", r.base() + "/assistant/api/landing?id=" + id, "fromPage", "search", "toPage", "short_video",
                "srcid", id, "tplinfo", J.o("id", id)));
    }

    /** The search-result page of the half web view, with its bridges (halfwebview, assistantjs). */
    private static LocalServer.Page search(LocalServer.Req r) {
        String word = r.p("word").isEmpty() ? r.p("query") : r.p("word");
        StringBuilder b = new StringBuilder("<p>“" + esc(word) + "”的搜索结果（本地占位页）。</p><ul>");
        for (int i = 1; i <= 3; i++) {
            b.append("<li><a href='").append(r.base()).append("/assistant/article?id=s").append(i).append("'>")
                    .append(esc(word)).append(" 相关结果 ").append(i).append("</a></li>");
        }
        b.append("</ul>")
                .append(btn("打开落地页", "call('halfwebview','openLanding'," + q(r.base() + "/assistant/article?id=s1") + ")"))
                .append(btn("视频落地页", "call('halfwebview','openNALanding'," + q(landing(r, "s1")) + ")"))
                .append(btn("版本号", "call('halfwebview','getNAVersionCode')"))
                .append(btn("小程序", "call('halfwebview','openSwan','" + SCHEME + "swan/demo')"))
                .append(btn("停止播报", "call('halfwebview','stopTtsSpeak')"))
                .append(btn("视频静音", "call('halfwebview','isVideoMute',true)"))
                .append(btn("当前位置", "call('halfwebview','obtainCurrentLocation','onLocation')"))
                .append(btn("朗读", "call('assistantjs','playTTS'," + q(word) + ")"))
                .append(btn("换背景", "call('assistantjs','changeBackground','sunny','color',['0xFF8EC5FC','0xFFE0C3FC'])"))
                .append(btn("底栏颜色", "call('assistantjs','changeBottomBar','0xFFFFFFFF')"))
                .append(btn("选城市", "call('assistantjs','openCitySelector'," + q(r.base() + "/assistant/cityselect") + ")"))
                .append(btn("统计", "call('assistantglobaljs','onUBCEvent','search','" + esc(word) + "')"))
                .append(base("halfwebview"));
        return page("搜索", b.toString(), "function onLocation(l){document.getElementById('out').textContent='位置 '+l;}"
                + "window.onNetworkChange=function(s){};window.closeHalfWebView=function(){};window.isWebViewFull=function(f){};"
                + "function finishTTSPlay(){}function closeLandingPageView(){}function clickAssistant(){}");
    }

    private static LocalServer.Page weather(LocalServer.Req r) {
        if (r.p("city").isEmpty()) return citySelect(r);
        Map<String, Object> w = BoardApi.weather(r, r.p("city"));
        Map<?, ?> info = (Map<?, ?>) w.get("info");
        String say = info.get("position") + "今天" + info.get("weather") + "，气温" + info.get("temperature") + "度";
        return page("天气", "<p>" + esc(say) + "，" + esc(String.valueOf(info.get("wind"))) + "。</p>"
                + btn("朗读", "call('assistantjs','playTTS'," + q(say) + ")")
                + btn("当前城市", "call('assistantjs','getCurrentCityName','onCity')")
                + btn("选城市", "call('assistantjs','openCitySelector'," + q((String) w.get("city_select_url")) + ")")
                + btn("设为上海", "call('assistantjs','selectedCityName','上海')")
                + btn("换背景", "call('assistantjs','changeBackground'," + q(String.valueOf(info.get("weathertype"))) + ",'color',['0xFF8EC5FC','0xFFE0C3FC'])")
                + btn("底栏颜色", "call('assistantjs','changeBottomBar','0xFFFFFFFF')")
                + btn("关闭", "call('assistantjs','closeWebView')") + base("assistantjs"),
                "function onCity(c){document.getElementById('out').textContent='当前城市 '+c;}");
    }

    private static LocalServer.Page citySelect(LocalServer.Req r) {
        StringBuilder b = new StringBuilder();
        for (String c : new String[]{"北京", "上海", "广州", "深圳", "杭州", "成都", "武汉", "西安"}) {
            b.append(btn(c, "call('assistantjs','selectedCityName'," + q(c) + ")"));
        }
        return page("选择城市", b + "<p>" + btn("当前城市", "call('assistantjs','getCurrentCityName','onCity')")
                        + btn("关闭", "call('assistantjs','closeWebView')") + "</p>" + base("assistantjs"),
                "function onCity(c){document.getElementById('out').textContent='当前城市 '+c;}"
                        + "window.onscroll=function(){call('assistantjs','isScrollToTop',window.scrollY==0);};");
    }

    private static Object gift(LocalServer.Req r) {
        Map<String, Object> g = LifeApi.gift(r);
        if (g == null) return page("礼物", "<p>礼物不存在或链接不完整。</p>", "");
        Catalog.Item it = Catalog.item((int) g.get("resId"));
        String params = J.str(J.o("timeStamp", r.p("timeStamp"), "shareId", r.p("shareId"), "token", r.p("token"), "from", "h5"));
        String from = (String) g.get("fromName");
        return page("礼物", "<p>" + esc(from.isEmpty() ? "好友" : from) + "送给你 " + esc(it.name()) + " x" + g.get("num") + "</p>"
                + "<p><img src='" + Catalog.img(r, it.id()) + "' width=64 height=64></p>"
                + "<p><a href=\"" + esc(SCHEME + "action/externalShare?params=" + params) + "\">在小助手里收下</a></p>"
                + btn("分享", "call('bdsharejs','showSharePopWindow')") + base("bdsharejs"), "");
    }

    /** The feedback service's page: a text box whose text is kept for the account, and what the account sent before. */
    private static LocalServer.Page feedback(LocalServer.Req r) {
        StringBuilder sent = new StringBuilder();
        for (String f : r.acc.feedback) sent.append("<li>").append(esc(f)).append("</li>");
        return page("意见反馈", "<textarea id=c rows=5 style='width:100%'></textarea><br>"
                + btn("提交", "fetch('/api/feedback',{method:'POST',headers:{'Content-Type':'application/x-www-form-urlencoded'},"
                + "body:'content='+encodeURIComponent(document.getElementById('c').value)}).then(function(){location.reload();});")
                + (sent.length() == 0 ? "" : "<h3>已提交的反馈</h3><ul>" + sent + "</ul>"), "");
    }

    private static LocalServer.Page level(LocalServer.Req r) {
        Account a = r.acc;
        int lv = a.level();
        StringBuilder b = new StringBuilder("<p>当前等级：" + Account.LEVEL_NAMES[lv] + "（Lv" + lv + "），经验 " + a.exp + "</p><ul>");
        for (int n = 1; n < Account.LEVEL_NAMES.length; n++) {
            b.append("<li>Lv").append(n).append(" ").append(Account.LEVEL_NAMES[n]).append("（").append(Account.LEVEL_EXP[n]).append("经验）");
            if (n <= lv) {
                b.append(btn("领礼物", "claim(" + n + ",'gift')")).append(btn("领星星", "claim(" + n + ",'coin')"));
            }
            b.append("</li>");
        }
        b.append("</ul>").append(btn("等级奖励", "call('assistantleveljs','showReward','/assistant/levelreward')"))
                .append(btn("网络", "call('assistantleveljs','checkNet')")).append(btn("返回", "call('assistantleveljs','goBack')"))
                .append(base("assistantleveljs"));
        return page("我的等级", b.toString(), "function claim(n,k){fetch('/assistant/api/levelgift?level='+n+'&kind='+k).then(function(x){return x.json();})"
                + ".then(function(j){if(j.status!=0){document.getElementById('out').textContent=j.msg;return;}"
                + "call('assistantleveljs',k=='gift'?'showGiftMask':'showCoinMask',JSON.stringify(j.data),navigator.onLine);});}");
    }

    private static LocalServer.Page levelReward(LocalServer.Req r) {
        StringBuilder b = new StringBuilder("<ul>");
        for (int n = 1; n < LEVEL_GIFTS.length; n++) {
            b.append("<li>Lv").append(n).append("：").append(esc(Catalog.item(LEVEL_GIFTS[n][0]).name())).append(" x")
                    .append(LEVEL_GIFTS[n][1]).append("，").append(n * 20).append("颗星星</li>");
        }
        return page("等级奖励", b + "</ul>" + btn("返回", "call('assistantrewardjs','goBack')") + base("assistantrewardjs"), "");
    }

    /** The level page's own claim: each reached level's gift and its coins, once each. */
    private static Object levelGift(LocalServer.Req r) {
        Account a = r.acc;
        int n = r.i("level", 0);
        boolean coin = r.p("kind").equals("coin");
        if (n < 1 || n >= LEVEL_GIFTS.length || n > a.level()) return J.fail(-1, "还没有到这个等级");
        if (!a.levelGifts.add(coin ? -n : n)) return J.fail(-1, "已经领过了");
        if (coin) {
            a.coins += n * 20;
            return J.wrap(0, "", J.o("img_url", r.base() + "/img/coin.png", "name", "星星", "coin", n * 20, "totalCoin", a.coins));
        }
        Catalog.Item it = Catalog.item(LEVEL_GIFTS[n][0]);
        a.add(it.id(), LEVEL_GIFTS[n][1]);
        return J.wrap(0, "", J.o("award_info", List.of(J.o("img_url", Catalog.img(r, it.id()), "name", it.name(), "num", LEVEL_GIFTS[n][1])),
                "description", "升到" + Account.LEVEL_NAMES[n] + "的礼物", "taskName", Account.LEVEL_NAMES[n], "totalCoin", a.coins));
    }

    /** A 16x16 PNG of one colour chosen by the seed (kept mid-bright so white and black text both read). */
    static byte[] png(int seed) {
        int rgb = 0x404040 + (seed & 0x7F7F7F);
        byte[] raw = new byte[16 * (1 + 16 * 3)];
        for (int y = 0; y < 16; y++) {
            for (int x = 0; x < 16; x++) {
                int o = y * 49 + 1 + x * 3;
                raw[o] = (byte) (rgb >> 16);
                raw[o + 1] = (byte) (rgb >> 8);
                raw[o + 2] = (byte) rgb;
            }
        }
        Deflater d = new Deflater();
        d.setInput(raw);
        d.finish();
        byte[] buf = new byte[1024];
        int len = d.deflate(buf);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        chunk(out, "IHDR", new byte[]{0, 0, 0, 16, 0, 0, 0, 16, 8, 2, 0, 0, 0});
        chunk(out, "IDAT", java.util.Arrays.copyOf(buf, len));
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.writeBytes(new byte[]{(byte) (data.length >>> 24), (byte) (data.length >>> 16), (byte) (data.length >>> 8), (byte) data.length});
        out.writeBytes(t);
        out.writeBytes(data);
        long c = crc.getValue();
        out.writeBytes(new byte[]{(byte) (c >>> 24), (byte) (c >>> 16), (byte) (c >>> 8), (byte) c});
    }

    /** Silent MPEG-1 layer III audio (128 kbit/s, 44.1 kHz, mono): n frames of about 26 ms. */
    static byte[] silence(int frames) {
        byte[] out = new byte[frames * 417];
        for (int i = 0; i < frames; i++) {
            out[i * 417] = (byte) 0xFF;
            out[i * 417 + 1] = (byte) 0xFB;
            out[i * 417 + 2] = (byte) 0x90;
            out[i * 417 + 3] = (byte) 0xC4;
        }
        return out;
    }

    /** The launch-story package: its images as placeholders and its music silent (its scene videos are not made). */
    static byte[] storyZip() {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (String f : new String[]{"sc2/sc2_bg.png", "sc3/sc3_bg.png", "sc4/sc4_bg.png", "sc4/sc4_input_btn.png", "sc4/sc4_panel.png",
                    "sc4/sc4_load.png", "sc4/sc4_tip.png", "sc4/sc4_warning.png", "sc5/sc5_bg.png", "music/bgm1.mp3", "music/bgm2.mp3"}) {
                zip.putNextEntry(new ZipEntry("launch_story/" + f));
                zip.write(f.endsWith(".png") ? png(f.hashCode()) : silence(115));
                zip.closeEntry();
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }
}
