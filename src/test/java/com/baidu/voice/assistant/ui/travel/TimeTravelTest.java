package com.baidu.voice.assistant.ui.travel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.baidu.voice.assistant.R;
import com.baidu.voice.assistant.sdk.tts.ModelSceneManager;
import com.baidu.voice.assistant.sdk.tts.TtsManager;
import com.baidu.voice.assistant.ui.tts.Unitityview;
import com.baidu.voice.assistant.structure.DuIntent;
import com.baidu.voice.assistant.testing.App;
import com.baidu.voice.assistant.ui.mall.MallFragment;
import com.baidu.voice.assistant.ui.MainActivity;
import com.baidu.voice.assistant.ui.travel.loading.TimeTravelStartManager;
import com.baidu.voice.assistant.ui.travel.widget.SuitcasePopupFragment;
import com.baidu.voice.assistant.ui.travel.widget.TravelDialogLayout;
import com.baidu.searchbox.afx.AlphaVideo;
import com.baidu.voice.assistant.utils.update.UpdateManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.baidu.android.imsdk.BIMManager;
import com.baidu.android.imsdk.chatmessage.messages.ChatMsg;
import com.baidu.android.imsdk.chatmessage.messages.TextMsg;
import com.baidu.voice.assistant.behavior.AssistantTimetravelModelUpdate;
import com.baidu.voice.assistant.im.IMContactersKt;
import com.baidu.voice.assistant.permission.InvisibleFragment;
import com.baidu.voice.assistant.structure.sugaradapter.SugarAdapter;
import com.baidu.voice.assistant.structure.sugaradapter.model.DuAny;
import com.baidu.voice.assistant.structure.sugaradapter.model.DuDataList;
import com.baidu.voice.assistant.structure.sugaradapter.model.Paging;
import com.baidu.voice.assistant.ui.travel.base.IMPagingManager;
import com.baidu.voice.assistant.ui.travel.base.SimpleIMPagingListener;
import com.baidu.voice.assistant.ui.travel.model.IMLoadMore;
import com.baidu.voice.assistant.ui.travel.model.TimeTravelContent;
import com.baidu.voice.assistant.ui.travel.utils.IMTimeUtils;
import com.baidu.voice.assistant.ui.travel.viewholder.IMLoadMoreHolder;
import com.baidu.voice.assistant.ui.HomeFragment;
import com.baidu.voice.assistant.ui.travel.component.DuringTravelView;
import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Clock;
import java.util.ArrayList;
import java.util.Calendar;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Time travel: the page and the suitcase as the program opens them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class TimeTravelTest {
    static final String SCHEME = "duxiaoxiaoapp://router/time-travel?params={\"source\":\"push\"}";

    /** The server's scene update has come in (the page's loading downloads it), or the scene is at hand already. */
    static void sceneOffered() {
        AssistantTimetravelModelUpdate scene = TimeTravelStartManager.INSTANCE.getModelUpdateManager();
        BooleanSupplier offered = () -> "1".equals(scene.getInfo(AssistantTimetravelModelUpdate.Companion.getPREFERENCES_NEEDUPDATE()))
                || scene.getAssistantModelDir() != null
                || TimeTravelStartManager.INSTANCE.getLoadModelState() == TimeTravelStartManager.ModelState.LOADSUCCESS;
        // Home's one update at start is seldom lost on a loaded machine; the app asks again later (its update trigger, decoration): so does the test.
        if (!offered.getAsBoolean()) UpdateManager.INSTANCE.update();
        App.idleUntil(offered);
    }

    /** Time travel opened through Home's route; answers the page once the state it asked for shows. */
    static TimeTravelFragment travel(MainActivity main) {
        sceneOffered();
        HomeFragment.Companion.getHomeFragment().gotoTimeTravelFragment("test");
        return shown(main);
    }

    /** The time-travel page once its scene is loaded, its state known and the open animation over. */
    static TimeTravelFragment shown(MainActivity main) {
        App.idleUntil(() -> {
            layout(main);
            TimeTravelFragment page = find(main, TimeTravelFragment.class);
            return page != null && page.getTravelMode() != null && !page.isPlayingTtsOpenAnim() && !page.isPlayingTts();
        });
        return find(main, TimeTravelFragment.class);
    }

    /** The window's first shown view with the text, laid out first. */
    static View shownText(MainActivity main, String text) {
        layout(main);
        return text(main.getWindow().getDecorView(), text);
    }

    /** A request to the server as the logged-in account (the last one the app used); answers the body. */
    static String server(String path, String json) {
        try {
            HttpURLConnection http = (HttpURLConnection) new URL(App.server().baseUrl() + path).openConnection();
            if (json != null) {
                http.setDoOutput(true);
                http.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = http.getOutputStream()) {
                    out.write(json.getBytes(StandardCharsets.UTF_8));
                }
            }
            try (InputStream in = http.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The travel state the server holds. */
    static String status() {
        return server("/travel/fetchstatus", null);
    }

    /** The account's guides are done and the assistant sets out with a rice ball and a camera. */
    static void setOut() {
        server("/travel/setguidestage", "{\"stage\":\"4\"}");
        server("/travel/starttravel", "{\"suitcase\":[{\"tabId\":\"0\",\"resId\":\"301\",\"resNum\":1},"
                + "{\"tabId\":\"1\",\"resId\":\"311\",\"resNum\":1}]}");
        assertTrue(status(), status().contains("\"travel_status\":2"));
    }

    /** A message of the assistant on its trip, as the IM service delivers it. */
    static JSONObject message(int type, int travelId, String key) throws Exception {
        return new JSONObject().put("type", type).put("travel_id", travelId).put("event_id", type).put("msg_key", key)
                .put("event_round", 0);
    }

    static void deliver(List<JSONObject> contents) throws Exception {
        List<ChatMsg> msgs = new ArrayList<>();
        for (JSONObject content : contents) {
            ChatMsg msg = new TextMsg();
            msg.setContacter(IMContactersKt.getCONTACTER_TIME_TRAVEL());
            msg.setMsgKey(content.getString("msg_key"));
            msg.setMsgContent(new JSONObject().put("text", content.optString("text"))
                    .put("ext", new JSONObject().put("dxx_ext", new JSONObject().put("type", content.getInt("type")).put("content", content)))
                    .toString());
            msgs.add(msg);
        }
        BIMManager.deliverMessages(RuntimeEnvironment.getApplication(), msgs);
    }

    /** The first shown view with the id. */
    static View shown(View root, int id) {
        if (root.getId() == id && root.isShown()) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = shown(((ViewGroup) root).getChildAt(i), id);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** How far the server's clock is set ahead (trips end on it). */
    static Duration ahead = Duration.ZERO;

    /** Whether a view under root holds the text, shown or not. */
    static boolean bound(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return true;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (bound(((ViewGroup) root).getChildAt(i), text)) return true;
            }
        }
        return false;
    }


    /**
     * The launcher start up to MainActivity; the page Home's route opens (its own DuIntent) stands where Home
     * would be.
     */
    static ActivityController<MainActivity> open(DuIntent page) {
        ShadowChoreographer.setPaused(true);
        App.agreePrivacy();
        ActivityController<MainActivity> main = App.follow(App.launch().get(), MainActivity.class);
        main.get().popFragmentBackStackByTag("HostActivity::LoginFragment");
        // What Home sets up before it opens a page: the avatar's scene data.
        ModelSceneManager.INSTANCE.initModelDataInfos(main.get().getApplicationContext());
        Bundle host = new Bundle();
        host.putString("assistant:parent_fragment:host", page.getClassName());
        host.putBoolean("assistant:parent_fragment:force_initialize", true);
        host.putBundle("assistant:parent_fragment:extra_bundle", page.getArguments());
        main.get().startHostFragment(new DuIntent(MainActivity.class, host));
        if (page.getTargetClass() == SuitcaseFragment.class) suitcase = main;
        return main;
    }

    static ActivityController<MainActivity> suitcase;

    /** A suitcase opened gets its views detached, so its observers (process-wide) don't answer a later test's suitcase. */
    @After
    public void close() {
        if (suitcase != null) suitcase.destroy();
        suitcase = null;
    }

    /** Lays the window out at the screen's size (lists only hold their rows once laid out). */
    static void layout(android.app.Activity activity) {
        View root = activity.getWindow().getDecorView();
        android.util.DisplayMetrics size = activity.getResources().getDisplayMetrics();
        root.measure(View.MeasureSpec.makeMeasureSpec(size.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(size.heightPixels, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, size.widthPixels, size.heightPixels);
    }

    /** The first shown view with the given text. */
    static View text(View root, String text) {
        if (root.isShown() && root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = text(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The main looper frame by frame (the scene's loading bar acts on single frames) until the condition holds. */
    static void frames(BooleanSupplier condition) {
        for (int i = 0; i < 3000 && !condition.getAsBoolean(); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            if (i % 50 == 0) {
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        assertTrue("condition not reached", condition.getAsBoolean());
    }

    static <T extends Fragment> T find(FragmentActivity activity, Class<T> type) {
        return find(activity.getSupportFragmentManager().getFragments(), type);
    }

    private static <T extends Fragment> T find(List<Fragment> list, Class<T> type) {
        for (Fragment f : list) {
            if (type.isInstance(f)) return type.cast(f);
            if (f.isAdded()) {
                T child = find(f.getChildFragmentManager().getFragments(), type);
                if (child != null) return child;
            }
        }
        return null;
    }

    /** The main looper frame by frame for the given time. */
    static void idle(long millis) {
        for (long t = 0; t < millis; t += 16) Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
    }

    /** A press and release on the view, as a finger gives it. */
    static void tap(View view) {
        App.tap(view);
        idle(600);
    }

    /** A click on the view or the nearest one above it that takes clicks. */
    static void click(View view) {
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        view.performClick();
    }

    /** The row of the list that shows the text. */
    static View row(View root, String text) {
        View v = text(root, text);
        while (v != null && !(v.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) v = (View) v.getParent();
        return v;
    }

    static SuitcaseFragment suitcase(ActivityController<MainActivity> main) {
        frames(() -> find(main.get(), SuitcaseFragment.class) != null);
        SuitcaseFragment suitcase = find(main.get(), SuitcaseFragment.class);
        frames(() -> {
            layout(main.get());
            return text(suitcase.getView(), "饭团") != null;
        });
        idle(3000);
        return suitcase;
    }

    /**
     * Packing the suitcase on a 360x640dp screen (the size of the README's run, where the goods' list is shrunk to
     * the room left): a new user's food shows and goes in, and the trip sets out on the server.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void packFoodAndSetOut() {
        ActivityController<MainActivity> main = open(SuitcaseFragment.Companion.buildIntent("go_travel", false, false));
        SuitcaseFragment suitcase = suitcase(main);
        View rice = row(suitcase.getView(), "饭团");
        assertTrue(rice.getGlobalVisibleRect(new android.graphics.Rect()));
        tap(rice);
        TextView power = suitcase.getView().findViewById(R.id.tv_power);
        frames(() -> !"0".contentEquals(power.getText()));
        tap(suitcase.getView().findViewById(R.id.rl_start_travel));
        frames(() -> status().contains("\"travel_status\":2"));
    }

    /** Goods put in the suitcase once it has opened have their hint typed into the title, which shows. */
    @Test
    public void packedGoodsHintShowsInTheTitle() {
        ActivityController<MainActivity> main = open(SuitcaseFragment.Companion.buildIntent("go_travel", false, false));
        SuitcaseFragment suitcase = suitcase(main);
        tap(row(suitcase.getView(), "饭团"));
        TextView title = suitcase.getView().findViewById(R.id.tv_title);
        frames(() -> "饭团".contentEquals(title.getText()));
        assertEquals(1f, title.getAlpha(), 0f);
    }

    /** Setting out with nothing packed asks first; a category with nothing in the depot leads to the mall. */
    @Test
    public void emptySuitcaseAsksFirstAndEmptyCategoryLeadsToMall() {
        ActivityController<MainActivity> main = open(SuitcaseFragment.Companion.buildIntent("go_travel", false, false));
        SuitcaseFragment suitcase = suitcase(main);
        tap(suitcase.getView().findViewById(R.id.rl_start_travel));
        frames(() -> text(suitcase.getView(), main.get().getString(R.string.travel_suitcase_null)) != null);

        click(text(suitcase.getView(), "装扮"));
        String buy = main.get().getString(R.string.travel_buy);
        frames(() -> {
            layout(main.get());
            return text(suitcase.getView(), buy) != null;
        });
        click(text(suitcase.getView(), buy));
        frames(() -> find(main.get(), MallFragment.class) != null);
    }

    /** Back while the page's entry plays (the avatar engine reports the scene's open animation under way): the page closes, and its entry does not go on after it. */
    @Test
    public void backDuringEntryClosesThePage() {
        MainActivity main = App.home();
        server("/travel/setguidestage", "{\"stage\":\"4\"}");
        boolean[] pressed = {false};
        TtsManager.UnityAnimListener back = new TtsManager.UnityAnimListener() {
            @Override
            public void onPlayTimeTravelProgress(Unitityview.AnimatorTypeEnum type, float progress) {
                TimeTravelFragment page = find(main, TimeTravelFragment.class);
                if (type == Unitityview.AnimatorTypeEnum.AT_OPEN_TIME_TRAVEL && page != null && page.isPlayingTtsOpenAnim()) {
                    pressed[0] = true;
                    main.onBackPressed();
                }
            }

            @Override
            public void onPlayTimeTravelCompleted(Unitityview.AnimatorTypeEnum type) {
            }
        };
        TtsManager.getInstance().addUnityAnimListener(back);
        try {
            sceneOffered();
            find(main, HomeFragment.class).gotoTimeTravelFragment("test");
            App.idleUntil(() -> pressed[0] && find(main, TimeTravelFragment.class) == null);
            idle(1000);
        } finally {
            TtsManager.getInstance().removeUnityAnimListener(back);
        }
    }

    /** Time travel opened with no scene on the phone and none offered by the server: the loading view says so. */
    @Test
    public void timeTravelWithoutSceneShowsDownloadFailed() {
        // The scene an earlier test of this JVM loaded is put back afterwards (the manager lives as long as the process).
        TimeTravelStartManager.ModelState state = TimeTravelStartManager.INSTANCE.getLoadModelState();
        String dir = TimeTravelStartManager.INSTANCE.getModelUpdateManager().getAssistantModelDir();
        TimeTravelStartManager.INSTANCE.setLoadModelState(TimeTravelStartManager.ModelState.INIT);
        TimeTravelStartManager.INSTANCE.getModelUpdateManager().setAssistantModelDir(null);
        try {
            ActivityController<MainActivity> main = open(TimeTravelFragment.Companion.buildIntent("test"));
            String failed = main.get().getString(R.string.travel_loading_download_failed);
            frames(() -> {
                layout(main.get());
                return text(main.get().getWindow().getDecorView(), failed) != null;
            });
        } finally {
            TimeTravelStartManager.INSTANCE.setLoadModelState(state);
            TimeTravelStartManager.INSTANCE.getModelUpdateManager().setAssistantModelDir(dir);
        }
    }

    /**
     * With the avatar's person model ready before time travel starts, the scene loads though the phone stalls for
     * half a second while the loading bar runs (its next frame jumps past 20).
     */
    @Test
    public void sceneLoadsWhenPersonModelIsReadyFirstAndThePhoneStalls() {
        MainActivity main = App.home();
        App.idleUntil(() -> TtsManager.getInstance().getModelLoadManager().isInitPersonModel());
        // A scene an earlier test of this JVM loaded would be reported at once.
        TimeTravelStartManager.INSTANCE.setLoadModelState(TimeTravelStartManager.ModelState.INIT);
        sceneOffered();
        // frames come as the looper's clock moves
        ShadowChoreographer.setPaused(true);
        HomeFragment.Companion.getHomeFragment().gotoTimeTravelFragment("test");
        frames(() -> {
            ProgressBar bar = main.findViewById(R.id.time_loading_progress);
            return bar != null && bar.getProgress() >= 10;
        });
        ShadowSystemClock.advanceBy(Duration.ofMillis(500));
        App.idleUntil(() -> TimeTravelStartManager.INSTANCE.getLoadModelState() == TimeTravelStartManager.ModelState.LOADSUCCESS
                || TimeTravelStartManager.INSTANCE.getLoadModelState() == TimeTravelStartManager.ModelState.LOADFAILED);
        assertEquals(TimeTravelStartManager.ModelState.LOADSUCCESS, TimeTravelStartManager.INSTANCE.getLoadModelState());
    }

    /** The travel record (H5) loads from the server; the rank button plays the page's exit and its bridge opens the rank page. */
    @Test
    public void travelRecordOpensRankThroughItsBridge() throws Exception {
        ActivityController<MainActivity> main = open(TravelRecordFragment.Companion.buildIntent());
        frames(() -> find(main.get(), TravelRecordFragment.class) != null);
        View root = find(main.get(), TravelRecordFragment.class).getView();
        android.webkit.WebView page = ((TimeTravelBaseWebView) root.findViewById(R.id.travel_record_webView)).getCurrentWebView().getInnerWebView();
        frames(() -> Shadows.shadowOf(page).getLastLoadedUrl() != null);
        assertTrue(Shadows.shadowOf(page).getLastLoadedUrl(), Shadows.shadowOf(page).getLastLoadedUrl().startsWith(App.server().baseUrl()));
        idle(1000);

        tap(root.findViewById(R.id.iv_rank_enter));
        Object bridge = Shadows.shadowOf(page).getJavascriptInterface("recordjs");
        bridge.getClass().getMethod("quitRecordFinish").invoke(bridge);
        frames(() -> find(main.get(), TravelRankFragment.class) != null);
    }

    /** The first trip's suitcase guides the packing, starting with the energy tab; back does not leave the guide. */
    @Test
    public void firstSuitcaseShowsPowerGuide() {
        ActivityController<MainActivity> main = open(SuitcaseFragment.Companion.buildIntent("go_travel", true, false));
        frames(() -> find(main.get(), SuitcaseFragment.class) != null);
        SuitcaseFragment suitcase = find(main.get(), SuitcaseFragment.class);
        String guide = main.get().getString(R.string.travel_guide_suitcase_power);
        frames(() -> {
            layout(main.get());
            return text(main.get().getWindow().getDecorView(), guide) != null;
        });
        assertTrue(suitcase.onBackPressedCompat());
        idle(1000);
        assertTrue(suitcase.isAdded());
    }

    /** The time-travel scheme from another app opens the page, which asks the server and shows a new user's start. */
    @Test
    public void schemeOpensTimeTravelAtItsStart() {
        MainActivity main = App.home(SCHEME);
        TimeTravelFragment page = shown(main);
        assertEquals(Integer.valueOf(0), page.getTravelMode().getTravelStatus());
        App.idleUntil(() -> main.findViewById(R.id.lv_msg) != null && main.findViewById(R.id.lv_msg).isShown());
    }

    /** The page of a trip under way, with the IM service logged in as Home logs it in once its settings arrive. */
    static TimeTravelFragment onTrip(MainActivity main) {
        // the IM stand-in outlives the application between tests, and each new account's first trip has the same id
        BIMManager.deleteMsgs(main, 0, IMContactersKt.getCONTACTER_TIME_TRAVEL(), false);
        new com.baidu.voice.assistant.ui.level.IMManager(main).invoke(main);
        App.idleUntil(BIMManager::isLoggedIn);
        setOut();
        TimeTravelFragment page = travel(main);
        // from here frames come as the looper's clock moves (the trip's chat keeps animations running)
        ShadowChoreographer.setPaused(true);
        return page;
    }

    /** An item request opens the suitcase; the rice ball is sent, a missing map leads to the mall. */
    @Test
    public void itemRequestOpensSuitcaseToSendOrBuy() throws Exception {
        MainActivity main = App.home();
        TimeTravelFragment page = onTrip(main);
        int trip = page.getTravelMode().getTravelStateModel().getTravelId();
        JSONObject no = new JSONObject().put("icon_text", "下次吧").put("send_msg", new JSONArray().put("下次再送"));
        deliver(List.of(message(34, trip, "food").put("text", "我饿了").put("selections", new JSONArray()
                        .put(new JSONObject().put("icon_text", "送吃的").put("send_msg", new JSONArray().put("给你#B#"))).put(no))
                        .put("require_item", new JSONObject().put("tab_id", "0").put("res_white_list", "301")),
                message(34, trip, "map").put("text", "我迷路了").put("selections", new JSONArray()
                        .put(new JSONObject().put("icon_text", "送地图").put("send_msg", new JSONArray().put("给你#B#"))).put(no))
                        .put("require_item", new JSONObject().put("tab_id", "1").put("res_white_list", "312"))));
        App.idleUntil(() -> shownText(main, "送吃的") != null);
        tap(shownText(main, "送吃的"));
        App.idleUntil(() -> find(main, SuitcasePopupFragment.class) != null && shownText(main, "饭团") != null);
        tap(row(find(main, SuitcasePopupFragment.class).getView(), "饭团"));
        App.idleUntil(() -> shown(main.getWindow().getDecorView(), R.id.suitcase_send_btn) != null);
        tap(shown(main.getWindow().getDecorView(), R.id.suitcase_send_btn));
        frames(() -> server("/travel/msgstatus", "{\"msg_keys\":[\"food\"]}").contains("\"selected\":true")
                && !server("/travel/showsuitcase", null).contains("饭团"));

        App.idleUntil(() -> main.getCurrentDisplayFragment() == page); // the popup has closed
        tap(shownText(main, "送地图"));
        App.idleUntil(() -> shownText(main, main.getString(R.string.travel_buy)) != null);
        click(shownText(main, main.getString(R.string.travel_buy)));
        App.idleUntil(() -> find(main, MallFragment.class) != null);
    }

    /** An item request with a single choice shows that choice in the trip's chat. */
    @Test
    public void itemRequestWithOneChoiceShowsIt() throws Exception {
        MainActivity main = App.home();
        TimeTravelFragment page = onTrip(main);
        int trip = page.getTravelMode().getTravelStateModel().getTravelId();
        deliver(List.of(message(34, trip, "food").put("text", "我饿了").put("selections", new JSONArray()
                        .put(new JSONObject().put("icon_text", "送吃的").put("send_msg", new JSONArray().put("给你#B#"))))
                .put("require_item", new JSONObject().put("tab_id", "0").put("res_white_list", "301"))));
        App.idleUntil(() -> shownText(main, "送吃的") != null);
    }

    /** A postcard is viewed (the server notes it, so it stays viewed) and opens in the viewer, with its place. */
    @Test
    public void postcardOpensInViewer() throws Exception {
        MainActivity main = App.home();
        TimeTravelFragment page = onTrip(main);
        int trip = page.getTravelMode().getTravelStateModel().getTravelId();
        deliver(List.of(message(33, trip, "card").put("text", "给你寄张明信片").put("postcard", new JSONObject().put("id", 1)
                .put("img_url", App.server().baseUrl() + "/img/postcard.png").put("place", "敦煌").put("received_time", "12:00"))));
        App.idleUntil(() -> shownText(main, "查看明信片") != null);
        tap(shownText(main, "查看明信片"));
        App.idleUntil(() -> shown(main.getWindow().getDecorView(), R.id.ll_postcard) != null
                && server("/travel/msgstatus", "{\"msg_keys\":[\"card\"]}").contains("\"selected\":true"));
        // reopened, the trip's chat shows the postcard as viewed (its round comes from the server)
        page.onBackPressedCompat();
        App.idleUntil(() -> find(main, TimeTravelFragment.class) == null);
        travel(main);
        App.idleUntil(() -> shown(main.getWindow().getDecorView(), R.id.ll_postcard) != null);
        assertNull(shownText(main, "查看明信片"));
        click(shown(main.getWindow().getDecorView(), R.id.ll_postcard));
        App.idleUntil(() -> find(main, PostcardViewerFragment.class) != null && shownText(main, "敦煌") != null);
    }

    /** The postcard viewer's download asks for the storage permission; refused, the viewer says it needs it. */
    @Test
    public void postcardDownloadAsksForStorage() {
        ActivityController<MainActivity> main = open(PostcardViewerFragment.Companion.buildIntent(
                App.server().baseUrl() + "/img/postcard.png", "敦煌", "12:00"));
        frames(() -> find(main.get(), PostcardViewerFragment.class) != null);
        PostcardViewerFragment viewer = find(main.get(), PostcardViewerFragment.class);
        Shadows.shadowOf(main.get().getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        viewer.requireView().findViewById(R.id.download).performClick();
        frames(() -> viewer.getChildFragmentManager().findFragmentByTag("PermissionXInvisibleFragment") != null);
        ((InvisibleFragment) viewer.getChildFragmentManager().findFragmentByTag("PermissionXInvisibleFragment"))
                .onRequestPermissionsResult(0x1000, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        new int[]{PackageManager.PERMISSION_DENIED});
        idle(100);
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast_center_text_single_line);
        assertEquals(main.get().getString(R.string.travel_post_card_download_permission_fail), toast.getText().toString());
    }

    /** A note picked from the message board and a "miss you" go out through the IM service and reach the server. */
    @Test
    public void messageBoardAndMissYouReachServer() {
        MainActivity main = App.home();
        String where = onTrip(main).getTravelMode().getTravelStateModel().getDestination();
        tap(main.findViewById(R.id.iv_during_travel_chat));
        App.idleUntil(() -> shownText(main, "我到" + where + "啦") != null);
        tap(shownText(main, "我到" + where + "啦"));
        tap(main.findViewById(R.id.iv_during_travel_miss));
        App.idleUntil(() -> shownText(main, "我在" + where + "也想你！这是你第1次想我啦") != null);
        List<ChatMsg> sent = BIMManager.fetch(IMContactersKt.getCONTACTER_TIME_TRAVEL(), 2, null);
        frames(() -> server("/travel/msgstatus", "{\"msg_keys\":[\"" + sent.get(0).getMsgKey() + "\",\"" + sent.get(1).getMsgKey()
                + "\"]}").split("\"selected\":true").length == 3);
    }

    /**
     * During the trip the assistant's texts, images, item requests and postcards that the IM service delivers
     * show in the trip's chat, with the choices of the request and the postcard's button.
     */
    @Test
    public void duringTripShowsTheMessagesTheIMServiceDelivers() throws Exception {
        MainActivity main = App.home();
        TimeTravelFragment page = onTrip(main);
        DuringTravelView during = page.getMDuringTravelView();
        int trip = page.getTravelMode().getTravelStateModel().getTravelId();
        String where = page.getTravelMode().getTravelStateModel().getDestination();
        String img = App.server().baseUrl() + "/img/";
        JSONObject ask = new JSONObject().put("icon_text", "送吃的").put("send_msg", new JSONArray().put("给你#B#"));
        JSONObject no = new JSONObject().put("icon_text", "下次吧").put("send_msg", new JSONArray().put("下次再送"));
        deliver(List.of(message(30, trip, "text").put("text", where + "好热闹"),
                message(31, trip, "image").put("img", new JSONObject().put("url", img + "place.png").put("width", 300).put("height", 200)),
                message(34, trip, "ask").put("text", "我饿了").put("selections", new JSONArray().put(ask).put(no))
                        .put("require_item", new JSONObject().put("tab_id", "0").put("res_white_list", "301")),
                message(33, trip, "card").put("text", "给你寄张明信片").put("postcard", new JSONObject().put("id", 1)
                        .put("img_url", img + "postcard.png").put("place", where).put("received_time", "12:00"))));
        RecyclerView list = during.findViewById(R.id.during_recycler);
        // the rows are bound (a bubble's text shows once its bubble animation has played)
        App.idleUntil(() -> {
            layout(main);
            return list.getChildCount() == 4 && bound(list, where + "好热闹") && bound(list, "我饿了")
                    && shownText(main, "送吃的") != null && shownText(main, "查看明信片") != null;
        });
    }

    /** The trip's chat pager on a list in a window, its rows the load-more rows. */
    static IMPagingManager<TimeTravelContent> chat(RecyclerView list, SimpleIMPagingListener listener) {
        list.setLayoutManager(new LinearLayoutManager(list.getContext()));
        ((android.app.Activity) list.getContext()).setContentView(list);
        return new IMPagingManager<TimeTravelContent>().setRecyclerView(list)
                .setAdapter(SugarAdapter.Builder.with(new ArrayList<>()).add(IMLoadMoreHolder.class).build())
                .setIMPagingListener(listener).build();
    }

    static DuDataList<DuAny> page(DuAny row) {
        DuDataList<DuAny> page = new DuDataList<>();
        page.setData(List.of(row));
        page.setPaging(new Paging());
        return page;
    }

    /** A refresh of the trip's chat that brings no messages back leaves the chat free to refresh again. */
    @Test
    public void chatRefreshesAgainAfterOneThatBroughtNothing() {
        int[] refreshes = {0};
        IMPagingManager<TimeTravelContent> chat = chat(new RecyclerView(Robolectric.setupActivity(android.app.Activity.class)),
                new SimpleIMPagingListener() {
                    @Override
                    public void onRefresh(boolean fromUser) {
                        refreshes[0]++;
                    }
                });
        chat.refresh(false);
        idle(100);
        chat.postRefreshSucceed(null);
        chat.refresh(true);
        idle(100);
        assertEquals(2, refreshes[0]);
    }

    /** A message that comes in while older messages load does not let a second load of them start. */
    @Test
    public void chatMessageDuringLoadOfOlderOnesStartsNoSecondLoad() {
        int[] loads = {0};
        RecyclerView list = new RecyclerView(Robolectric.setupActivity(android.app.Activity.class));
        IMPagingManager<TimeTravelContent> chat = chat(list, new SimpleIMPagingListener() {
            @Override
            public void onLoadMore(Paging paging) {
                loads[0]++;
            }

            @Override
            public Object buildLoadMoreProgressItem() {
                return new IMLoadMore();
            }
        });
        chat.refresh(false);
        idle(100);
        chat.postRefreshSucceed(page(new IMLoadMore()));
        chat.onScrolled(list, 0, -10);
        idle(100);
        chat.postReceiveIMList(page(new IMLoadMore()));
        chat.onScrolled(list, 0, -10);
        idle(100);
        assertEquals(1, loads[0]);
    }

    /** A message from two years back, on today's day of the year, is labelled with its weekday, not as today. */
    @Test
    public void messageOfTwoYearsAgoIsNotToday() {
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(System.currentTimeMillis());
        int day = then.get(Calendar.DAY_OF_YEAR);
        then.add(Calendar.YEAR, -2);
        then.set(Calendar.DAY_OF_YEAR, Math.min(day, then.getActualMaximum(Calendar.DAY_OF_YEAR)));
        String label = IMTimeUtils.INSTANCE.formatIMTime(then.getTimeInMillis() / 1000);
        assertTrue(label, label.startsWith("星期"));
    }

    /**
     * Back from the trip, the rewards pop up from /travel/aftertravel: the coins, the record of the trip, the
     * souvenir, then the achievement.
     */
    @Test
    public void afterTripShowsCoinsGoodsAndAchievement() {
        MainActivity main = App.home();
        setOut();
        ahead = ahead.plusMinutes(11);
        App.server().clock(Clock.offset(Clock.systemDefaultZone(), ahead));
        TimeTravelFragment page = travel(main);
        assertEquals(Integer.valueOf(3), page.getTravelMode().getTravelStatus());
        // a rice ball (power 10: 120 km, 12 coins) and a camera (luck 5: 5 coins and a souvenir)
        App.idleUntil(() -> {
            View coins = shown(main.getWindow().getDecorView(), R.id.coin_number);
            return coins != null && "17".contentEquals(((TextView) coins).getText());
        });
        tap(shown(main.getWindow().getDecorView(), R.id.iv_record));
        App.idleUntil(() -> find(main, TravelCurrentRecordFragment.class) != null);
        find(main, TravelCurrentRecordFragment.class).popSelfWithNoAnim();

        tap(shown(main.getWindow().getDecorView(), R.id.afx_obtain_btn));
        App.idleUntil(() -> shownText(main, "已放进仓库") != null);
        tap(shown(main.getWindow().getDecorView(), R.id.afx_obtain_btn));
        App.idleUntil(() -> find(main, com.baidu.voice.assistant.ui.travel.widget.TravelAfterAchievement.class) != null
                && shownText(main, "第1次旅行") != null);
    }

    /** A travel dialog hidden and shown again plays its own background video on. */
    @Test
    public void travelDialogShownAgainPlaysItsBackground() {
        TravelDialogLayout dialog = new TravelDialogLayout(RuntimeEnvironment.getApplication());
        dialog.setVisibility(View.GONE);
        dialog.setVisibility(View.VISIBLE);
        assertTrue(((AlphaVideo) dialog.getChildAt(0)).isPlaying());
    }

    /** A new user's first guide plays once; once it is seen the server keeps the stage and it does not come back. */
    @Test
    public void firstGuideShowsOnce() {
        MainActivity main = App.home();
        TimeTravelFragment page = travel(main);
        App.idleUntil(() -> main.findViewById(R.id.tv_skip) != null && main.findViewById(R.id.tv_skip).isShown());
        main.findViewById(R.id.tv_skip).performClick();
        tap(main.findViewById(R.id.av_wear));
        App.idleUntil(() -> main.findViewById(R.id.lv_msg) == null && status().contains("\"guide_stage\":\"1\""));

        page.onBackPressedCompat();
        App.idleUntil(() -> find(main, TimeTravelFragment.class) == null);
        page = travel(main);
        assertEquals(Integer.valueOf(1), page.getTravelMode().getTravelStatus());
        assertNull(main.findViewById(R.id.lv_msg));
    }
}
