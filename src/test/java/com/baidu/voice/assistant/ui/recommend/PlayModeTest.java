/*
 * Opens the recommend feed in play mode from Home, records every text the TTS manager starts to
 * speak, and checks two things: the first article's title is spoken, and the next button moves
 * speech on to the following article. The listener is added only after the feed has been asked to
 * open, and it is removed after each test, because the TTS manager is a single shared instance
 * that later tests also use.
 */
package com.baidu.voice.assistant.ui.recommend;

import static org.junit.Assert.assertEquals;

import com.baidu.voice.assistant.R;
import com.baidu.voice.assistant.sdk.tts.TtsManager;
import com.baidu.voice.assistant.testing.App;
import com.baidu.voice.assistant.ui.recommend.next.model.RecVo;
import com.baidu.voice.assistant.ui.recommend.next.view.NewRecommendFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Play mode: the feed opened to play greets, reads the first article aloud, and its controller's next reads the next article. */
@RunWith(RobolectricTestRunner.class)
public class PlayModeTest {
    /**
     * Filled by the listener and read by the wait conditions. A copy-on-write list lets toString
     * iterate while speech callbacks keep adding to it.
     */
    private final List<String> spoken = new CopyOnWriteArrayList<>();
    private final TtsManager.TtsSubListener ear = new TtsManager.TtsSubListener() {
        @Override
        public void onSpeechStart(String text) {
            // String.valueOf stores a null text as the word null rather than as a null entry.
            spoken.add(String.valueOf(text));
        }
    };

    @After
    public void stopListening() {
        TtsManager.getInstance().removeTtsSubListener(ear);
    }

    @Test
    public void playModeReadsArticlesAloudAndNextGoesToTheNextArticle() {
        RecommendFeedTest.home().openRecommend("FROM_VOICE", "PLAY_MODE", "", "");
        TtsManager.getInstance().addTtsSubListener(ear);
        App.idleUntil(() -> RecommendFeedTest.main.getCurrentDisplayFragment() instanceof NewRecommendFragment);
        NewRecommendFragment feed = (NewRecommendFragment) RecommendFeedTest.main.getCurrentDisplayFragment();
        // Both the three tabs and the current tab's data must be present before items can be
        // indexed, because the titles checked below come from that data.
        App.idleUntil(() -> feed.getRecListAdapter().getCount() == 3 && feed.getCurrentFragmentData().getData() != null);
        List<RecVo> items = feed.getCurrentFragmentData().getData();
        // The server's pages hold articles at 0 and 3, videos between them (skipped by next).
        assertEquals("img_text_list", items.get(3).getTplname());
        // The check is a substring match on the joined list, so the title may sit inside a longer
        // spoken sentence.
        App.idleUntil(() -> spoken.toString().contains(items.get(0).getTpldata().getTitle()));
        feed.requireView().findViewById(R.id.iv_next).performClick();
        App.idleUntil(() -> spoken.toString().contains(items.get(3).getTpldata().getTitle()));
    }
}
