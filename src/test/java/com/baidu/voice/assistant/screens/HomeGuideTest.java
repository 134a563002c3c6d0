package com.baidu.voice.assistant.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.searchbox.account.data.BoxAccount;
import com.baidu.speech.EventManager;
import com.baidu.voice.assistant.R;
import com.baidu.voice.assistant.structure.DuRouter;
import com.baidu.voice.assistant.sdk.tts.TtsManager;
import com.baidu.voice.assistant.testing.App;
import com.baidu.voice.assistant.ui.HomeFragment;
import com.baidu.voice.assistant.ui.MainActivity;
import com.baidu.voice.assistant.ui.SplashActivity;
import com.baidu.voice.assistant.ui.guide.GuideManager;
import com.baidu.voice.assistant.ui.login.AccountManager;
import com.baidu.voice.assistant.ui.login.LoginFragment;
import com.baidu.voice.assistant.ui.settings.PersonalInfoFragment;
import com.baidu.voice.assistant.ui.settings.PreferenceManager;
import com.baidu.voice.assistant.ui.widget.popupwindow.RegisterPopupWindow;
import com.baidu.voice.assistant.ui.guide.business.GuideDecor;
import com.baidu.voice.assistant.ui.guide.business.GuideRecommend;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/** Home's coach marks: a new user names the assistant, passes the permission step and takes or skips the rest; then the mic answers; the next start has none. */
@RunWith(RobolectricTestRunner.class)
public class HomeGuideTest {
    private static final String NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES";
    private static final String RESULTS = "android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS";

    /** The user presses Home's mic and says the words; waits for the assistant to speak its answer. */
    private static void ask(List<String> spoken, String words, String answer) {
        EventManager.hearSpeech(words);
        App.tap(HomeFragment.Companion.getHomeFragment().getAssistantView().getVoiceIconView());
        App.idleUntil(() -> spoken.contains(answer));
    }

    @Test
    public void coachMarksShowOnce() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_FINE_LOCATION);
        EventManager.hearSpeech(null);
        List<String> spoken = App.spoken();
        MainActivity main = App.home();
        GuideManager guide = Guide.nameAndSkip(main, "小明");
        assertTrue(guide.getCurrentGuider() == null);
        // Skipped, the guide is done: the mic answers.
        ask(spoken, "1加2等于几", "1加2等于3");

        // The next start, still signed in: the server knows the assistant's name, so Home starts without coach marks.
        main.finish();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        MainActivity again = App.follow(splash, MainActivity.class).get();
        App.idleUntil(() -> again.isHomeDisplayed() && GuideManager.Companion.getGuideStatus()
                && HomeFragment.Companion.getHomeFragment().guideManager != guide);
        assertNull(HomeFragment.Companion.getHomeFragment().guideManager.getCurrentGuider());
    }

    /** The name box edited while the name's check is on its way: the checked name is the one kept. */
    @Test
    public void nameEditedDuringItsCheckKeepsTheCheckedName() {
        MainActivity main = App.home();
        GuideManager guide = HomeFragment.Companion.getHomeFragment().guideManager;
        App.idleUntil(() -> guide.getGuideResult().getCurPopupWindow() instanceof RegisterPopupWindow
                && guide.getGuideResult().getCurPopupWindow().isShowing());
        View popup = guide.getGuideResult().getCurPopupWindow().getContentView();
        EditText box = popup.findViewById(R.id.et_register);
        box.setText("小明");
        popup.findViewById(R.id.ll_register_next).performClick();
        box.setText("小红");
        App.idleUntil(() -> popup.findViewById(R.id.ll_register_disposition).getVisibility() == View.VISIBLE);
        assertEquals("小明", new PreferenceManager(main).getNickname());
    }

    /** Settings' login row opens the personal page, whose logout is confirmed in its popup. */
    private static void logOut(MainActivity main) {
        DuRouter.open(main, PersonalInfoFragment.Companion.buildIntent());
        App.idleUntil(() -> main.getCurrentDisplayFragment() instanceof PersonalInfoFragment);
        PersonalInfoFragment personal = (PersonalInfoFragment) main.getCurrentDisplayFragment();
        personal.rootView.findViewById(R.id.btn_login).performClick();
        personal.loginOutPopupWindow.getContentView().findViewById(R.id.btn_confirm).performClick();
    }

    /** The signed-in account's nickname once its profile has come: the one the server holds for the account's own BDUSS. */
    private static String nickname() throws Exception {
        App.idleUntil(() -> AccountManager.INSTANCE.getAccount() != null && AccountManager.INSTANCE.getAccount().nickname != null);
        BoxAccount account = AccountManager.INSTANCE.getAccount();
        URLConnection c = new URL(App.server().baseUrl() + "/userx/v1/info/get").openConnection();
        c.setRequestProperty("Cookie", "BDUSS=" + account.bduss);
        try (InputStream in = c.getInputStream()) {
            assertEquals(new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8))
                    .getJSONObject("data").getJSONObject("fields").getString("nickname"), account.nickname);
        }
        return account.nickname;
    }

    /** The same person logs out and in again (the same phone): the server keeps the account, so Home starts without coach marks; another phone's login holds its own profile. */
    @Test
    public void loggingInAgainKeepsTheAccount() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_FINE_LOCATION);
        MainActivity main = App.home();
        GuideManager guide = Guide.nameAndSkip(main, "小明");
        String first = nickname();

        logOut(main);
        App.login(main, "13800000000");
        App.idleUntil(() -> main.isHomeDisplayed() && GuideManager.Companion.getGuideStatus()
                && HomeFragment.Companion.getHomeFragment().guideManager != guide);
        assertNull(HomeFragment.Companion.getHomeFragment().guideManager.getCurrentGuider());

        logOut(main);
        App.login(main, "13722223333");
        assertNotEquals(first, nickname());
    }

    /** Logging out while the server can't be reached still signs the account out on the phone and shows the login. */
    @Test
    public void loggingOutWithoutTheServerStillShowsTheLogin() {
        MainActivity main = App.home();
        System.setProperty("assistant.server", "http://127.0.0.1:1");
        try {
            logOut(main);
            App.idleUntil(() -> main.getCurrentDisplayFragment() instanceof LoginFragment && !AccountManager.INSTANCE.isLogin());
        } finally {
            App.server();
        }
    }

    /** Every step as a new user takes it, each moving on when its words are spoken or the user does what they say; then the mic answers. */
    @Test
    public void newUserTakesEveryStepToTheEndThenTalksWithTheMic() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        EventManager.hearSpeech(null);
        List<String> spoken = App.spoken();
        MainActivity main = App.home();
        View home = HomeFragment.Companion.getHomeFragment().getRootView();
        GuideManager guide = Guide.name("小红");
        GuideManager.GuideResult step = guide.getGuideResult();

        // The permission step says why, then asks for the microphone; the user allows it.
        ShadowActivity.IntentForResult[] asked = new ShadowActivity.IntentForResult[1];
        App.idleUntil(() -> {
            for (ShadowActivity.IntentForResult r = shadowOf(main).getNextStartedActivityForResult(); r != null; r = shadowOf(main).getNextStartedActivityForResult()) {
                String[] names = r.intent.getStringArrayExtra(NAMES);
                if (names != null && Arrays.asList(names).contains(Manifest.permission.RECORD_AUDIO)) asked[0] = r;
            }
            return asked[0] != null;
        });
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        shadowOf(main).receiveResult(asked[0].intent, Activity.RESULT_OK, new Intent().putExtra(NAMES, new String[]{Manifest.permission.RECORD_AUDIO})
                .putExtra(RESULTS, new int[]{PackageManager.PERMISSION_GRANTED}));

        // The next step speaks and moves on to search; its bubble over the mic closes on a tap on the assistant once it has spoken.
        App.idleUntil(() -> step.getCurStep() == 41 && !TtsManager.getInstance().isRunning);
        App.tap(home.findViewById(R.id.tts_webview));

        // Then the double-tap step: a double tap shows the recommendations.
        App.idleUntil(() -> step.getCurStep() == 51);
        PopupWindow doubleTap = ((GuideRecommend) guide.getCurrentGuider()).getDoubleClickPopupWindow();
        assertEquals("双击我，看看给你的推荐", ((TextView) doubleTap.getContentView().findViewById(R.id.tv_doubleclick_text)).getText().toString());
        View area = doubleTap.getContentView().findViewById(R.id.v_double_click_hot_area);
        area.performClick();
        if (doubleTap.isShowing()) area.performClick();

        // Then the menu step: the menu icon opens the guide's menu, which points at house decoration, then at dressing.
        App.idleUntil(() -> step.getCurStep() == 71);
        home.findViewById(R.id.rl_menu).performClick();
        assertEquals(72, step.getCurStep());
        View menu = ((GuideDecor) guide.getCurrentGuider()).getMenuPopupWindow().getContentView();
        View houseTip = menu.findViewById(R.id.tv_house_tip);
        App.idleUntil(() -> houseTip.getVisibility() == View.VISIBLE && houseTip.getAlpha() == 1f);
        App.tap(menu.findViewById(R.id.ll_decoration));
        View dressTip = menu.findViewById(R.id.tv_decor_tip);
        App.idleUntil(() -> dressTip.getVisibility() == View.VISIBLE && dressTip.getAlpha() == 1f);
        App.tap(menu.findViewById(R.id.ll_dress));

        App.idleUntil(guide::isFinished);
        // Its end is spoken from the app's own scenes.
        App.idleUntil(() -> spoken.contains("以后有事随时叫我哦"));
        assertTrue(spoken.containsAll(List.of("以后我就叫小红啦，打开麦克风和定位权限，我才能听到你说话、告诉你天气", "接下来教你使用我的本领",
                "以后点话筒就能搜索，现在点我继续", "已掌握搜索本领", "双击我，看看给你的推荐", "这些是给你的推荐", "已掌握推荐本领",
                "装修和换装都在这里", "点这里装修房间", "点这里给我换衣服", "已掌握装修和换装本领", "打开麦克风权限，我才能听到你说话")));
        ask(spoken, "1加2等于几", "1加2等于3");
    }

    /** A step that ends while Home is away (the user has switched to another app) hands on to the next one when Home is back. */
    @Test
    public void stepEndingWhileHomeIsAwayGoesOnWhenHomeIsBack() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_FINE_LOCATION);
        EventManager.hearSpeech(null);
        App.agreePrivacy();
        ActivityController<MainActivity> home = App.follow(App.launch().get(), MainActivity.class);
        App.home(home.get(), null);
        GuideManager guide = Guide.name("小明");
        GuideManager.GuideResult step = guide.getGuideResult();
        // Both permissions are given: the permission step ends at once and hands on half a second later, when Home has gone.
        App.idleUntil(() -> step.getCurStep() == 23);
        home.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        home.restart().resume();
        App.idleUntil(() -> step.getCurStep() == 41 && !TtsManager.getInstance().isRunning);
        home.get().findViewById(R.id.ll_skip_guide).performClick();
        App.idleUntil(guide::isFinished);
    }
}
