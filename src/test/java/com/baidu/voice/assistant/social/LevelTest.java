package com.baidu.voice.assistant.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.baidu.voice.assistant.R;
import com.baidu.voice.assistant.im.IMContactersKt;
import com.baidu.voice.assistant.testing.App;
import com.baidu.voice.assistant.ui.HomeFragment;
import com.baidu.voice.assistant.ui.level.LevelFragment;
import com.baidu.voice.assistant.ui.level.LevelManager;
import com.baidu.voice.assistant.ui.level.RewardFragment;
import com.baidu.voice.assistant.ui.voice.VoiceHome;
import com.baidu.voice.assistant.ui.widget.popupwindow.AnimTipPopupWindow;
import com.baidu.voice.assistant.utils.VoiceCookieManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

/** The level page from the menu's intimacy item: its bridge and the level sync; the level-up that IM tells Home of. */
@RunWith(RobolectricTestRunner.class)
public class LevelTest {
    /** The page's bridge of the fragment's web view, once it has loaded the url. */
    static Object bridge(View root, String name, String path) {
        WebView web = App.find(root, WebView.class);
        App.idleUntil(() -> shadowOf(web).getLastLoadedUrl() != null);
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.startsWith(App.server().baseUrl()) && url.contains(path));
        return shadowOf(web).getJavascriptInterface(name);
    }

    static Object call(Object bridge, String method, Object... args) throws Exception {
        for (java.lang.reflect.Method m : bridge.getClass().getMethods()) {
            if (m.getName().equals(method) && m.getParameterCount() == args.length) {
                return m.invoke(bridge, args);
            }
        }
        throw new AssertionError("no " + method);
    }

    /** A request to the server as the signed-in account's device sends it (its cookie), as the level page's own requests do. */
    static JSONObject server(String path) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(App.server().baseUrl() + path).openConnection();
        c.setRequestProperty("Cookie", VoiceCookieManager.Companion.getInstance().getCookie());
        try (InputStream in = c.getInputStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /** The account chats with the assistant (one experience point a chat on the server; 30 reach level 1). */
    static void chat(int times) throws Exception {
        for (int i = 0; i < times; i++) server("/assistant/api/cmd?query=" + URLEncoder.encode("你好", "UTF-8"));
    }

    /** A task's reward tip as IM brings it: one toast_list item of type task. */
    static String rewardTip(String task) throws Exception {
        return new JSONObject().put("toast_list", new JSONArray().put(new JSONObject().put("toast_type", "task")
                .put("toast_info", new JSONObject().put("status", "任务完成").put("task_des", task)))).toString();
    }

    /** Opens the level page from Home's menu, as a user does. */
    static LevelFragment open() {
        Social.ringFrames();
        Social.home();
        View home = HomeFragment.Companion.getHomeFragment().requireView();
        home.findViewById(R.id.rl_menu).performClick();
        App.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rl_intimacy));
        return Social.top(LevelFragment.class);
    }

    @Test
    public void intimacyItemOpensLevelWhoseBridgeShowsRewardsAndClosingSyncsTheLevel() throws Exception {
        LevelFragment level = open();
        Object levelBridge = bridge(level.requireView(), "assistantleveljs", "/assistant/userlevel");

        call(levelBridge, "showReward", "/assistant/levelreward");
        RewardFragment reward = Social.top(RewardFragment.class);
        call(bridge(reward.requireView(), "assistantrewardjs", "/assistant/levelreward"), "goBack");
        Social.top(LevelFragment.class);

        // what the app keeps of the level is brought up to date by the sync that closing the page sends (an earlier
        // test's account in this JVM may have levelled up)
        LevelManager.INSTANCE.setImg("");
        call(levelBridge, "goBack");
        App.idleUntil(() -> HomeFragment.Companion.getHomeFragment().isResumed()
                && LevelManager.INSTANCE.getImg().startsWith(App.server().baseUrl() + "/img/level"));
    }

    @Test
    public void bridgeAnswersCheckNetAndShowsTheClaimedGiftAndCoinMasksOrTheNoNetworkTip() throws Exception {
        LevelFragment level = open();
        Object js = bridge(level.requireView(), "assistantleveljs", "/assistant/userlevel");
        assertEquals(true, call(js, "checkNet"));
        // what the page's claim buttons of a reached level hand on from /assistant/api/levelgift
        chat(30);
        call(js, "showGiftMask", server("/assistant/api/levelgift?level=1&kind=gift").getJSONObject("data").toString(), true);
        App.idleUntil(() -> level.getLevelGiftMask() != null && Social.text(level.getLevelGiftMask(), "升到新叶的礼物") != null);
        call(js, "showCoinMask", server("/assistant/api/levelgift?level=1&kind=coin").getJSONObject("data").toString(), true);
        App.idleUntil(() -> level.getLevelCoinMask() != null && Social.text(level.getLevelCoinMask(), "x20") != null);

        shadowOf((ConnectivityManager) level.requireContext().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals(false, call(js, "checkNet"));
        call(js, "showCoinMask", "{\"coin\":20}", false);
        App.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() instanceof AnimTipPopupWindow
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }

    @Test
    public void levelUpOfAReturningUserShowsTheMenuDotAndTheUpgradeMaskAndSyncsTheNewLevel() throws Exception {
        // a returning user: Home starts IM, and with it the level observer, once its settings have arrived
        VoiceHome.start();
        HomeFragment home = VoiceHome.home();
        chat(30);
        Social.deliver(IMContactersKt.CONTACTER_LEVEL_DOT, "{\"menu_dopt\":{\"lifeType\":\"level\"}}");
        View dot = home.getMenuPopupWindow().getContentView().findViewById(R.id.ll_level_dot);
        View mask = home.requireView().findViewById(R.id.level_upgrade_mask);
        App.idleUntil(() -> dot.getVisibility() == View.VISIBLE);
        assertTrue(mask.getVisibility() != View.VISIBLE);
        // the level the server holds now, as its level-up message tells it
        JSONObject sync = server("/assistant/api/levelsync").getJSONObject("data").getJSONArray("actions").getJSONObject(0).getJSONObject("data");
        JSONObject info = new JSONObject().put("level", sync.getString("level")).put("level_img", sync.getString("img"))
                .put("rewards", new JSONArray().put(new JSONObject().put("rewards_text", "解锁新装扮")));
        Social.deliver(IMContactersKt.CONTACTER_LEVEL_DOT, new JSONObject().put("toast_list", new JSONArray()
                .put(new JSONObject().put("toast_type", "level").put("toast_info", info))).toString());
        App.idleUntil(() -> mask.getVisibility() == View.VISIBLE && Social.text(mask, "解锁新装扮") != null
                && LevelManager.INSTANCE.getLevel().equals("1"));
    }

    @Test
    public void aRewardTipThatFollowsAnotherStaysItsOwnThreeSeconds() throws Exception {
        VoiceHome.start();
        View content = VoiceHome.home().requireActivity().findViewById(android.R.id.content);
        Social.deliver(IMContactersKt.CONTACTER_LEVEL_DOT, rewardTip("和晓晓聊天"));
        App.idleUntil(() -> Social.text(content, "和晓晓聊天") != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Social.deliver(IMContactersKt.CONTACTER_LEVEL_DOT, rewardTip("给晓晓换装"));
        App.idleUntil(() -> Social.text(content, "给晓晓换装") != null);
        // the first tip's three seconds are over, the second's are not
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertTrue(Social.text(content, "给晓晓换装") != null);
    }
}
