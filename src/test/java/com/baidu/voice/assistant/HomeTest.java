package com.baidu.voice.assistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.baidu.voice.assistant.behavior.AssistantBasicModelUpdate;
import com.baidu.voice.assistant.behavior.AssistantPersonModelUpdate;
import com.baidu.voice.assistant.developer.DebugTitanActivity;
import com.baidu.voice.assistant.host.HostFragment;
import com.baidu.voice.assistant.sdk.tts.ModelSceneManager;
import com.baidu.voice.assistant.sdk.tts.UnityLoadProgressManager;
import com.baidu.voice.assistant.structure.DuRouter;
import com.baidu.voice.assistant.testing.App;
import com.baidu.voice.assistant.textmode.fragment.TextModeFragment;
import com.baidu.voice.assistant.ui.HomeFragment;
import com.baidu.voice.assistant.ui.MainActivity;
import com.baidu.voice.assistant.ui.loading.ColdStartLoadingView;
import com.baidu.voice.assistant.ui.settings.AboutFragment;
import com.baidu.voice.assistant.ui.settings.SettingsFragment;
import com.baidu.voice.assistant.utils.downloader.AssistantDownloadManager;
import com.baidu.voice.assistant.utils.update.UpdateManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

/** Home's menu, chat-mode picker, share button, search box and back-to-caller button; the fragment stack closes screens with back, and back on Home asks for a second (in words of the behaviour file the update after login keeps, with the avatar models). */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    static int count(View v, Class<?> type) {
        int n = type.isInstance(v) ? 1 : 0;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) n += count(((ViewGroup) v).getChildAt(i), type);
        }
        return n;
    }

    @Test
    public void menuItemOpensItsScreenAndBackClosesIt() throws Exception {
        // The update versions an earlier test's device read outlive it in UpdateManager: this device starts without them.
        Field versions = UpdateManager.class.getDeclaredField("versionInfo");
        versions.setAccessible(true);
        versions.set(null, null);
        MainActivity main = App.home();
        // The login showed one cold-start loading view, and it is gone once the model loaded.
        assertEquals(0, count(main.getWindow().getDecorView(), ColdStartLoadingView.class));
        HomeFragment home = HomeFragment.Companion.getHomeFragment();

        home.requireView().findViewById(R.id.rl_menu).performClick();
        PopupWindow menu = home.getMenuPopupWindow();
        assertTrue(menu.isShowing());
        App.tap(menu.getContentView().findViewById(R.id.ll_settings));
        App.idleUntil(() -> main.getCurrentDisplayFragment() instanceof SettingsFragment);
        assertFalse(menu.isShowing());

        main.onBackPressed();
        App.idleUntil(() -> main.getCurrentDisplayFragment() instanceof HostFragment);

        // The update after login brought the behaviour file and both avatar models: kept with their versions.
        String dir = AssistantDownloadManager.INSTANCE.getStoreDir(AssistantDownloadManager.DownloadType.Document) + "/";
        App.idleUntil(() -> new File(dir + "assistant.json").exists() && new File(dir + "personModel.ab").exists()
                && new File(dir + "basicModel").exists() && ModelSceneManager.INSTANCE.getDownLoadMap().containsKey("app_exitnotice"));
        assertNotEquals("0", AssistantBasicModelUpdate.getModelVersion());
        assertNotEquals("0", new AssistantPersonModelUpdate().getInfo(AssistantPersonModelUpdate.Companion.getPREFERENCES_PERSONMODELVERSION()));
        assertFalse(UpdateManager.INSTANCE.getVersion("assistant", "assistantActionsStatic").isEmpty());
        // Back on Home asks for a second press, in words of the downloaded file.
        List<String> spoken = App.spoken();
        main.onBackPressed();
        assertNotNull(App.find(ShadowToast.getLatestToast().getView(), "再按一次退出"));
        App.idleUntil(() -> spoken.contains("再按一次返回键就退出啦"));
    }

    /** An update whose config carries no expire (the poll's interval) is still taken: its version is kept. */
    @Test
    public void updateConfigWithoutExpireKeepsItsVersion() {
        App.home();
        UpdateManager.INSTANCE.dealResponseData("{\"update\":{\"config\":{\"version\":\"7\",\"data\":{\"h5ShareSingleLimit\":15}}}}");
        assertEquals("7", UpdateManager.INSTANCE.getVersion("update", "config"));
    }

    /** Home reads left to right beside the page tabs, the chat-mode entry and the mic can be seen, and the model's loading label is gone. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void homeReadsLeftToRightBesideThePageTabs() {
        MainActivity main = App.home();
        View home = HomeFragment.Companion.getHomeFragment().requireView();
        Rect weather = shown(home.findViewById(R.id.ll_weather_area));
        Rect tabs = shown(main.findViewById(R.id.hiboard_indicator));
        Rect entrance = shown(home.findViewById(R.id.ll_function_entrance));
        assertTrue(weather + " " + tabs + " " + entrance, weather.right <= tabs.left && tabs.right <= entrance.left);
        shown(home.findViewById(R.id.iv_chat));
        shown(main.findViewById(R.id.v_voice_icon));
        assertFalse(main.findViewById(R.id.txt_loading).isShown());
    }

    /** A model-load progress view taken off the screen no longer follows the model load. */
    @Test
    public void loadProgressViewOffTheScreenNoLongerFollowsTheModelLoad() {
        MainActivity main = App.home();
        ViewGroup content = main.findViewById(android.R.id.content);
        View host = LayoutInflater.from(main).inflate(R.layout.fragment_host, content, false);
        content.addView(host);
        content.removeView(host);
        UnityLoadProgressManager.INSTANCE.notifyInitModelComplete();
        assertEquals(View.GONE, host.findViewById(R.id.pv_load_model).findViewById(R.id.av_load_finish).getVisibility());
    }

    /** Where the view is seen in its window (turns of its parents included); fails when no part of it is. */
    static Rect shown(View v) {
        Rect r = new Rect();
        assertTrue(v.getGlobalVisibleRect(r));
        return r;
    }

    @Test
    public void chatPickerOpensTextChatAndShareButtonShowsTheShareView() {
        MainActivity main = App.home();
        HomeFragment home = HomeFragment.Companion.getHomeFragment();

        home.requireView().findViewById(R.id.ll_chat_share).performClick();
        assertEquals(View.VISIBLE, home.requireView().findViewById(R.id.v_chat_share).getVisibility());

        home.requireView().findViewById(R.id.iv_chat).performClick();
        assertTrue(home.getChatPopupWindow().isShowing());
        App.tap(home.getChatPopupWindow().getContentView().findViewById(R.id.ll_edit_chat));
        App.idleUntil(() -> main.getCurrentDisplayFragment() instanceof TextModeFragment);
    }

    /** A finger that presses 编辑聊天 in the chat picker and slides off it before lifting opens no text chat. */
    @Test
    public void chatPickerRowReleasedOffItOpensNothing() {
        MainActivity main = App.home();
        HomeFragment home = HomeFragment.Companion.getHomeFragment();
        home.requireView().findViewById(R.id.iv_chat).performClick();
        View edit = home.getChatPopupWindow().getContentView().findViewById(R.id.ll_edit_chat);
        long t = SystemClock.uptimeMillis();
        edit.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        edit.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_MOVE, 1, 600, 0));
        edit.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 1, 600, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(main.getCurrentDisplayFragment() instanceof TextModeFragment);
    }

    @Test
    public void searchBoxOpensTitanPageOnlyAfterAboutsFiveTaps() {
        MainActivity main = App.home();
        HomeFragment home = HomeFragment.Companion.getHomeFragment();
        View search = home.requireView().findViewById(R.id.sil_input_page);
        EditText input = search.findViewById(R.id.search_input_edit);

        // Before the taps the text is searched like any other, and no page of the app's own opens.
        home.normalStatusTextClick("about://settings");
        assertEquals(View.VISIBLE, search.getVisibility());
        App.tap(search.findViewById(R.id.iv_send));
        App.idleUntil(() -> search.getVisibility() == View.GONE);
        assertNull(titan(main));

        DuRouter.open(main, AboutFragment.Companion.buildIntent());
        App.idleUntil(() -> main.getCurrentDisplayFragment() instanceof AboutFragment);
        View icon = main.getCurrentDisplayFragment().requireView().findViewById(R.id.fiv_app_icon);
        for (int i = 0; i < 5; i++) icon.performClick();
        main.onBackPressed();
        App.idleUntil(() -> main.getCurrentDisplayFragment() instanceof HostFragment);

        home.normalStatusTextClick("");
        input.setText("about://settings");
        App.tap(search.findViewById(R.id.iv_send));
        Intent[] started = new Intent[1];
        App.idleUntil(() -> (started[0] = titan(main)) != null);
        Robolectric.buildActivity(DebugTitanActivity.class, started[0]).setup();
    }

    /** The Titan page's intent among those the activity started since the last look (others ask for permissions). */
    static Intent titan(MainActivity main) {
        for (Intent i = shadowOf(main).getNextStartedActivity(); i != null; i = shadowOf(main).getNextStartedActivity()) {
            if (i.getComponent() != null && DebugTitanActivity.class.getName().equals(i.getComponent().getClassName())) return i;
        }
        return null;
    }

    @Test
    public void urlFromAnotherAppShowsABackToCallerButton() {
        MainActivity main = App.home("duxiaoxiaoapp://action/cmd?params={\"cmd\":\"我有几颗星星\",\"from\":\"baiduapp\",\"back_flow\":\"baiduboxapp://v1/browser/open\"}");
        String label = main.getString(R.string.shell_back_to_caller);
        App.idleUntil(() -> App.find(main.getWindow().getDecorView(), label) != null);

        App.find(main.getWindow().getDecorView(), label).performClick();

        Intent caller = null;
        for (Intent i = shadowOf(main).getNextStartedActivity(); i != null && caller == null; i = shadowOf(main).getNextStartedActivity()) {
            if (Intent.ACTION_VIEW.equals(i.getAction())) caller = i;
        }
        assertEquals("baiduboxapp://v1/browser/open", caller.getDataString());
        assertNull(App.find(main.getWindow().getDecorView(), label));
    }
}
