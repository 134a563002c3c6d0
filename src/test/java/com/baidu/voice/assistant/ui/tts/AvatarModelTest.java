package com.baidu.voice.assistant.ui.tts;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.baidu.voice.assistant.sdk.tts.ModelClickManager;
import com.baidu.voice.assistant.sdk.tts.TtsManager;
import com.baidu.voice.assistant.testing.App;
import com.baidu.voice.assistant.ui.HomeFragment;
import com.baidu.voice.assistant.ui.MainActivity;
import com.baidu.voice.assistant.ui.voice.VoiceHome;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Job 4: the avatar model loads on Home; a touch on it reaches Home's handler, unless a page's interceptor takes it. */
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
}
