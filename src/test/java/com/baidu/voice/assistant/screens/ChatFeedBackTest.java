package com.baidu.voice.assistant.screens;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.baidu.voice.assistant.testing.App;
import com.baidu.voice.assistant.ui.MainActivity;
import com.baidu.voice.assistant.ui.chat.ChatFeedBackView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Chat feedback: the phrases come with the update data Home asks for; choosing support speaks one and closes the bar. */
@RunWith(RobolectricTestRunner.class)
public class ChatFeedBackTest {
    @Test
    public void supportAnswersWithServerPhraseAndCloses() {
        MainActivity main = App.home();
        // Home asks for the update data at its start; the feedback phrases come with it.
        App.idleUntil(() -> com.baidu.searchbox.config.DefaultSharedPrefsWrapper.getInstance().getString("key_chat_supportinfo", null) != null);
        java.util.List<String> spoken = App.spoken();

        ChatFeedBackView bar = new ChatFeedBackView(main);
        main.addContentView(bar, new android.widget.FrameLayout.LayoutParams(-2, -2));
        App.idleUntil(() -> !bar.getSupportDatas().isEmpty());
        ChatFeedBackView.FeedBackRequest request = new ChatFeedBackView.FeedBackRequest();
        request.setSpeech_type("voice_chat");
        request.setSpeech_session_id("s1");
        bar.show(request, false);
        assertEquals(View.VISIBLE, bar.getVisibility());

        TextView support = (TextView) bar.getChildAt(0);
        support.performClick();
        assertEquals("谢谢你的点赞，我会继续加油！", support.getText().toString());
        App.idleUntil(() -> bar.getVisibility() == View.GONE);
        App.idleUntil(() -> spoken.contains("谢谢你的点赞，我会继续加油！"));
    }
}
