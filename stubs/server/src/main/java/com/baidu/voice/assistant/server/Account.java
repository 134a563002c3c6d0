/*
 * Holds one account's state, changed in place by the server's request handlers, starting with 100
 * coins, default switches and a fixed starter depot. Daily counters reset only when roll sees a
 * new date, and event rolls before counting. The level is the last LEVEL_EXP threshold reached
 * (exp 100 gives level 2). Bank stars grow by one per two minutes from bankSince, capped at 50
 * (five minutes gives 2 stars, status 1). travelTick moves status 2 to 3 once travelEnd has
 * passed.
 */
package com.baidu.voice.assistant.server;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

/** One account's state, kept in memory: profile, coins, depot, daily tasks, sign-in, level, travel, messages. */
final class Account {
    static final int[] LEVEL_EXP = {0, 30, 80, 160, 300, 500};
    static final String[] LEVEL_NAMES = {"萌芽", "新叶", "花苞", "盛放", "结果", "参天"};
    static final int BANK_MAX = 50;
    static final long BANK_STEP = 2 * 60_000L;

    final String key;
    boolean loggedIn;
    boolean newUser = true;
    String name = "";
    int character;
    int coins = 100;
    final Map<String, String> switches = new LinkedHashMap<>();
    String cardsSelected = "[\"bulletin_weather\",\"bulletin_remind\"]";
    String cardsAll = "[\"bulletin_weather\",\"bulletin_constellation\",\"bulletin_remind\"]";
    String birthday = "";

    final Map<Integer, Integer> depot = new TreeMap<>();
    final Set<Integer> manuals = new TreeSet<>();
    final Set<String> fresh = new HashSet<>();
    final Map<String, String> models = new HashMap<>();
    /** The room the house decoration was saved in last. */
    String space = "1";
    int depotVersion = 1;

    LocalDate day;
    final Map<String, Integer> done = new HashMap<>();
    final Set<Integer> paidTasks = new HashSet<>();
    final Set<Integer> takenRewards = new HashSet<>();
    int accum;
    int shares;

    LocalDate cycleStart;
    LocalDate lastSign;
    final Set<Integer> signed = new TreeSet<>();

    int exp;
    final Set<Integer> levelGifts = new HashSet<>();
    long bankSince;

    int travelStatus = 1;
    int travelId;
    long travelEnd;
    String destination = "";
    String guideStage = "0";
    final Map<Integer, Integer> suitcase = new LinkedHashMap<>();
    final Map<Integer, Integer> packed = new LinkedHashMap<>();
    final Map<String, Integer> travelMsgs = new HashMap<>();
    final Map<String, Integer> travelMsgTypes = new HashMap<>();

    final List<Map<String, Object>> reminders = new ArrayList<>();
    final Set<String> claimedMsgs = new HashSet<>();
    final Map<String, Object[]> seenMsgs = new HashMap<>();
    final Set<String> surprises = new HashSet<>();
    final List<String> interests = new ArrayList<>();
    String babyAge = "";
    int recPage;
    int chats;

    /** The account server's profile (UserxApi): saved fields, extra fields, times of nickname changes. */
    final Map<String, String> profile = new LinkedHashMap<>();
    final Map<String, String> extFields = new LinkedHashMap<>();
    final List<Long> nickChanges = new ArrayList<>();
    int nickSuggestions;
    /** What the user sent on the feedback page. */
    final List<String> feedback = new ArrayList<>();
    /** The experiments' statistics records posted to /ablog/entry. */
    final List<String> abRecords = new ArrayList<>();
    /** A BDUSS that was logged out. */
    volatile boolean expired;

    Account(String key, long now) {
        this.key = key;
        bankSince = now;
        for (String k : new String[]{"switch_touch", "switch_gravity", "switch_search_tts", "switch_double_click_rec",
                "switch_push", "switch_push_weather", "switch_pig_bank_news", "switch_travel_auto_travel",
                "switch_travel_interactive_notification", "switch_travel_interactive_return_news", "switch_bulletin_hotboard"}) {
            switches.put(k, "1");
        }
        switches.put("switch_voice_awake", "0");
        switches.put("switch_push_warning_weather", "0");
        switches.put("switch_push_weather_time", "8:0");
        int[] start = {101, 1, 111, 1, 121, 1, 211, 1, 221, 1, 271, 1, 151, 3, 152, 2, 281, 3, 282, 1, 301, 2, 311, 1, 901, 1};
        for (int i = 0; i < start.length; i += 2) depot.put(start[i], start[i + 1]);
        manuals.add(1123);
        manuals.add(1201);
    }

    int count(int id) {
        return depot.getOrDefault(id, 0);
    }

    void add(int id, int n) {
        depot.merge(id, n, Integer::sum);
        Catalog.Item it = Catalog.item(id);
        if (it != null && n > 0) fresh.add(it.fr() + ":" + it.type());
        depotVersion++;
    }

    /** Takes n of an item; false, and nothing taken, when the depot holds fewer. */
    boolean take(int id, int n) {
        if (n <= 0 || count(id) < n) return false;
        if (count(id) == n) depot.remove(id);
        else depot.put(id, count(id) - n);
        depotVersion++;
        return true;
    }

    /** Starts a new day's task progress when the date changed. */
    void roll(LocalDate today) {
        if (today.equals(day)) return;
        day = today;
        done.clear();
        paidTasks.clear();
        takenRewards.clear();
        accum = 0;
        shares = 0;
    }

    /** Records an action for the daily tasks and the level. */
    void event(LocalServer.Req r, String type, int gain) {
        roll(r.today());
        done.merge(type, 1, Integer::sum);
        exp += gain;
    }

    int level() {
        int lv = 0;
        for (int i = 0; i < LEVEL_EXP.length; i++) if (exp >= LEVEL_EXP[i]) lv = i;
        return lv;
    }

    int bankStars(long now) {
        return (int) Math.min(BANK_MAX, Math.max(0, (now - bankSince) / BANK_STEP));
    }

    int bankStatus(long now) {
        int n = bankStars(now);
        return n == 0 ? 0 : n < BANK_MAX ? 1 : 2;
    }

    /** Ends a travel whose time is up. */
    void travelTick(long now) {
        if (travelStatus == 2 && now >= travelEnd) travelStatus = 3;
    }
}
