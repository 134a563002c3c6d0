package com.baidu.voice.assistant.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebView;

import com.baidu.voice.assistant.R;
import com.baidu.voice.assistant.testing.App;
import com.baidu.voice.assistant.ui.HomeFragment;
import com.baidu.voice.assistant.ui.MainActivity;
import com.baidu.voice.assistant.ui.level.IMManager;
import com.baidu.voice.assistant.ui.level.LevelFragment;
import com.baidu.voice.assistant.ui.level.LevelManager;
import com.baidu.voice.assistant.ui.level.RewardFragment;
import com.baidu.voice.assistant.ui.widget.popupwindow.AnimTipPopupWindow;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The level page from the menu's intimacy item: its bridge and the level sync. */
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

    /** Opens the level page from Home's menu, as a user does. */
    static LevelFragment open() {
        Social.ringFrames();
        Social.home();
        View home = HomeFragment.Companion.getHomeFragment().requireView();
        home.findViewById(R.id.rl_menu).performClick();
        Social.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rl_intimacy));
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

        // what the app keeps of the level is brought up to date by the sync that closing the page sends
        LevelManager.INSTANCE.setImg("");
        call(levelBridge, "goBack");
        App.idleUntil(() -> HomeFragment.Companion.getHomeFragment().isResumed()
                && LevelManager.INSTANCE.getImg().equals(App.server().baseUrl() + "/img/level0.png"));
    }

    @Test
    public void bridgeAnswersCheckNetAndShowsTheClaimedGiftAndCoinMasksOrTheNoNetworkTip() throws Exception {
        LevelFragment level = open();
        Object js = bridge(level.requireView(), "assistantleveljs", "/assistant/userlevel");
        assertEquals(true, call(js, "checkNet"));
        // what the page's claim hands on from /assistant/api/levelgift
        call(js, "showGiftMask", "{\"award_info\":[{\"img_url\":\"\",\"name\":\"四叶草\",\"num\":3}],\"description\":\"升到Lv4的礼物\"}", true);
        App.idleUntil(() -> level.getLevelGiftMask() != null && Social.text(level.getLevelGiftMask(), "升到Lv4的礼物") != null);
        call(js, "showCoinMask", "{\"coin\":20,\"totalCoin\":120}", true);
        App.idleUntil(() -> level.getLevelCoinMask() != null && Social.text(level.getLevelCoinMask(), "x20") != null);

        shadowOf((ConnectivityManager) level.requireContext().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals(false, call(js, "checkNet"));
        call(js, "showCoinMask", "{\"coin\":20}", false);
        App.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() instanceof AnimTipPopupWindow
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }

    @Test
    public void levelMessageShowsTheUpgradeMaskWithItsRewardsAndAMessageWithoutToastsNothing() throws Exception {
        MainActivity main = Social.home();
        HomeFragment home = HomeFragment.Companion.getHomeFragment();
        // what Home sets up (initOther) and starts once its settings have arrived (handleSettings)
        IMManager im = new IMManager(main);
        im.setImManagerCallback(new HomeFragment.InitOther4(home, home.requireView()));
        im.invoke(main);
        long levelContacter = 17592186062543L;
        Social.deliver(levelContacter, "{\"toast\":\"没有 toast_list\"}");
        JSONObject info = new JSONObject().put("level", "2").put("level_img", App.server().baseUrl() + "/img/level2.png")
                .put("rewards", new JSONArray().put(new JSONObject().put("rewards_text", "解锁新装扮")));
        Social.deliver(levelContacter, new JSONObject().put("toast_list", new JSONArray()
                .put(new JSONObject().put("toast_type", "level").put("toast_info", info))).toString());
        View mask = home.requireView().findViewById(R.id.level_upgrade_mask);
        App.idleUntil(() -> mask.getVisibility() == View.VISIBLE && Social.text(mask, "解锁新装扮") != null);
    }
}
