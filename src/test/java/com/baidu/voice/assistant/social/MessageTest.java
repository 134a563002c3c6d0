/*
 * Delivers IM messages built as JSON to the app's contacters through Social.deliver, then opens
 * the message-list route for a message type and clicks its rows. message() nests the content
 * inside msg.ext of a text field, list() routes to MessageListFragment and waits for a titled row,
 * and click() climbs from that row's text to the RecyclerView item and clicks it. Each test first
 * brings up Home with Social.home(), and calls Social.ringFrames() before it because the list
 * pages show a loading ring. The tests cover claiming and expiry of compensation, where each
 * message type leads, a route without a source, and the empty and network-failure states of the
 * list.
 */
package com.baidu.voice.assistant.social;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.android.imsdk.BIMManager;
import com.baidu.voice.assistant.im.IMContactersKt;
import com.baidu.voice.assistant.structure.ActivityStack;
import com.baidu.voice.assistant.testing.App;
import com.baidu.voice.assistant.ui.mall.MallFragment;
import com.baidu.voice.assistant.ui.message.MessageListFragment;
import com.baidu.voice.assistant.ui.message.MessageWebLandingFragment;
import com.baidu.voice.assistant.ui.message.widget.MessageObtainFragment;
import com.baidu.voice.assistant.ui.settings.AboutFragment;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Messages from the message-list route: the IM messages of one type, each type's click opening its page. */
@RunWith(RobolectricTestRunner.class)
public class MessageTest {
    /** An IM message of the given type as the IM service carries it (content inside msg.ext of its text). */
    static String message(int type, String title, JSONObject content) throws Exception {
        // JSONObject.put returns the same object, so the caller's content gains title, description
        // and a timestamp in epoch seconds, written as a string.
        content.put("title", title).put("description", title + "的内容").put("ts", Long.toString(System.currentTimeMillis() / 1000));
        // The message type and content sit two levels down, under msg.ext, and this object is then
        // serialized into a string under "text", so the delivered JSON holds JSON text inside it.
        JSONObject text = new JSONObject().put("msg", new JSONObject().put("ext", new JSONObject().put("type", type).put("content", content)));
        return new JSONObject().put("text", text.toString()).toString();
    }

    /** Opens the route's list of the type and waits for the row with the title. */
    static View list(int type, String title) {
        // The params value is itself JSON; source is given here, and
        // routeWithoutASourceOpensTheList shows that the list also opens without it.
        Social.route("message-list?params={\"type\":" + type + ",\"source\":\"push\"}");
        View root = Social.top(MessageListFragment.class).requireView();
        App.idleUntil(() -> Social.text(root, title) != null);
        return root;
    }

    /** Clicks the row of the list that shows the title. */
    static void click(View root, String title) {
        // Social.text matches on contains and returns null when nothing matches, so callers first
        // wait through list() until the title shows.
        View row = Social.text(root, title);
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        // The loop stops at the RecyclerView's direct child, the item view, and the click goes to
        // that view rather than to the text inside it.
        row.performClick();
    }

    @Test
    public void compensationIsClaimedOnceAndNotAfterItExpired() throws Exception {
        Social.ringFrames();
        Social.home();
        // Seconds, the same unit as the ts and expire fields that message() and the lines below
        // write.
        long now = System.currentTimeMillis() / 1000;
        JSONObject coins = new JSONObject().put("coins", new JSONArray().put(new JSONObject().put("type", "coin").put("res_num", 30)));
        // Expired a minute ago, so its row shows 已过期 and a click only raises a toast.
        Social.deliver(IMContactersKt.getCONTACTER_COMPENSATE(), message(53, "过期补偿", new JSONObject().put("expire", Long.toString(now - 60))));
        // Valid for another hour, with a reward of 30 coins under res_infos, so its row offers 领取.
        Social.deliver(IMContactersKt.getCONTACTER_COMPENSATE(), message(53, "停服补偿", new JSONObject().put("expire", Long.toString(now + 3600)).put("res_infos", coins)));
        View root = list(53, "停服补偿");
        App.idleUntil(() -> Social.text(root, "领取") != null && Social.text(root, "已过期") != null);

        // Clicking the unclaimed compensation opens MessageObtainFragment; the list is then opened
        // again so it shows the new state.
        click(root, "停服补偿");
        Social.top(MessageObtainFragment.class);
        View again = list(53, "停服补偿");
        App.idleUntil(() -> Social.text(again, "已领取") != null);
        // A second click on the claimed row raises a toast instead of opening the obtain page.
        click(again, "停服补偿");
        App.idleUntil(() -> "该补偿已领取~".equals(Social.toast()));
        click(again, "过期补偿");
        App.idleUntil(() -> "该补偿已过期~".equals(Social.toast()));
    }

    @Test
    public void updateMallAndActivityMessagesOpenAboutTheGoodsAndTheLanding() throws Exception {
        Social.ringFrames();
        Social.home();
        Social.deliver(IMContactersKt.getCONTACTER_UPDATE(), message(50, "新版本", new JSONObject()));
        click(list(50, "新版本"), "新版本");
        Social.top(AboutFragment.class);

        // The ids select the goods, and the mall page opened by the click is expected to show 帆布鞋.
        JSONObject shoes = new JSONObject().put("main_type_id", "2").put("sub_type_id", 3).put("res_id", 221);
        Social.deliver(IMContactersKt.getCONTACTER_MARKET(), message(51, "帆布鞋上新", new JSONObject().put("shop_infos", shoes)));
        click(list(51, "帆布鞋上新"), "帆布鞋上新");
        View mall = Social.top(MallFragment.class).requireView();
        App.idleUntil(() -> Social.text(mall, "帆布鞋") != null);

        // A landing URL on the test server; the activity message carries it under schema.url.
        String landing = App.server().baseUrl() + "/s?type=pushmessagelanding&activity_id=7";
        Social.deliver(IMContactersKt.getCONTACTER_ACTIVITY(), message(52, "签到活动", new JSONObject().put("schema", new JSONObject().put("url", landing))));
        click(list(52, "签到活动"), "签到活动");
        Social.top(MessageWebLandingFragment.class);
    }

    /** The route's params may leave out the source: the list of the type opens all the same. */
    @Test
    public void routeWithoutASourceOpensTheList() throws Exception {
        Social.ringFrames();
        Social.home();
        Social.deliver(IMContactersKt.getCONTACTER_UPDATE(), message(50, "新版本", new JSONObject()));
        Social.route("message-list?params={\"type\":50}");
        View root = Social.top(MessageListFragment.class).requireView();
        App.idleUntil(() -> Social.text(root, "新版本") != null);
    }

    @Test
    public void listWithoutMessagesShowsNoDataAndAFailedStatusRequestShowsANetError() throws Exception {
        Social.ringFrames();
        Social.home();
        // Removes the stored messages of the activity contacter so the first list has no rows and
        // shows 暂无数据.
        BIMManager.deleteMsgs(RuntimeEnvironment.getApplication(), 0, IMContactersKt.getCONTACTER_ACTIVITY(), false);
        Social.route("message-list?params={\"type\":52,\"source\":\"push\"}");
        View empty = Social.top(MessageListFragment.class).requireView();
        App.idleUntil(() -> Social.text(empty, "暂无数据") != null);

        Social.deliver(IMContactersKt.getCONTACTER_ACTIVITY(), message(52, "断网活动", new JSONObject()));
        // From here server requests go to an address that the test expects to fail, so the list
        // opened next cannot load its status.
        System.setProperty("assistant.server", "http://127.0.0.1:1");
        try {
            Social.route("message-list?params={\"type\":52,\"source\":\"push\"}");
            // The new list is a different fragment from the empty one, so the wait also checks
            // that the top view changed before it looks for the error text.
            App.idleUntil(() -> ActivityStack.getTopFragment() != null && ActivityStack.getTopFragment().getView() != empty
                    && Social.text(ActivityStack.getTopFragment().requireView(), "网络不给力") != null);
        } finally {
            // Runs even when the wait throws, so the server setup is done again for the steps and
            // tests that follow.
            App.server();
        }
    }
}
