package com.baidu.voice.assistant.screens;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.baidu.searchbox.http.HttpManager;
import com.baidu.voice.assistant.testing.App;
import com.baidu.voice.assistant.ui.MainActivity;
import com.baidu.voice.assistant.ui.chat.ChatFeedBackView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Chat feedback: the phrases come with the update data Home asks for; choosing support speaks one, closes the bar and sends its vote. */
@RunWith(RobolectricTestRunner.class)
public class ChatFeedBackTest {
    @Test
    public void supportAnswersWithServerPhraseAndCloses() throws Exception {
        MainActivity main = App.home();
        // The acts of the feedback requests the app sends, seen on the app's HTTP client.
        java.util.List<String> acts = new java.util.concurrent.CopyOnWriteArrayList<>();
        HttpManager http = HttpManager.getDefault(main);
        java.lang.reflect.Field client = HttpManager.class.getDeclaredField("mClient");
        client.setAccessible(true);
        client.set(http, http.getOkHttpClient().newBuilder().addInterceptor(chain -> {
            if (chain.request().url().encodedPath().endsWith("/api/chatfeedback")) acts.add(chain.request().url().queryParameter("act"));
            return chain.proceed(chain.request());
        }).build());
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

        // 满意 again, and the next answer's bar shows while the press plays: the vote sent is still 满意's.
        bar.show(request, false);
        support.performClick();
        bar.show(request, false);
        App.idleUntil(() -> acts.size() == 2);
        assertEquals(java.util.Arrays.asList("upvote", "upvote"), acts);
    }
}
