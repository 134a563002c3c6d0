/*
 * Exercises TextChatViewModel against the local server's /api/cmd and the account's Room database:
 * history sent through one view model is read back by a fresh one. Each operation is watched
 * through the LiveData of Result values. run and await wait for a COMPLETE result and keep the
 * last list that carried data. texts flattens a list into U: and A: lines so whole histories
 * compare as strings. Database instances sit in a static map that outlives tests, so @Before
 * empties it and restarts the server property.
 */
package com.baidu.voice.assistant.textmode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

/** The text chat's exchanges with /api/cmd, stored in the account's Room database and paged back. */
@RunWith(RobolectricTestRunner.class)
public class TextChatHistoryTest {

    @Before
    public void fresh() {
        // Without clearing, an instance opened under an earlier test's application would be reused
        // here.
        TextModeDatabase.sInstanceMap.clear();
        // Also restores the assistant.server property, which the failed-request test points
        // elsewhere.
        App.server();
    }

    /** Runs one operation of the view model and returns the list it showed when it completed. */
    static List<TextChatMsgVo> run(TextChatViewModel vm, Consumer<TextChatViewModel> op) {
        List<Result<TextChatMsgListVo>> seen = new ArrayList<>();
        vm.getObservableChatMsgListVo().observeForever(seen::add);
        // LiveData hands an observer its current value at once if one is set; clearing drops it,
        // so only emissions caused by op are seen.
        seen.clear();
        op.accept(vm);
        await(() -> !seen.isEmpty() && seen.get(seen.size() - 1).getStatus() == Result.Status.COMPLETE);
        TextChatMsgListVo last = null;
        // Keeps the last result carrying data rather than the COMPLETE one itself; if none carried
        // data, last stays null and getChatMsgList throws NullPointerException.
        for (Result<TextChatMsgListVo> r : seen) if (r.getData() != null) last = r.getData();
        return last.getChatMsgList();
    }

    /** App.idleUntil with room for a loaded machine (up to three of its rounds). */
    static void await(BooleanSupplier condition) {
        // Each App.idleUntil has its own thirty-second limit, so three rounds wait at most about
        // ninety seconds; the AssertionError of the third round is rethrown.
        for (int i = 0; ; i++) {
            try {
                App.idleUntil(condition);
                return;
            } catch (AssertionError e) {
                if (i == 2) throw e;
            }
        }
    }

    static String texts(List<TextChatMsgVo> list) {
        StringBuilder sb = new StringBuilder();
        for (TextChatMsgVo m : list) {
            // A message may hold a user part, an assistant part or both; each present part becomes
            // its own line, e.g. U:1加2 followed by A:SUCCESS:1加2等于3.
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

        // A new view model stands for reopening the chat: its list is loaded through
        // getChatMsgListData and must equal what was shown after sending.
        List<TextChatMsgVo> reopened = run(new TextChatViewModel(), vm -> vm.getChatMsgListData(null));
        assertEquals(sent, texts(reopened));
    }

    @Test
    public void eachReplyTakesItsOwnLoadingBubbleWhenTheNextMessageIsSentBeforeIt() {
        TextChatViewModel vm = new TextChatViewModel();
        List<Result<TextChatMsgListVo>> seen = new ArrayList<>();
        vm.getObservableChatMsgListVo().observeForever(seen::add);
        vm.sendChatMsg("1加2", false, null);
        vm.sendChatMsg("3加4", false, null);
        // The second send starts before the first reply arrives; waiting for two COMPLETE results,
        // then checking the exact order, proves each answer went to its own question's bubble.
        await(() -> seen.stream().filter(r -> r.getStatus() == Result.Status.COMPLETE).count() == 2);
        TextChatMsgListVo last = null;
        for (Result<TextChatMsgListVo> r : seen) if (r.getData() != null) last = r.getData();
        assertEquals("U:1加2\nA:SUCCESS:1加2等于3\nU:3加4\nA:SUCCESS:3加4等于7\n", texts(last.getChatMsgList()));
    }

    @Test
    public void failedRequestShowsTheFailedReplyAndIsStoredSo() {
        // Sends to a port on the local machine where nothing answers, so the request fails;
        // App.server() then restores the property before the history is reloaded.
        System.setProperty("assistant.server", "http://127.0.0.1:1");
        String shown = texts(run(new TextChatViewModel(), vm -> vm.sendChatMsg("你好", false, null)));
        App.server();
        assertTrue(shown, shown.contains("U:你好\nA:FAIL:"));
        assertEquals(shown, texts(run(new TextChatViewModel(), vm -> vm.getChatMsgListData(null))));
    }

    @Test
    public void pullingTheListPagesOlderHistoryIn() {
        TextChatViewModel vm = new TextChatViewModel();
        // i runs from 0 to 20, so 21 messages are sent. The reopened first page starts at 第1条 and
        // lacks 第0条, so it holds twenty messages, and one pull brings 第0条 in.
        for (int i = 0; i <= 20; i++) {
            String msg = "第" + i + "条";
            run(vm, v -> v.sendChatMsg(msg, false, null));
        }
        TextChatViewModel reopened = new TextChatViewModel();
        String latest = texts(run(reopened, v -> v.getChatMsgListData(null)));
        assertFalse(latest, latest.contains("U:第0条\n"));
        assertTrue(latest, latest.startsWith("U:第1条\n"));
        String pulled = texts(run(reopened, TextChatViewModel::getMoreChatMsg));
        // endsWith(latest) checks that the older entry is added in front while the already shown
        // entries stay as they were.
        assertTrue(pulled, pulled.startsWith("U:第0条\n") && pulled.endsWith(latest));
    }
}
