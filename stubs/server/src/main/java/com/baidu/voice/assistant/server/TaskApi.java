package com.baidu.voice.assistant.server;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Daily tasks (progress counted from the account's own requests), their coin and gift rewards, and the 7-day sign-in. */
final class TaskApi {
    record Task(int id, String type, String desc, int times, int coins) {
    }

    record Reward(int id, int coins, int... items) {
    }

    static final List<Task> TASKS = List.of(
            new Task(1, "chat", "和我聊天3次", 3, 10),
            new Task(2, "clock_in", "完成每日签到", 1, 10),
            new Task(3, "store_buy", "在商城买一件东西", 1, 10),
            new Task(4, "decorate", "装扮一次小屋或形象", 1, 10),
            new Task(5, "make", "制作一件物品", 1, 20),
            new Task(6, "travel", "出发旅行一次", 1, 20));
    static final List<Reward> REWARDS = List.of(
            new Reward(1, 20, Catalog.CLOVER, 1),
            new Reward(2, 50, 151, 2, 281, 2),
            new Reward(3, 80, 102, 1));
    /** The sign-in cycle: one award per signed day (item, count); the last day is the special one. */
    static final int[][] SIGN_AWARDS = {{151, 2}, {281, 2}, {Catalog.CLOVER, 1}, {152, 2}, {284, 2}, {153, 2}, {241, 1}};
    static final int REISSUE_COINS = 20;

    private TaskApi() {
    }

    static void routes(LocalServer s) {
        s.route("/api/dailytask", r -> J.ok("dailytask", J.act("dailytask", daily(r))));
        s.route("/api/dailytaskcoin", TaskApi::taskCoin);
        s.route("/api/dailytaskreward", TaskApi::reward);
        s.route("/api/clockininfo", r -> J.ok("clock_in", J.act("clock_in", signInfo(r))));
        s.route("/api/clockin", TaskApi::signIn);
    }

    static int status(Account a, Task t) {
        int done = a.done.getOrDefault(t.type(), 0);
        return a.paidTasks.contains(t.id()) ? 3 : done >= t.times() ? 2 : done > 0 ? 1 : 0;
    }

    static Map<String, Object> daily(LocalServer.Req r) {
        Account a = r.acc;
        a.roll(r.today());
        List<Object> tasks = new ArrayList<>();
        int total = 0;
        for (Task t : TASKS) {
            total += t.coins();
            tasks.add(J.o("task_id", t.id(), "task_type", t.type(), "task_description", t.desc(), "task_times", t.times(),
                    "complete_times", Math.min(t.times(), a.done.getOrDefault(t.type(), 0)), "task_coins", t.coins(),
                    "task_status", status(a, t)));
        }
        List<Object> rewards = new ArrayList<>();
        for (Reward w : REWARDS) {
            rewards.add(J.o("reward_id", w.id(), "reward_coins", w.coins(), "reward_items", awards(r, w.items()),
                    "reward_status", a.takenRewards.contains(w.id()) ? 2 : a.accum >= w.coins() ? 1 : 0));
        }
        Map<String, Object> sign = signInfo(r);
        boolean canSign = (int) sign.get("clock_in_status") == 1;
        int btn = canSign ? 1 : (int) sign.get("sup_clock_in_num") > 0 ? 2 : 0;
        return J.o("accum_coins", a.accum, "total_coins", total, "rewardlist", rewards, "tasklist", tasks,
                "clockInInfo", J.o("img_url", r.base() + "/img/signin.png", "title", "每日签到",
                        "tips", "已签到" + sign.get("sum") + "天", "btn_status", btn));
    }

    static List<Object> awards(LocalServer.Req r, int... items) {
        List<Object> out = new ArrayList<>();
        for (int i = 0; i < items.length; i += 2) {
            Catalog.Item it = Catalog.item(items[i]);
            out.add(J.o("img_url", Catalog.img(r, it.id()), "name", it.name(), "num", items[i + 1], "resId", it.id(),
                    "resScope", it.fr()));
        }
        return out;
    }

    private static Object taskCoin(LocalServer.Req r) {
        Account a = r.acc;
        a.roll(r.today());
        Task t = TASKS.stream().filter(x -> x.id() == r.i("taskid", -1)).findFirst().orElse(null);
        if (t == null || status(a, t) != 2) return J.fail(-1, "任务还没有完成");
        a.paidTasks.add(t.id());
        a.coins += t.coins();
        a.accum += t.coins();
        return J.ok("dailytask", J.act("dailytask_coin", J.o("resNum", t.coins(), "resType", "coins",
                "imgUrl", r.base() + "/img/coin.png", "is_show_popup", true, "desc_text", "获得" + t.coins() + "颗星星")), J.coins(a));
    }

    private static Object reward(LocalServer.Req r) {
        Account a = r.acc;
        a.roll(r.today());
        Reward w = REWARDS.stream().filter(x -> x.id() == r.i("rewardid", -1)).findFirst().orElse(null);
        if (w == null || a.takenRewards.contains(w.id()) || a.accum < w.coins()) return J.fail(-1, "还不能领取这个礼包");
        a.takenRewards.add(w.id());
        for (int i = 0; i < w.items().length; i += 2) a.add(w.items()[i], w.items()[i + 1]);
        return J.ok("dailytask", J.act("dailytask_reward", J.o("award_info", awards(r, w.items()),
                "description", "礼包已放进你的仓库", "title", "活跃礼包")));
    }

    /** Starts a new cycle when the old one ran out of days or was completed. */
    private static void cycle(Account a, LocalDate today) {
        boolean full = a.signed.size() >= SIGN_AWARDS.length && !today.equals(a.lastSign);
        if (a.cycleStart == null || ChronoUnit.DAYS.between(a.cycleStart, today) >= SIGN_AWARDS.length || full) {
            a.cycleStart = today;
            a.signed.clear();
        }
    }

    static Map<String, Object> signInfo(LocalServer.Req r) {
        Account a = r.acc;
        LocalDate today = r.today();
        cycle(a, today);
        int dayNum = (int) ChronoUnit.DAYS.between(a.cycleStart, today) + 1;
        boolean signedToday = today.equals(a.lastSign);
        int missed = Math.max(0, dayNum - (signedToday ? 0 : 1) - a.signed.size());
        List<Object> awards = new ArrayList<>();
        for (int i = 0; i < SIGN_AWARDS.length; i++) {
            Catalog.Item it = Catalog.item(SIGN_AWARDS[i][0]);
            boolean special = i == SIGN_AWARDS.length - 1;
            awards.add(J.o("name", it.name() + "x" + SIGN_AWARDS[i][1], "img_url", Catalog.img(r, it.id()),
                    "is_special", special ? 1 : 0, "special_img", special ? Catalog.img(r, it.id()) : "", "type", it.fr()));
        }
        return J.o("clock_in_status", signedToday ? 0 : 1, "sup_clock_in_coins", REISSUE_COINS, "sup_clock_in_num", missed,
                "sum", a.signed.size(), "day_num", dayNum, "v", "1", "awards", awards);
    }

    private static Object signIn(LocalServer.Req r) {
        Account a = r.acc;
        Map<String, Object> info = signInfo(r);
        boolean reissue = r.p("act").equals("sup_clockin");
        if (reissue) {
            if ((int) info.get("sup_clock_in_num") <= 0) return J.fail(-3, "没有需要补签的日子");
            if (a.coins < REISSUE_COINS) return J.fail(-1, "金币不足");
            a.coins -= REISSUE_COINS;
        } else {
            if ((int) info.get("clock_in_status") != 1) return J.fail(-3, "今天已经签到过了");
            a.lastSign = r.today();
            a.event(r, "clock_in", 5);
        }
        int[] award = SIGN_AWARDS[Math.min(a.signed.size(), SIGN_AWARDS.length - 1)];
        a.signed.add(a.signed.size());
        a.add(award[0], award[1]);
        return J.ok("clock_in", J.coins(a), J.act("clock_in", signInfo(r)));
    }
}
