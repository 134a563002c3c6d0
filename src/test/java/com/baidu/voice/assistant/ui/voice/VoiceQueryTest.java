/*
 * Each test grants its permissions on the shadowed application first, starts the returning user's
 * Home through VoiceHome, gives the speech engine the text it will hear with
 * EventManager.hearSpeech, and then taps the mic with press. App.idleUntil runs the looper until
 * the spoken lines or the view state show the outcome. The refusal test instead answers the
 * system's permission requests through refuse, which reads the names each request asked for and
 * sends back a denial for every one.
 */
package com.baidu.voice.assistant.ui.voice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import androidx.test.core.app.ApplicationProvider;

import com.baidu.speech.EventManager;
import com.baidu.voice.assistant.R;
import com.baidu.voice.assistant.testing.App;
import com.baidu.voice.assistant.ui.MainActivity;
import com.baidu.voice.assistant.ui.share.chat.ChatShareView;
import com.baidu.voice.assistant.ui.webview.HalfWebViewLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/** The mic on Home starts recognition; the recognised text shows and the server's answer is spoken and shown (a search as a half-height result), silence or speech with no words closes the panel with its prompt, a refused microphone opens no panel. */
@RunWith(RobolectricTestRunner.class)
public class VoiceQueryTest {
    /**
     * These are the keys under which the permission request intent carries the permissions it asks
     * for, and under which its result carries the grant for each one.
     */
    private static final String NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES";
    private static final String RESULTS = "android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS";
    private final Application app = ApplicationProvider.getApplicationContext();

    /**
     * The down event is at time 0 and the up event at 50 ms, both at (10,10) inside the view, so
     * the mic sees one short tap. The events go straight to the view, without the looper.
     */
    private static void press(View mic) {
        mic.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        mic.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 10, 10, 0));
    }

    /** The user refuses the permission dialog that is open; answers what it asked for. */
    private static List<String> refuse(MainActivity main) {
        // getNextStartedActivityForResult removes the request from the shadow's queue, unlike
        // peek, so each call answers a different request.
        ShadowActivity.IntentForResult dialog = shadowOf(main).getNextStartedActivityForResult();
        String[] names = dialog.intent.getStringArrayExtra(NAMES);
        int[] results = new int[names.length];
        // Every permission that was asked for is marked denied, so the results array lines up with
        // the names.
        Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        // The activity gets RESULT_OK with all permissions denied, which is how it learns of the
        // refusal.
        shadowOf(main).receiveResult(dialog.intent, Activity.RESULT_OK, new Intent().putExtra(NAMES, names).putExtra(RESULTS, results));
        return Arrays.asList(names);
    }

    @Test
    public void spokenQueryShowsAndItsServerAnswerIsSpokenAndShown() {
        // The permission is granted before Home starts, so the press opens no permission dialog.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        List<String> spoken = App.spoken();
        VoiceHome.start();
        VoiceAssistantView voice = VoiceHome.home().getAssistantView();
        VoiceInteractionView panel = voice.findViewById(R.id.v_voice_interaction);

        // The text must be set before the press; VoiceHome.start clears it, so it comes after
        // start.
        EventManager.hearSpeech("1加2等于几");
        press(voice.getVoiceIconView());
        App.idleUntil(() -> spoken.contains("1加2等于3"));

        // The title shows the recognised query, while the share view holds the answer, not the
        // query.
        assertEquals("1加2等于几", panel.getCurrentTitleTip());
        assertEquals(View.VISIBLE, VoiceHome.home().requireView().findViewById(R.id.ll_chat_share).getVisibility());
        assertEquals("1加2等于3", ((ChatShareView) VoiceHome.home().requireView().findViewById(R.id.v_chat_share)).getQuery());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void spokenSearchShowsAsAHalfHeightResult() {
        // Location is granted too: without it Home asks for location first, as the refusal test
        // shows.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_FINE_LOCATION);
        MainActivity main = VoiceHome.start();
        HalfWebViewLayout sheet = main.findViewById(R.id.iv_webview);
        EventManager.hearSpeech("搜索熊猫");
        press(VoiceHome.home().getAssistantView().getVoiceIconView());
        // A one-element array lets the lambda store the WebView it finds.
        WebView[] page = new WebView[1];
        App.idleUntil(() -> (page[0] = App.find(sheet, WebView.class)) != null && sheet.getCurUrl() != null);
        // The WebView here loads no page, so the commit callback is called by hand with the
        // sheet's url to move the sheet towards finishing its page.
        shadowOf(page[0]).getWebViewClient().onPageCommitVisible(page[0], sheet.getCurUrl());
        App.idleUntil(sheet::isPageFinish);
        // A further second of looper time lets the posted moves of the sheet run before its
        // position is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The result stands at the half position (the sheet's root starts at its top margin) with its set height.
        View halfPage = sheet.findViewById(R.id.halfwebview);
        int[] at = new int[2];
        halfPage.getLocationOnScreen(at);
        assertTrue(halfPage.isShown());
        assertEquals(sheet.getWebViewMaxHeight(), halfPage.getHeight());
        assertEquals(sheet.getUpSlide() + sheet.findViewById(R.id.halfwebviewroot).getTop(), at[1]);
        // With 640dp at xxhdpi (3×) the window is about 1920 px high, so the result's top must be
        // above about 960 px.
        assertTrue(at[1] < main.getWindow().getDecorView().getHeight() / 2);
    }

    @Test
    public void silenceClosesThePanelAndAsksAgain() {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        List<String> spoken = App.spoken();
        VoiceHome.start();
        VoiceAssistantView voice = VoiceHome.home().getAssistantView();

        // No text was given, so the engine hears nothing; getNoRecode turning true marks that
        // silent case.
        press(voice.getVoiceIconView());
        App.idleUntil(() -> voice.getNoRecode() && spoken.contains("我没听清，再说一遍吧"));

        assertFalse(voice.isVoiceInteractionShow());
    }

    @Test
    public void speechWithNoWordsClosesThePanelWithTheUnknownErrorPrompt() {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        List<String> spoken = App.spoken();
        VoiceHome.start();
        VoiceAssistantView voice = VoiceHome.home().getAssistantView();

        // An empty string, unlike the null that start leaves, is speech with no words. It gets the
        // error prompt and leaves getNoRecode false, which tells it apart from silence.
        EventManager.hearSpeech("");
        press(voice.getVoiceIconView());
        App.idleUntil(() -> spoken.contains("出了点问题，再试一次吧"));

        assertFalse(voice.isVoiceInteractionShow());
        assertFalse(voice.getNoRecode());
    }

    @Test
    public void refusedMicrophoneOpensNoPanel() {
        // Nothing is granted here, so Home's start requests location and the mic press requests
        // the microphone.
        MainActivity main = VoiceHome.start();
        VoiceAssistantView voice = VoiceHome.home().getAssistantView();
        HalfWebViewLayout search = VoiceHome.home().requireView().findViewById(R.id.iv_webview);
        EventManager.hearSpeech("今天天气怎么样");
        // Home asks for the location first; while that dialog is open the system cancels the microphone request unanswered.
        App.idleUntil(() -> shadowOf(main).peekNextStartedActivityForResult() != null);
        press(voice.getVoiceIconView());
        App.idleUntil(() -> voice.getPermissionPopupWindow().isShowing());
        assertFalse(voice.isVoiceInteractionShow());

        // The popup is dismissed before the location request is refused, and the returned names
        // show that request asked for location only.
        voice.getPermissionPopupWindow().dismiss();
        assertEquals(List.of(Manifest.permission.ACCESS_FINE_LOCATION), refuse(main));
        // The mic takes a new press only after its forbidden interval.
        long pressed = voice.getVoiceIconView().getActionDownTime();
        // The mic's down time is on the wall clock, so the wait compares it with
        // System.currentTimeMillis. An earlier press would fall inside the forbidden interval.
        App.idleUntil(() -> System.currentTimeMillis() - pressed > VoiceIconView.Companion.getCLICK_FORBIDDERN_TIME());
        press(voice.getVoiceIconView());
        App.idleUntil(() -> shadowOf(main).peekNextStartedActivityForResult() != null);
        assertEquals(List.of(Manifest.permission.RECORD_AUDIO), refuse(main));
        App.idleUntil(() -> voice.getPermissionPopupWindow().isShowing());

        assertFalse(voice.isVoiceInteractionShow());
        // No search page loaded for the weather question.
        assertNull(search.getCurUrl());
    }
}
