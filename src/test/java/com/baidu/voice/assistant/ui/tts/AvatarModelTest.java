package com.baidu.voice.assistant.ui.tts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.baidu.voice.assistant.sdk.tts.ModelClickManager;
import com.baidu.voice.assistant.sdk.tts.TtsManager;
import com.baidu.voice.assistant.ui.HomeFragment;
import com.baidu.voice.assistant.ui.voice.VoiceHome;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Job 4: the avatar model loads on Home and its touches reach their handlers. */
@RunWith(RobolectricTestRunner.class)
public class AvatarModelTest {
    @Test
    public void modelLoadMakesHomeReady() {
        HomeFragment home = VoiceHome.start();

        assertTrue(home.isLoadModel());
        assertFalse(VoiceHome.main.get().isLoadingFailedViewAdded());
        assertFalse(home.isColdStart());
    }

    @Test
    public void modelClickGoesToTheLatestInterceptorFirst() {
        VoiceHome.start();
        List<String> taken = new ArrayList<>();
        ModelClickManager.ModelClickInterceptCallback first = (name, params) -> taken.add("first " + name);
        ModelClickManager.ModelClickInterceptCallback latest = (name, params) -> taken.add("latest " + name);
        ModelClickManager.INSTANCE.addInterceptCallback(first);
        ModelClickManager.INSTANCE.addInterceptCallback(latest);
        // The H5 page reports a touch on the model through its bridge.
        TtsManager.getInstance().h5EmitEvent("click", "{\"name\":\"touchface\"}");
        ModelClickManager.INSTANCE.removeInterceptCallback(latest);
        TtsManager.getInstance().h5EmitEvent("click", "{\"name\":\"touchface\"}");
        ModelClickManager.INSTANCE.removeInterceptCallback(first);

        assertEquals("[latest click, first click]", taken.toString());
    }
}
