package com.baidu.voice.assistant.ui.voice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.view.MotionEvent;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import com.baidu.speech.EventManager;
import com.baidu.voice.assistant.R;
import com.baidu.voice.assistant.testing.App;
import com.baidu.voice.assistant.ui.HomeFragment;
import com.baidu.voice.assistant.ui.webview.HalfWebViewLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URLEncoder;

/** Job 1: the mic on Home starts recognition; the recognised text shows and opens its search, silence closes the panel. */
@RunWith(RobolectricTestRunner.class)
public class VoiceQueryTest {
    private final Application app = ApplicationProvider.getApplicationContext();

    private static void press(View mic) {
        mic.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        mic.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 10, 10, 0));
    }

    @Test
    public void spokenQueryShowsAndOpensItsSearchOnTheServer() throws Exception {
        HomeFragment home = VoiceHome.start();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        VoiceAssistantView voice = home.getAssistantView();
        VoiceInteractionView panel = voice.findViewById(R.id.v_voice_interaction);
        HalfWebViewLayout search = home.requireView().findViewById(R.id.iv_webview);

        EventManager.hearSpeech("今天天气怎么样");
        press(voice.getVoiceIconView());
        VoiceHome.await(() -> search.getCurUrl() != null);

        assertEquals("今天天气怎么样", panel.getCurrentTitleTip());
        assertTrue(search.getCurUrl(), search.getCurUrl().startsWith(App.server().baseUrl() + "/s?"));
        assertTrue(search.getCurUrl(), search.getCurUrl().contains(URLEncoder.encode("今天天气怎么样", "UTF-8")));
        assertEquals(View.VISIBLE, search.getVisibility());
    }

    @Test
    public void silenceClosesThePanelAsNoSpeech() {
        HomeFragment home = VoiceHome.start();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        VoiceAssistantView voice = home.getAssistantView();

        press(voice.getVoiceIconView());
        VoiceHome.await(voice::getNoRecode);

        assertFalse(voice.isVoiceInteractionShow());
    }
}
