/*
 * Tests TtsManager through a sub-listener added before each test and removed after, which records
 * every text whose speech starts and every text that is interrupted. One test waits for a spoken
 * line matching the greeting pattern and then stops playback. The other dispatches a command
 * scheme and waits for the exact answer to be both spoken and shown in Home's share view.
 */
package com.baidu.voice.assistant.sdk.tts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.baidu.voice.assistant.R;
import com.baidu.voice.assistant.structure.router.DuScheme;
import com.baidu.voice.assistant.testing.App;
import com.baidu.voice.assistant.ui.share.chat.ChatShareView;
import com.baidu.voice.assistant.ui.voice.VoiceHome;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** TtsManager speaks the greeting the server gives once Home is ready and the server's chat answers, and stops on request. */
@RunWith(RobolectricTestRunner.class)
public class SpeechOutputTest {
    /**
     * Copy-on-write, so the wait loop's reads stay consistent if the listener appends from another
     * thread.
     */
    private final List<String> spoken = new CopyOnWriteArrayList<>();
    private final List<String> interrupted = new CopyOnWriteArrayList<>();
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

    @Before
    public void listen() {
        // TtsManager is a singleton, so the listener is removed after each test to keep listeners
        // from piling up across tests.
        TtsManager.getInstance().addTtsSubListener(listener);
    }

    @After
    public void tearDown() {
        TtsManager.getInstance().removeTtsSubListener(listener);
    }

    @Test
    public void homeReadyGreetsTheUserUntilStopped() {
        VoiceHome.start();
        // (The first start, a new user's, spoke its guide's naming step.)
        App.idleUntil(() -> spoken.stream().anyMatch(s -> s.matches(".+好，xiaoxiao！")));

        // stop must interrupt the text that started last, which may differ from the greeting the
        // wait matched.
        TtsManager.getInstance().stop();
        assertTrue(interrupted.toString(), interrupted.contains(spoken.get(spoken.size() - 1)));
    }

    @Test
    public void chatAnswerIsSpokenAndShown() {
        VoiceHome.start();
        // A guide word of the assistant's bubbles sends its words to the server (duxiaoxiaoapp://action/cmd).
        DuScheme.Companion.dispatchScheme("duxiaoxiaoapp://action/cmd?params={\"cmd\":\"你好\"}");
        String answer = "你好呀，xiaoxiao！今天想聊点什么？";
        App.idleUntil(() -> spoken.contains(answer));

        View share = VoiceHome.home().requireView().findViewById(R.id.ll_chat_share);
        assertEquals(View.VISIBLE, share.getVisibility());
        // The share view's query holds the same string that was spoken.
        assertEquals(answer, ((ChatShareView) VoiceHome.home().requireView().findViewById(R.id.v_chat_share)).getQuery());
    }
}
