/*
 * Checks the app's entry points end to end on the test App: the notification click board, server
 * calls dispatched from scheme links, local reminder notifications and WeChat SDK answers. Most
 * tests start at App.home, then take the intent the app started with started and hand it to the
 * running MainActivity through deliver, as Android does for a singleTask activity. Results are
 * awaited with App.idleUntil on visible state: the star count, spoken text, or the reminder dot.
 * WeChat answers are built with the SDK's own MMessageActV2, so WXEntryActivity receives them just
 * as it would from WeChat.
 */
package com.baidu.voice.assistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;
import androidx.test.platform.app.InstrumentationRegistry;

import com.baidu.share.core.BdShareError;
import com.baidu.share.core.handler.BdShareBaseHandler;
import com.baidu.share.core.IBdShareListener;
import com.baidu.voice.assistant.basic.push.LocalNotifyReceiver;
import com.baidu.voice.assistant.structure.activity.PushJumpBoardActivity;
import com.baidu.voice.assistant.structure.router.DuScheme;
import com.baidu.voice.assistant.structure.utils.IntentUtils;
import com.baidu.voice.assistant.testing.App;
import com.baidu.voice.assistant.ui.HomeFragment;
import com.baidu.voice.assistant.ui.MainActivity;
import com.baidu.voice.assistant.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The entries other apps and the system use: a notification click, a server call from a link, a local reminder notification, WeChat's answers. */
@RunWith(RobolectricTestRunner.class)
public class EntryPointsTest {

    /** Android hands the intent the app started to the running singleTask MainActivity. */
    private static void deliver(MainActivity main, Intent started) {
        // Fails early if the intent targets any activity other than MainActivity.
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(main, started);
    }

    /** The first intent with the action (or to the class) the app started since the last look (Home also asks for permissions). */
    private static Intent started(String action) {
        Application app = ApplicationProvider.getApplicationContext();
        // Each read removes an intent from the shadow's queue, so intents passed over here are
        // gone for later calls.
        for (Intent i = shadowOf(app).getNextStartedActivity(); i != null; i = shadowOf(app).getNextStartedActivity()) {
            // An intent matches by its action or by its component's class name; intents with no
            // component are compared against null.
            if (action.equals(i.getAction()) || action.equals(i.getComponent() == null ? null : i.getComponent().getClassName())) return i;
        }
        return null;
    }

    @Test
    public void notificationClickGoesThroughThePushCenterToItsScreen() {
        MainActivity main = App.home();

        // A click whose notification carries no data is dropped.
        PushJumpBoardActivity empty = Robolectric.buildActivity(PushJumpBoardActivity.class, new Intent()).setup().get();
        assertTrue(empty.isFinishing());
        // The dropped click started no open-push intent at all.
        assertNull(started(IntentUtils.ACTION_OPEN_PUSH));

        // The notification data holds a scheme link to the cmd action, whose params carry a
        // command text; the triple escapes leave JSON-escaped quotes inside the link.
        Intent click = new Intent().putExtra(PushJumpBoardActivity.KEY_DATA, "{\"url\":\"duxiaoxiaoapp://action/cmd?params={\\\"cmd\\\":\\\"我有几颗星星\\\"}\"}")
                .putExtra(PushJumpBoardActivity.KEY_TITLE, "提醒");
        PushJumpBoardActivity board = Robolectric.buildActivity(PushJumpBoardActivity.class, click).setup().get();
        // The board finishes after forwarding the click as an open-push intent.
        assertTrue(board.isFinishing());
        deliver(main, started(IntentUtils.ACTION_OPEN_PUSH));
        // The command's answer (the user's stars) shows on Home.
        TextView stars = main.findViewById(R.id.tv_star_number);
        App.idleUntil(() -> "100".equals(stars.getText().toString()));
    }

    @Test
    public void serverCallFromALinkAsksOnlyTheAssistantsServer() {
        App.home();
        List<String> spoken = App.spoken();
        DuScheme.Companion.dispatchScheme("duxiaoxiaoapp://action/callServer?params={\"url\":\"http://other.example/assistant/api/cmd?query=1加1\"}");
        // Two seconds, in which an answer to that call would have been spoken.
        long asked = System.currentTimeMillis();
        App.idleUntil(() -> System.currentTimeMillis() - asked > 2000);
        DuScheme.Companion.dispatchScheme("duxiaoxiaoapp://action/callServer?params={\"url\":\"" + App.server().baseUrl() + "/assistant/api/cmd?query=2加3\"}");
        // The assistant's own server answers and its answer is spoken; the other host is never asked.
        App.idleUntil(() -> spoken.toString().contains("2加3等于5"));
        assertFalse(spoken.toString(), spoken.toString().contains("1加1等于2"));
    }

    @Test
    public void localReminderNotificationOpensTheReminderRoute() {
        MainActivity main = App.home();
        Application app = ApplicationProvider.getApplicationContext();

        // A reminder one minute ahead, with its spoken words and a model-data JSON tagged remind.
        new LocalNotifyReceiver().onReceive(app, new Intent("com.baidu.android.assistant.action.CREATE_NOTIFY")
                .putExtra("INTENT_EXTRA_TIME", System.currentTimeMillis() + 60_000)
                .putExtra("INTENT_EXTRA_CONTENT", "喝水")
                .putExtra("INTENT_EXTRA_MODEL_DATA", "{\"modelcontrol\":[],\"tag\":\"remind\"}"));
        Intent started = started(IntentUtils.ACTION_OPEN_PUSH);
        // The open-push intent carries a link to the showTask route in EXTRA_URL.
        assertTrue(started.getStringExtra(IntentUtils.EXTRA_URL).startsWith("duxiaoxiaoapp://router/showTask"));
        deliver(main, started);

        View dot = HomeFragment.Companion.getHomeFragment().getMenuPopupWindow().getContentView().findViewById(R.id.ll_reminder_dot);
        // After delivery, the reminder dot in the Home menu popup must become visible.
        App.idleUntil(() -> dot.getVisibility() == View.VISIBLE);
    }

    @Test
    public void localReminderWithQuotesInItsWordsKeepsThemOnItsRoute() throws Exception {
        App.home();
        Application app = ApplicationProvider.getApplicationContext();

        new LocalNotifyReceiver().onReceive(app, new Intent("com.baidu.android.assistant.action.CREATE_NOTIFY")
                .putExtra("INTENT_EXTRA_TIME", System.currentTimeMillis() + 60_000)
                .putExtra("INTENT_EXTRA_CONTENT", "带\"雨伞\"")
                .putExtra("INTENT_EXTRA_MODEL_DATA", "{\"modelcontrol\":[[{\"tts\":\"提醒你：带\\\"雨伞\\\"\",\"type\":3}]],\"tag\":\"remind\"}"));
        Intent started = started(IntentUtils.ACTION_OPEN_PUSH);
        // Resolving the link back into its params must give both texts with their quotes intact:
        // the content and the tts inside modelcontrol.
        JSONObject data = DuScheme.resolve(started.getStringExtra(IntentUtils.EXTRA_URL)).getParams().getJSONObject("data");
        assertEquals("带\"雨伞\"", data.getString("content"));
        assertEquals("提醒你：带\"雨伞\"", data.getJSONObject("assistant_action").getJSONObject("data")
                .getJSONArray("modelcontrol").getJSONArray(0).getJSONObject(0).getString("tts"));
    }

    /** WeChat answers through its SDK's channel: an intent to the app's .wxapi.WXEntryActivity. */
    private static WXEntryActivity answer(BaseResp resp) {
        Application app = ApplicationProvider.getApplicationContext();
        Bundle bundle = new Bundle();
        // The response writes itself into the bundle; the token key and the args below fill in the
        // channel's other fields.
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.token = "com.tencent.mm.openapi.token";
        args.bundle = bundle;
        // This content marks the message as a response sent back to the app.
        args.content = "weixin://sendresp";
        args.flags = MMessageActV2.Args.INVALID_FLAGS;
        // send returns true once it has started an intent, which is then picked out by class name.
        assertTrue(MMessageActV2.send(app, args));
        Intent sent = started(WXEntryActivity.class.getName());
        return Robolectric.buildActivity(WXEntryActivity.class, sent).setup().get();
    }

    @Test
    public void weChatAnswersArePassedOnToShareAndLogin() throws Exception {
        App.home();
        List<String> told = new ArrayList<>();
        // A share listener waits under transaction "share1", which the cancelled response below
        // uses.
        BdShareBaseHandler.registerListener("share1", new IBdShareListener() {
            @Override public void onStart() { }
            @Override public void onComplete(JSONObject result) { told.add("done " + result.optString("mediatype")); }
            @Override public void onComplete() { }
            @Override public void onCancel() { told.add("cancel"); }
            @Override public void onError(BdShareError error) { told.add("error"); }
        });
        SendMessageToWX.Resp shared = new SendMessageToWX.Resp();
        shared.transaction = "share1";
        shared.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        assertTrue(answer(shared).isFinishing());
        // Only the cancel reaches the share listener, and the entry activity finishes after
        // handing it on.
        assertEquals(List.of("cancel"), told);

        SendAuth.Resp login = new SendAuth.Resp();
        login.code = "code1";
        login.state = "state1";
        // A login answer is checked only for the entry activity finishing.
        assertTrue(answer(login).isFinishing());
    }
}
