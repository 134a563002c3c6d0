package com.baidu.voice.assistant.textmode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.baidu.voice.assistant.testing.App;
import com.baidu.voice.assistant.textmode.database.TextModeDatabase;
import com.baidu.voice.assistant.textmode.model.DxxMsgStatus;
import com.baidu.voice.assistant.textmode.model.Result;
import com.baidu.voice.assistant.textmode.model.TextChatMsgListVo;
import com.baidu.voice.assistant.textmode.model.TextChatMsgVo;
import com.baidu.voice.assistant.textmode.viewmodel.TextChatViewModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/** The text chat's exchanges with /api/cmd, stored in the account's Room database and paged back. */
@RunWith(RobolectricTestRunner.class)
public class TextChatHistoryTest {

    @Before
    public void fresh() {
        TextModeDatabase.sInstanceMap.clear();
        App.server();
    }

    /** Runs one operation of the view model and returns the list it showed when it completed. */
    static List<TextChatMsgVo> run(TextChatViewModel vm, Consumer<TextChatViewModel> op) {
        List<Result<TextChatMsgListVo>> seen = new ArrayList<>();
        vm.getObservableChatMsgListVo().observeForever(seen::add);
        op.accept(vm);
        App.idleUntil(() -> !seen.isEmpty() && seen.get(seen.size() - 1).getStatus() == Result.Status.COMPLETE);
        TextChatMsgListVo last = null;
        for (Result<TextChatMsgListVo> r : seen) if (r.getData() != null) last = r.getData();
        return last.getChatMsgList();
    }

    static String texts(List<TextChatMsgVo> list) {
        StringBuilder sb = new StringBuilder();
        for (TextChatMsgVo m : list) {
            if (m.getUser() != null) sb.append("U:").append(m.getUser().getText()).append('\n');
            if (m.getDxx() != null) sb.append("A:").append(m.getDxx().getStatus()).append(':').append(m.getDxx().getText()).append('\n');
        }
        return sb.toString();
    }

    @Test
    public void sentMessageAndReplyArePagedBackWhenTheChatReopens() {
        List<TextChatMsgVo> shown = run(new TextChatViewModel(), vm -> vm.sendChatMsg("1加2", false, null));
        String sent = texts(shown);
        assertTrue(sent, sent.contains("U:1加2\nA:SUCCESS:1加2等于3"));

        List<TextChatMsgVo> reopened = run(new TextChatViewModel(), vm -> vm.getChatMsgListData(null));
        assertEquals(sent, texts(reopened));
    }

    @Test
    public void failedRequestShowsTheFailedReplyAndIsStoredSo() {
        System.setProperty("assistant.server", "http://127.0.0.1:1");
        String shown = texts(run(new TextChatViewModel(), vm -> vm.sendChatMsg("你好", false, null)));
        App.server();
        assertTrue(shown, shown.contains("U:你好\nA:FAIL:"));
        assertEquals(shown, texts(run(new TextChatViewModel(), vm -> vm.getChatMsgListData(null))));
    }
}
