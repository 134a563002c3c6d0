package com.baidu.voice.assistant.screens;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.voice.assistant.R;
import com.baidu.voice.assistant.structure.router.DuScheme;
import com.baidu.voice.assistant.testing.App;
import com.baidu.voice.assistant.ui.MainActivity;
import com.baidu.voice.assistant.ui.share.topicChat.TopicChatShareFragment;
import com.baidu.voice.assistant.ui.topicchat.TopicChatInteractionView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Topic chat share: the chosen turns are shared as the page link the server makes for them. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    @Test
    public void topicChatTurnsShareAsTheServersLink() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_FINE_LOCATION);
        MainActivity main = App.home();
        Guide.nameAndSkip(main, "小明");
        DuScheme.Companion.dispatchScheme("duxiaoxiaoapp://router/voiceChat");
        TopicChatInteractionView chat = main.findViewById(R.id.v_topic_chat_interaction);
        App.idleUntil(() -> chat.findViewById(R.id.ll_topic_chat_share).getVisibility() == View.VISIBLE);
        chat.findViewById(R.id.ll_topic_chat_share).performClick();
        App.idleUntil(() -> TopicChatShareFragment.Companion.getTopicChatShareFragment() != null
                && TopicChatShareFragment.Companion.getTopicChatShareFragment().getView() != null);
        View page = TopicChatShareFragment.Companion.getTopicChatShareFragment().requireView();

        // Nothing chosen, nothing to share; choosing a turn enables the link.
        View link = page.findViewById(R.id.rl_chat_share_h5);
        assertTrue(!link.isEnabled());
        RecyclerView turns = page.findViewById(R.id.rv_char_share_select);
        App.idleUntil(() -> turns.getChildCount() > 0);
        turns.getChildAt(turns.getChildCount() - 1).performClick();
        assertTrue(link.isEnabled());
        link.performClick();

        View panel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        panel.findViewById(R.id.ll_url_share_copy_link).performClick();
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        App.idleUntil(() -> clipboard.getPrimaryClip() != null
                && clipboard.getPrimaryClip().getItemAt(0).getText().toString().contains("/assistant/sharepage?"));
        App.idleUntil(() -> TopicChatShareFragment.Companion.getTopicChatShareFragment() == null);
    }
}
