package com.baidu.voice.assistant.ui.tts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.baidu.voice.assistant.R;
import com.baidu.voice.assistant.sdk.tts.ModelClickManager;
import com.baidu.voice.assistant.sdk.tts.TtsManager;
import com.baidu.voice.assistant.testing.App;
import com.baidu.voice.assistant.ui.HomeFragment;
import com.baidu.voice.assistant.ui.MainActivity;
import com.baidu.voice.assistant.ui.voice.VoiceHome;
import com.baidu.voice.assistant.ui.webview.TtsWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The avatar model loads on Home; a touch on it reaches Home's handler, unless a page's interceptor takes it. */
@RunWith(RobolectricTestRunner.class)
public class AvatarModelTest {
    private static final String FACE = "{\"name\":\"touchface\"}";

    @Test
    public void modelLoadMakesHomeReady() {
        MainActivity main = App.home();
        HomeFragment home = HomeFragment.Companion.getHomeFragment();

        assertTrue(home.isLoadModel());
        assertFalse(main.isLoadingFailedViewAdded());
        assertFalse(home.isColdStart());
    }

    @Test
    public void touchOnTheFaceSpeaksItsLineUnlessAnInterceptorTakesIt() {
        VoiceHome.start();
        List<String> spoken = App.spoken();
        List<String> taken = new CopyOnWriteArrayList<>();
        ModelClickManager.ModelClickInterceptCallback page = (name, params) -> taken.add(name);
        ModelClickManager.INSTANCE.addInterceptCallback(page);
        TtsManager.getInstance().h5EmitEvent("click", FACE);
        ModelClickManager.INSTANCE.removeInterceptCallback(page);
        assertTrue(taken.contains("click"));

        // Home answers a single touch with the face line, or (one time in four) with recommendations: touch until it
        // speaks, each touch after the answer and the double-touch interval of the last.
        for (int i = 0; i < 10 && !spoken.contains("别摸我的脸"); i++) {
            int before = spoken.size();
            long touched = System.currentTimeMillis();
            TtsManager.getInstance().h5EmitEvent("click", FACE);
            App.idleUntil(() -> spoken.size() > before && System.currentTimeMillis() - touched > 500);
        }
        assertTrue(spoken.toString(), spoken.contains("别摸我的脸"));
    }

    /** The touches as the model's page sends them, each followed by waiting `after` ms (the model times touches by the wall clock, the looper's clock runs ahead of it); answers the taps Home was handed ("single"/"double" and the part). */
    private static List<String> taps(String[] touches, long[] after) {
        VoiceHome.start();
        TtsWebView model = VoiceHome.home().getRootView().findViewById(R.id.tts_webview);
        TtsWebView.TtsWebViewCallBack home = model.getCallBack();
        List<String> taps = new CopyOnWriteArrayList<>();
        model.setCallBack(new TtsWebView.TtsWebViewCallBack() {
            @Override
            public boolean h5EmitEvent(String name, String params) {
                return false;
            }

            @Override
            public boolean modelClickType(String name, boolean isDouble) {
                taps.add((isDouble ? "double " : "single ") + name);
                return true;
            }

            @Override
            public void modelClickNone() {
            }
        });
        try {
            for (int i = 0; i < touches.length; i++) {
                TtsManager.getInstance().h5EmitEvent("click", "{\"name\":\"" + touches[i] + "\"}");
                long touched = System.currentTimeMillis();
                long wait = after[i];
                App.idleUntil(() -> System.currentTimeMillis() - touched >= wait);
            }
        } finally {
            model.setCallBack(home);
        }
        return taps;
    }

    /** A double touch on the face, then a touch on the blank before the first touch's wait is over: only the double touch is handled. */
    @Test
    public void doubleTouchThenBlankLeavesNoSingleTouch() {
        assertEquals(List.of("double touchface"), taps(new String[]{"touchface", "touchface", "none"}, new long[]{0, 0, 1000}));
    }

    /** A touch on the face, then a quick double touch on the body a second later: the body's touches are a double. */
    @Test
    public void doubleTouchOnAnotherPartIsADouble() {
        assertEquals(List.of("single touchface", "double touchbody"), taps(new String[]{"touchface", "touchbody", "touchbody"}, new long[]{1000, 0, 1000}));
    }
}
