package com.baidu.voice.assistant.sdk.tts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.baidu.voice.assistant.ui.voice.VoiceHome;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Job 3: TtsManager speaks the start greeting the server gives once Home is ready, and stops on request. */
@RunWith(RobolectricTestRunner.class)
public class SpeechOutputTest {
    private final List<String> spoken = new ArrayList<>();
    private final List<String> interrupted = new ArrayList<>();
    private final TtsManager.TtsSubListener listener = new TtsManager.TtsSubListener() {
        @Override
        public void onSpeechStart(String text) {
            spoken.add(text);
        }

        @Override
        public void onSpeechInterrupt(String text) {
            interrupted.add(text);
        }
    };

    @After
    public void tearDown() {
        TtsManager.getInstance().removeTtsSubListener(listener);
    }

    @Test
    public void homeReadyGreetsTheUserUntilStopped() {
        TtsManager.getInstance().addTtsSubListener(listener);
        VoiceHome.start();
        VoiceHome.await(() -> !spoken.isEmpty());

        assertTrue(spoken.get(0), spoken.get(0).matches(".+好，xiaoxiao！"));
        assertEquals("realtimetts", ModelSceneManager.INSTANCE.getCurSceneTag());

        TtsManager.getInstance().stop();
        assertTrue(interrupted.toString(), interrupted.contains(spoken.get(spoken.size() - 1)));
    }
}
