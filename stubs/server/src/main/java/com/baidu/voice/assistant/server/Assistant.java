package com.baidu.voice.assistant.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * STAND-IN for the assistant service (/assistant/api/cmd with ctl txt/chat/rec and the topic chats, /api/cmd,
 * /assistant/api/question, /api/antiporn, /api/realtimetts, the feed's landing and play data). The real answers need
 * a whole assistant service and are not rebuilt. This one reads the words it gets and answers in the action format
 * that request/CommandPrase and the text mode parse: a chat action that answers the words, a weather page for the
 * city a weather query names, a reminder for the time a reminder query names, a recommendation list, a search,
 * directives, settings, level, update, house/dress, share, surprise, award, sign-in, coins and task actions.
 */
final class Assistant {
    private static final Pattern AFTER = Pattern.compile("(\\d+|[零一二两三四五六七八九十]{1,3})\\s*(分钟|小时)(以)?后");
    private static final Pattern CLOCK = Pattern.compile("(今天|明天|后天)?(凌晨|早上|上午|中午|下午|晚上)?(\\d{1,2}|[零一二两三四五六七八九十]{1,3})\\s*[点:：]\\s*(半|\\d{1,2}|[零一二两三四五六七八九十]{1,3})?");
    private static final Pattern CALC = Pattern.compile("(\\d+)\\s*([+\\-*/加减乘除])\\s*(\\d+)");
    private static final String[] TABS = {"rec", "推荐", "video", "视频", "news", "资讯"};
    private static final Set<String> TEXT_BIZ = Set.of("txt_chat", "search", "task", "voice_command");
    private static final String[] SONGS = {"小星星", "两只老虎", "小兔子乖乖"};
    private static final String[] STORY = {"从前有座山，山上住着一个小助手。", "每天早上，它都会爬到山顶看日出，等着朋友来聊天。",
            "有一天，你来了，小助手开心地说：我们一起去旅行吧！"};
    private static final String[][] TOPICS = {{"你最喜欢哪个季节呀？", "春天", "夏天", "秋天", "冬天"},
            {"周末你一般做什么？", "看电影", "去旅行", "在家休息"}, {"你喜欢吃什么水果？", "苹果", "西瓜", "草莓"}};

    private Assistant() {
    }

    static void routes(LocalServer s) {
        s.route("/assistant/api/cmd", Assistant::cmd);
        s.route("/api/cmd", r -> r.p("ctl").equals("rec") ? rec(r)
                : text(r, r.p("query").trim().isEmpty() ? host(r) : command(r, r.p("query").trim(), true)));
        s.route("/assistant/api/question", r -> {
            List<String> names = new ArrayList<>();
            r.acc.interests.clear();
            for (JsonElement e : JsonParser.parseString(r.p("chosen_type").isEmpty() ? "[]" : r.p("chosen_type")).getAsJsonArray()) {
                names.add(e.getAsJsonObject().get("type_name").getAsString());
                r.acc.interests.add(names.get(names.size() - 1));
            }
            return J.ok("rec", J.say("rec", "记住啦，以后多给你推荐" + String.join("、", names)));
        });
        s.route("/api/antiporn", Assistant::antiPorn);
        s.route("/api/realtimetts", r -> {
            int h = LocalDateTime.now(r.srv.clock).getHour();
            String part = h < 11 ? "早上好" : h < 14 ? "中午好" : h < 18 ? "下午好" : "晚上好";
            return J.ok("realtimetts", J.say("realtimetts", part + "，" + name(r) + "！"), J.act("guides", guides("今天天气怎么样", "给我推荐点好看的", "签到")));
        });
        s.route("/assistant/api/landing", Assistant::landing);
        s.route("/assistant/api/play", r -> J.ok("rec", J.act("mystudio", List.of(J.o("type", 1,
                "text", J.o("modelcontrol", J.speech("下面为你播报：" + title(r.p("id")), "talk")),
                "imgs", List.of(r.base() + "/img/rec_" + r.p("id") + ".png"))))));
    }

    static String name(LocalServer.Req r) {
        return r.acc.name.isEmpty() ? "朋友" : r.acc.name;
    }

    /** Guide words; each opens the command it names (duxiaoxiaoapp://action/cmd). */
    static List<Object> guides(String... words) {
        return guides(word -> "duxiaoxiaoapp://action/cmd?params=" + J.str(J.o("cmd", word)), words);
    }

    /** Guide words, each with the url the route gives it. */
    private static List<Object> guides(Function<String, String> route, String... words) {
        List<Object> out = new ArrayList<>();
        for (int i = 0; i < words.length; i++) {
            out.add(J.o("word", words[i], "url", route.apply(words[i]),
                    "query", words[i], "search_more", 0, "element_id", i + 1, "skill", "chat", "need_loupe", 0));
        }
        return out;
    }

    private static Object cmd(LocalServer.Req r) {
        String type = r.p("type");
        if (r.p("ctl").equals("rec")) return rec(r);
        if (type.equals("screen_idle") || type.equals("travel_screen_idle")) {
            String[] lines = {"我有点无聊，陪我聊聊天吧", "要不要看看今天的天气？", "我们去旅行吧"};
            String line = lines[(int) (r.now() / 60_000 % lines.length)];
            return J.ok("screen_idle", J.say("screen_idle", line), J.act("guides", guides("陪我聊天", "今天天气怎么样", "去旅行")));
        }
        if (type.equals("voice_chat") || type.equals("video_chat") || type.equals("babysit")) return topic(r, type);
        return command(r, r.p("query").trim(), false);
    }

    /** A topic chat turn (voice chat, video chat, babysitting): the next line of the session, or its end. */
    private static Object topic(LocalServer.Req r, String type) {
        String action = r.p("action");
        String session = r.p("session_id").isEmpty() ? type + "-" + r.now() : r.p("session_id");
        if (action.equals("quit") || r.p("new_topic").equals("3") || !type.equals("babysit") && r.p("query").trim().equals("不聊了")) {
            // Babysitting ends only after the grown-up solves a sum (BabysitManager.checkQuiteData).
            int a = 2 + (int) (r.now() % 7), b = 1 + (int) (r.now() / 7 % 8);
            Map<String, Object> extra = type.equals("babysit") ? J.o("left_operand", String.valueOf(a), "right_operand", String.valueOf(b),
                    "operator", "+", "answer", a + b) : J.o();
            return J.ok(type, J.act("directive", J.o("name", "close_" + type, "extra", extra)), J.say(type, "下次再聊哦"));
        }
        String[] lines = switch (type) {
            case "video_chat" -> new String[]{"我看到你啦，今天看起来精神不错", "给我看看你身边有什么", "这个东西真有意思"};
            case "babysit" -> new String[]{"小朋友你好，我们来唱首儿歌吧", "一闪一闪亮晶晶，满天都是小星星", "我们来数数：一二三四五"};
            default -> new String[]{"我们来聊聊你今天过得怎么样", "最近有什么开心的事吗", "你喜欢什么样的天气"};
        };
        String line = lines[(int) (r.acc.chats++ % lines.length)];
        r.acc.event(r, "chat", 1);
        String id = Long.toString(r.now());
        return J.ok(type, J.act(type, J.o("session_id", session, "hints", J.o("need_user_answer", 1, "next_timegap", 2, "duration", 4),
                        "isSupportShare", true, "shareInfo", J.o("img", "", "imgId", "", "query", action, "queryId", id, "reply", line, "replyId", id),
                        "extra", J.o("pass_through", session))),
                J.say(type, line), J.act("guides", chatGuides(r, type, session, "换个话题", "不聊了")));
    }

    /** A topic chat's guide words: each asks the chat's own server call (duxiaoxiaoapp://action/topicChat/callServer) in its type and session. */
    private static List<Object> chatGuides(LocalServer.Req r, String type, String session, String... words) {
        return guides(word -> "duxiaoxiaoapp://action/topicChat/callServer?params=" + J.str(J.o("url", r.base() + "/assistant/api/cmd?type=" + type
                + "&session_id=" + BoardApi.enc(session) + "&query=" + BoardApi.enc(word))), words);
    }

    /** One query, classified by the words it holds; text mode answers chats as txt_chat. */
    static Object command(LocalServer.Req r, String q, boolean text) {
        Account a = r.acc;
        if (q.isEmpty()) return J.ok("chat", J.say("chat", "想聊点什么？"), J.act("guides", guides("今天天气怎么样", "提醒我明天8点起床", "给我推荐点好看的")));
        a.event(r, "chat", 1);
        if (q.contains("天气")) {
            String city = q.substring(0, q.indexOf("天气")).replaceAll("今天|明天|现在|的|查一下|查询|帮我|看看", "").trim();
            Map<String, Object> w = BoardApi.weather(r, city);
            Map<?, ?> info = (Map<?, ?>) w.get("info");
            String say = city.isEmpty() ? "你在哪个城市呢？选一下城市吧" : city + "今天" + info.get("weather") + "，气温" + info.get("temperature") + "度";
            String url = city.isEmpty() ? (String) w.get("city_select_url") : (String) w.get("weather_url");
            return J.ok("search", J.act("webview", J.o("url", url, "content", "", "layout", J.o(), "word", q)), J.say("search", say));
        }
        if (q.contains("提醒")) {
            long at = when(r, q);
            if (at <= 0) return chat(r, q, "要在什么时候提醒你呢？比如“明天早上8点提醒我起床”", text);
            String content = q.replaceAll(".*提醒我?", "").replaceAll("^[，,。 ]+", "");
            if (content.isEmpty()) content = q;
            LocalDateTime t = Instant.ofEpochSecond(at).atZone(r.srv.clock.getZone()).toLocalDateTime();
            String say = "好的，" + t.getMonthValue() + "月" + t.getDayOfMonth() + "日" + t.getHour() + "点" + (t.getMinute() == 0 ? "" : t.getMinute() + "分") + "提醒你" + content;
            return J.ok("task", J.act("na", J.o("from", "remind", "item_list", J.o("tplname", "remind_task",
                    "tpldata", J.o("timing", at, "advance_time", 0, "type", cycle(q), "content", content)))), J.say("task", say));
        }
        String directive = q.contains("视频聊天") ? "open_video_chat" : q.contains("语音聊天") || q.contains("陪我聊天") ? "open_voice_chat"
                : q.matches(".*(带娃|哄娃|讲故事).*") ? "open_babysit" : q.contains("删除提醒") ? "delete_remind" : null;
        if (directive != null) {
            Map<String, Object> extra = directive.equals("open_babysit") ? J.o("has_age", a.babyAge.isEmpty() ? 0 : 1) : J.o();
            return J.ok("voice_command", J.act("directive", J.o("name", directive, "extra", extra)),
                    J.act("toast", J.o("tpl_name", "directive", "tpl_data", J.o("title", q, "desc", "要现在进入吗？", "selections",
                            List.of(J.o("icon_text", "不用了", "query", "不用了", "type", "cancel"), J.o("icon_text", "好的", "type", "enter"))))));
        }
        if (q.matches(".*(推荐|视频|新闻|看点|资讯).*")) {
            Map<String, Object> data = recData(r, "rec_list_all", q.contains("视频") ? "video" : q.contains("新闻") || q.contains("资讯") ? "news" : "rec");
            data.put("meta_info", J.o("nums", ((List<?>) data.get("item_list")).size(), "has_more_result", true, "nextpn", a.recPage, "click_info", ""));
            return J.ok("rec", J.say("rec", "给你找了些好看的"), J.act("na", data));
        }
        Matcher search = Pattern.compile("^(搜索|搜一下|搜|查一下|百度)\\s*(.+)$").matcher(q);
        if (search.find()) {
            return J.ok("search", J.act("search", J.o("url", "search://" + BoardApi.enc(search.group(2)) + "?sa=vs_tab")));
        }
        Matcher rename = Pattern.compile("(叫我|我叫|改名叫|改名为)\\s*(.+)").matcher(q);
        if (rename.find()) {
            a.name = rename.group(2).trim();
            a.newUser = false;
            return J.ok("setting", J.act("setting", ProfileApi.settings(r)), J.say("setting", "好的，以后就叫你" + a.name));
        }
        if (q.contains("等级")) {
            return J.ok("level_sync", ProfileApi.levelAction(r), J.say("level_sync", "你现在是" + Account.LEVEL_NAMES[a.level()] + "等级"));
        }
        if (q.contains("更新")) return J.ok("update", J.act("update", ProfileApi.updateData(r, null)));
        if (q.startsWith("打开小屋") || q.startsWith("打开衣橱")) {
            String fr = q.startsWith("打开小屋") ? "house" : "dress";
            return J.ok("chat", J.act("guides", List.of(J.o("word", q, "url", "duxiaoxiaoapp://router/" + fr, "query", q, "element_id", 1,
                    "skill", fr, "need_loupe", 0))), J.say("chat", "点一下泡泡就能进去"));
        }
        if (q.matches(".*(小屋|装修|家具|衣服|换装|穿搭).*")) {
            String fr = q.matches(".*(衣服|换装|穿搭).*") ? "dress" : "house";
            return J.ok(fr, J.act(fr, LifeApi.decorateData(r, fr)), J.act("guides", guides(fr.equals("house") ? "打开小屋" : "打开衣橱")),
                    J.say(fr, "一起来装扮吧"));
        }
        if (q.contains("分享")) {
            String url = r.base() + "/assistant/sharepage?who=" + BoardApi.enc(a.name);
            return J.ok("share", J.act("share", J.o("tag", "topic_chat", "share_url", url, "is_share_max_time", false,
                    "share_title", "我和小助手的聊天", "share_summary", q)));
        }
        if (q.matches(".*(惊喜|礼物).*")) {
            return J.ok("chat", J.act("chat", J.o("input", "我给你准备了一个惊喜", "session_id", "chat-" + r.now())), J.act("surprise", J.o("from", "chat", "timeStamp", r.now() / 1000, "scene", "chat",
                    "token", Long.toHexString(r.now()), "isToast", true)), J.say("chat", "我给你准备了一个惊喜"));
        }
        if (q.matches(".*(抽奖|奖励).*")) {
            List<Catalog.Item> pool = Catalog.of("house", -1);
            pool.removeIf(Catalog.Item::material);
            Catalog.Item it = pool.get((int) (r.now() % pool.size()));
            a.add(it.id(), 1);
            return J.ok("award", J.act("award", J.o("resId", it.id(), "resNum", 1, "resName", it.name(), "resType", it.fr(), "typeId", it.type(),
                    "typeName", Catalog.typeName(it.fr(), it.type()), "description", "恭喜获得" + it.name(), "quality", it.quality(),
                    "isManual", false, "resImg", Catalog.img(r, it.id()), "modelInfo", Catalog.model(r, it))), J.coins(a));
        }
        if (q.contains("签到")) return J.ok("clock_in", J.act("clock_in", TaskApi.signInfo(r)));
        if (q.matches(".*(星星|金币).*")) return J.ok("chat", J.coins(a), J.say("chat", "你现在有" + a.coins + "颗星星"));
        if (q.contains("任务")) {
            return J.ok("chat", J.act("activity", J.o("id", List.of("daily_task"))), J.act("task", J.o("name", "daily_task")),
                    J.say("chat", "今天的任务完成了吗？"));
        }
        if (q.matches(".*(图片|照片|看看).*")) {
            String img = r.base() + "/img/pic_" + Integer.toHexString(q.hashCode()) + ".png";
            String source = r.base() + "/s?word=" + BoardApi.enc(q);
            if (text) {
                return J.ok("txt_chat", textChat(r, q, "img_text", J.o("text", "给你看张图", "popover", J.o("img", img,
                        "img_width", 16, "img_height", 16, "source", "小助手", "source_url", source)), J.o()), J.say("txt_chat", "给你看张图"));
            }
            Map<String, Object> pop = J.o("img", img, "source", "小助手", "sourceurl", source, "type", "img");
            return J.ok("chat", J.act("chat", J.o("input", "给你看张图", "popover", pop, "isSupportShare", true)), J.say("chat", "给你看张图"));
        }
        if (text && q.matches(".*(唱歌|听歌|放首歌|音乐).*")) {
            String song = SONGS[(int) (a.chats++ % SONGS.length)];
            Map<String, Object> audio = J.o("id", Integer.toHexString(song.hashCode()), "singer", "小助手", "song", song, "style", "儿歌",
                    "url", r.base() + "/media/song_" + Integer.toHexString(song.hashCode()) + ".mp3", "intent", "music", "duration", 1);
            return J.ok("txt_chat", textChat(r, q, "audio_text", J.o("text", "给你唱一首《" + song + "》", "audio", audio), J.o()));
        }
        if (text && q.contains("故事")) return story(r, q, 0);
        return chat(r, q, reply(r, q), text);
    }

    /** A text mode answer (TextChatActionData): type text, img_text or audio_text, its content, and hints for what comes next. */
    static Map<String, Object> textChat(LocalServer.Req r, String q, String type, Map<String, Object> content, Map<String, Object> hints) {
        String id = Long.toString(r.now());
        return J.act("txt_chat", J.o("session_id", "txt-" + Integer.toHexString(r.acc.key.hashCode()) + "-" + id, "skill", "chat",
                "input", q, "txt_chat_data", J.o("type", type, "content", content), "isSupportShare", true, "hints", hints,
                "show_share_icon", false, "shareInfo", J.o("img", r.base() + "/img/share_chat.png", "imgId", "img" + id, "query", q,
                        "queryId", "q" + id, "reply", content.get("text"), "replyId", "a" + id)));
    }

    /** The session the assistant opens by itself in text mode (act click_assistant, enter_txt_chat, ask_topic), or a story's next part. */
    static Object host(LocalServer.Req r) {
        String act = r.p("act");
        if (act.equals("story")) return story(r, "", r.i("part", 0));
        if (act.equals("ask_topic")) {
            String[] t = TOPICS[(int) (r.acc.chats++ % TOPICS.length)];
            return J.ok("txt_chat", textChat(r, "", "text", J.o("text", t[0]), J.o()), J.say("txt_chat", t[0]),
                    J.act("guides", guides(Arrays.copyOfRange(t, 1, t.length))));
        }
        String hi = "你好呀，" + name(r) + "！想聊点什么？";
        return J.ok("txt_chat", textChat(r, "", "text", J.o("text", hi), J.o()), J.say("txt_chat", hi));
    }

    /** A story told in parts: each part but the last asks for the next one after a gap (hints). */
    static Object story(LocalServer.Req r, String q, int part) {
        int n = Math.max(0, Math.min(part, STORY.length - 1));
        Map<String, Object> hints = n + 1 < STORY.length
                ? J.o("need_enter_next", true, "need_time_gap", 3, "url", r.base() + "/api/cmd?ctl=txt&act=story&part=" + (n + 1))
                : J.o("need_enter_next", false, "need_time_gap", 0, "url", "");
        return J.ok("txt_chat", textChat(r, q, "text", J.o("text", STORY[n]), hints), J.say("txt_chat", STORY[n]));
    }

    /**
     * Text mode runs only the txt_chat, search, task and voice_command businesses: another answer becomes a txt_chat of
     * its speech (its other actions kept), and guide words ask /api/cmd again with their query.
     */
    @SuppressWarnings("unchecked")
    static Object text(LocalServer.Req r, Object answer) {
        Map<String, Object> data = (Map<String, Object>) ((Map<String, Object>) answer).get("data");
        List<Object> actions = new ArrayList<>((List<Object>) data.get("actions"));
        String speech = "好的";
        for (Object o : actions) {
            Map<String, Object> act = (Map<String, Object>) o;
            if (act.get("id").equals("guides")) {
                for (Object g : (List<Object>) act.get("data")) {
                    Map<String, Object> guide = (Map<String, Object>) g;
                    guide.put("url", r.base() + "/api/cmd?ctl=txt&query=" + BoardApi.enc(String.valueOf(guide.get("query"))));
                }
            } else if (act.get("id").equals("assistant")) {
                List<Object> tracks = (List<Object>) ((Map<String, Object>) act.get("data")).get("modelcontrol");
                speech = String.valueOf(((Map<String, Object>) ((List<Object>) tracks.get(1)).get(0)).get("tts"));
            }
        }
        if (!TEXT_BIZ.contains(String.valueOf(data.get("business")))) {
            data.put("business", "txt_chat");
            actions.add(0, textChat(r, r.p("query"), "text", J.o("text", speech), J.o()));
        }
        data.put("actions", actions);
        return answer;
    }

    private static Object chat(LocalServer.Req r, String q, String reply, boolean text) {
        if (text) return J.ok("txt_chat", textChat(r, q, "text", J.o("text", reply), J.o()), J.say("txt_chat", reply));
        return J.ok("chat", J.act("chat", J.o("input", reply, "isSupportShare", true, "session_id", "chat-" + r.now())),
                J.say("chat", reply), J.act("guides", guides("你是谁", "现在几点", "讲个故事")));
    }

    /** The chat answer: computed from the words it received. */
    static String reply(LocalServer.Req r, String q) {
        LocalDateTime now = LocalDateTime.now(r.srv.clock);
        Matcher calc = CALC.matcher(q);
        if (calc.find()) {
            long x = Long.parseLong(calc.group(1)), y = Long.parseLong(calc.group(3));
            String op = calc.group(2);
            String v = op.matches("[+加]") ? Long.toString(x + y) : op.matches("[-减]") ? Long.toString(x - y)
                    : op.matches("[*乘]") ? Long.toString(x * y) : y == 0 ? "没法算，除数不能是0" : Double.toString((double) x / y);
            return x + op + y + "等于" + v;
        }
        if (q.matches(".*(你好|嗨|hello|hi).*")) return "你好呀，" + name(r) + "！今天想聊点什么？";
        if (q.matches(".*(你是谁|你叫什么).*")) return "我是你的小助手，可以陪你聊天、查天气、设提醒、一起去旅行。";
        if (q.matches(".*(几点|时间).*")) return "现在是" + now.getHour() + "点" + now.getMinute() + "分";
        if (q.matches(".*(几号|日期|星期).*")) {
            return "今天是" + now.getMonthValue() + "月" + now.getDayOfMonth() + "日，" + now.getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.CHINA);
        }
        if (q.contains("谢谢")) return "不客气，随时找我～";
        if (q.matches(".*(再见|拜拜).*")) return "再见，想我了就叫我哦";
        if (q.contains("故事")) return "从前有座山，山上有个小助手，每天都在等你来聊天。";
        return "你说“" + q + "”，我记下啦。还想聊点什么？";
    }

    /** The repeat cycle a reminder query names (the app's keys one, day, week, month, year). */
    static String cycle(String q) {
        return q.contains("每天") ? "day" : q.contains("每周") ? "week" : q.contains("每月") ? "month" : q.contains("每年") ? "year" : "one";
    }

    /** The time a reminder query names, in epoch seconds; 0 when it names none. */
    static long when(LocalServer.Req r, String q) {
        LocalDateTime now = LocalDateTime.now(r.srv.clock);
        LocalDateTime at = null;
        Matcher m = AFTER.matcher(q);
        if (m.find()) {
            int n = number(m.group(1));
            at = m.group(2).equals("分钟") ? now.plusMinutes(n) : now.plusHours(n);
        } else if ((m = CLOCK.matcher(q)).find()) {
            int hour = number(m.group(3));
            int min = m.group(4) == null ? 0 : m.group(4).equals("半") ? 30 : number(m.group(4));
            String part = m.group(2) == null ? "" : m.group(2);
            if ((part.equals("下午") || part.equals("晚上")) && hour < 12) hour += 12;
            if (hour > 23 || min > 59) return 0;
            at = now.toLocalDate().atTime(hour, min);
            String day = m.group(1) == null ? "" : m.group(1);
            if (day.equals("明天")) at = at.plusDays(1);
            else if (day.equals("后天")) at = at.plusDays(2);
            else if (day.isEmpty() && !at.isAfter(now)) at = at.plusDays(1);
        }
        return at == null ? 0 : at.atZone(r.srv.clock.getZone()).toEpochSecond();
    }

    /** A number said in digits or in Chinese numerals up to 99 (八, 十二, 二十, 三十五, 零五). */
    static int number(String s) {
        if (Character.isDigit(s.charAt(0))) return Integer.parseInt(s);
        int n = 0, digit = 0;
        for (char c : s.toCharArray()) {
            if (c == '十') {
                n += (digit == 0 ? 1 : digit) * 10;
                digit = 0;
            } else {
                digit = c == '两' ? 2 : "零一二三四五六七八九".indexOf(c);
            }
        }
        return n + digit;
    }

    static String title(String id) {
        return "今日精选第" + id + "条";
    }

    /** A recommendation page (NaActionData): items of the tab, tabs, a new page each time it is asked to change. */
    static Map<String, Object> recData(LocalServer.Req r, String interact, String tab) {
        Account a = r.acc;
        if (interact.endsWith("change") || interact.endsWith("append")) a.recPage++;
        String current = "rec";
        for (int i = 0; i < TABS.length; i += 2) if (TABS[i].equals(tab)) current = tab;
        List<Object> tabs = new ArrayList<>();
        for (int i = 0; i < TABS.length; i += 2) {
            tabs.add(J.o("is_selected", a.interests.isEmpty() || a.interests.contains(TABS[i + 1]), "type_id", TABS[i], "type_name", TABS[i + 1],
                    "url", r.base() + "/assistant/api/cmd?ctl=rec&interact=rec_list_all&tab=" + TABS[i]));
        }
        List<Object> items = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            String id = current + (a.recPage * 6 + i);
            String tpl = current.equals("news") ? "img_text_list" : current.equals("video") ? (i % 2 == 0 ? "shortvideo_list" : "minivideo_list")
                    : new String[]{"img_text_list", "shortvideo_list", "minivideo_list"}[i % 3];
            boolean video = !tpl.equals("img_text_list");
            String landing = video ? r.base() + "/assistant/api/landing?id=" + id : r.base() + "/assistant/article?id=" + id;
            items.add(J.o("tplname", tpl,
                    "tpldata", J.o("title", title(id), "content", "这是" + TABS[1] + "里的第" + (i + 1) + "条内容", "img", r.base() + "/img/rec_" + id + ".png",
                            "landing_url", landing, "broadcast_url", r.base() + "/assistant/api/play?id=" + id, "source", "小助手",
                            "content_type", video ? "video" : "article", "type", video ? "视频" : "图文", "tag", "", "type_color", "#FF9F00",
                            "duration", video ? "01:30" : "", "dislikeList", List.of(J.o("不感兴趣", "dislike")), "index", i,
                            "hotTags", 0, "heatScore", "", "cardTitle", title(id), "url", landing),
                    "tplinfo", J.o("category", current, "gr_ext", J.o(), "attention", "", "id", id, "sub_category", tpl, "ubc", 1)));
        }
        if (interact.startsWith("rec_single")) {
            // One card: the interest picker while the user has chosen none, else a single article or video.
            List<Object> kinds = new ArrayList<>();
            for (int i = 1; i < TABS.length; i += 2) kinds.add(J.o("type_id", i / 2 + 1, "type_name", TABS[i]));
            Map<?, ?> item = (Map<?, ?>) items.get(a.recPage % 3);
            String single = ((String) item.get("tplname")).replace("_list", "_single");
            items = List.of(a.interests.isEmpty() && interact.equals("rec_single")
                    ? J.o("tplname", "interest", "tpldata", J.o("title", "你对哪些内容感兴趣？", "interest_info", kinds), "tplinfo", J.o("ubc", 1, "id", "interest"))
                    : J.o("tplname", single, "tpldata", item.get("tpldata"), "tplinfo", item.get("tplinfo")));
        }
        return J.o("from", "rec", "item_list", items, "tab_info", J.o("current_tab_id", current, "tab_list", tabs));
    }

    private static Object rec(LocalServer.Req r) {
        Map<String, Object> data = recData(r, r.p("interact"), r.p("tab"));
        data.put("meta_info", J.o("nums", 6, "has_more_result", true, "nextpn", r.acc.recPage, "click_info", ""));
        return J.ok("rec", J.say("rec", "这些是给你的推荐"), J.act("na", data));
    }

    private static Object landing(LocalServer.Req r) {
        String id = r.p("id");
        int page = Math.max(0, r.i("page", 0));
        List<Object> items = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            String vid = id + "-" + (page * 4 + i);
            String video = r.base() + "/media/" + vid + ".mp4";
            items.add(J.o("tpldata", J.o("vid", vid, "nid", vid, "authorIcon", r.base() + "/img/user.png", "authorUrl", "",
                            "authorName", "小助手", "title", title(vid), "poster", r.base() + "/img/rec_" + vid + ".png",
                            "pageUrl", r.base() + "/assistant/article?id=" + vid, "pageFromUrl", "", "videoUrl", video, "duration", "01:30",
                            "clarityUrlList", List.of(J.o("key", "sd", "rank", 0, "title", "标清", "url", video, "videoBps", 800,
                                    "vodVideoHW", "720x1280", "videoSize", 1.0, "vodMoovSize", 0, "video_clarity_score", 1.0,
                                    "transType", "", "haokanPatchType", ""))),
                    "tplinfo", J.o("ubc", 1, "id", vid, "category", "video", "sub_category", "", "gr_ext", J.o())));
        }
        return J.ok("rec", J.act("rec_video", J.o("layout", "list", "more_url",
                r.base() + "/assistant/api/landing?id=" + id + "&page=" + (page + 1), "item_list", items)));
    }

    private static Object antiPorn(LocalServer.Req r) {
        List<Object> flagged = new ArrayList<>();
        JsonElement qs = r.json != null && r.json.isJsonObject() ? r.json.getAsJsonObject().get("querys") : null;
        if (qs != null && qs.isJsonArray()) {
            for (int i = 0; i < qs.getAsJsonArray().size(); i++) {
                String q = qs.getAsJsonArray().get(i).getAsString().toLowerCase();
                if (q.matches(".*(色情|赌博|毒品|porn).*")) flagged.add(i);
            }
        }
        return J.wrap(0, "", J.o("switch", true, "anti_porn_query_idx_list", flagged));
    }
}
