/*
 * Exercises the share paths through real views, the shadow package manager, and the shadow
 * application's record of started activities and popups. Chat shares fake installed apps (a QQ
 * package, and a Weibo identity service) before opening Home, then follow each share to the intent
 * it starts. Results are fed back with receiveResult so the sheet can react. The mini-app test
 * records every ShareListener answer in a list to prove each share panel answers exactly once.
 * Scheme tests dispatch duxiaoxiaoapp links through DuScheme and check which fragment becomes
 * current, or which view appears.
 */
package com.baidu.voice.assistant.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.share.core.handler.transactivity.WeiboSwanShareTransActivity;
import com.baidu.voice.assistant.R;
import com.baidu.voice.assistant.structure.router.DuScheme;
import com.baidu.voice.assistant.swan.share.ShareContent;
import com.baidu.voice.assistant.swan.share.ShareHelper;
import com.baidu.voice.assistant.swan.share.ShareListener;
import com.baidu.voice.assistant.testing.App;
import com.baidu.voice.assistant.ui.HomeFragment;
import com.baidu.voice.assistant.ui.MainActivity;
import com.baidu.voice.assistant.ui.share.BdShareWebViewFragment;
import com.baidu.voice.assistant.ui.share.topicChat.TopicChatShareFragment;
import com.baidu.voice.assistant.ui.topicchat.TopicChatInteractionView;
import com.baidu.voice.assistant.ui.widget.obtain.ObtainBaseView;
import com.sina.weibo.sdk.api.ImageObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Chat share: the answer's picture goes to QQ (whose success answer closes the sheet) and Weibo, and without WeChat the sheet closes; topic chat share: the chosen turns are shared as the page link the server makes for them; a share link from the Baidu app opens only the assistant's own pages; a mystery box from another app shows what it held. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    @Test
    public void topicChatTurnsShareAsTheServersLink() {
        // The permissions are granted before Home starts, so its startup requests do not block the
        // chat.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_FINE_LOCATION);
        MainActivity main = App.home();
        // The user is named 小明, and the chat test below expects that name in the greeting.
        Guide.nameAndSkip(main, "小明");
        DuScheme.Companion.dispatchScheme("duxiaoxiaoapp://router/voiceChat");
        TopicChatInteractionView chat = main.findViewById(R.id.v_topic_chat_interaction);
        // The share entry appears only after the chat has a turn to share.
        App.idleUntil(() -> chat.findViewById(R.id.ll_topic_chat_share).getVisibility() == View.VISIBLE);
        chat.findViewById(R.id.ll_topic_chat_share).performClick();
        App.idleUntil(() -> TopicChatShareFragment.Companion.getTopicChatShareFragment() != null
                && TopicChatShareFragment.Companion.getTopicChatShareFragment().getView() != null);
        View page = TopicChatShareFragment.Companion.getTopicChatShareFragment().requireView();

        // Nothing chosen, nothing to share; choosing a turn enables the link.
        View link = page.findViewById(R.id.rl_chat_share_h5);
        // With no turn chosen, the link row must be disabled.
        assertTrue(!link.isEnabled());
        RecyclerView turns = page.findViewById(R.id.rv_char_share_select);
        App.idleUntil(() -> turns.getChildCount() > 0);
        // Clicking the last bound row chooses one turn, which must enable the link.
        turns.getChildAt(turns.getChildCount() - 1).performClick();
        assertTrue(link.isEnabled());
        link.performClick();

        // The latest popup is the share panel opened by the link click.
        View panel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        panel.findViewById(R.id.ll_url_share_copy_link).performClick();
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text must hold the server-made page link, found by its /assistant/sharepage?
        // path.
        App.idleUntil(() -> clipboard.getPrimaryClip() != null
                && clipboard.getPrimaryClip().getItemAt(0).getText().toString().contains("/assistant/sharepage?"));
        // Copying the link closes the share fragment, which clears its static accessor.
        App.idleUntil(() -> TopicChatShareFragment.Companion.getTopicChatShareFragment() == null);
    }

    @Test
    public void chatPictureGoesToQQAndWeiboAndWithoutWeChatTheSheetCloses() {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        // With a package named com.tencent.mobileqq installed, the QQ share finds an app to send
        // to.
        shadowOf(app.getPackageManager()).installPackage(qq);
        // The Weibo SDK takes Weibo as installed when its identity service answers.
        ComponentName weibo = new ComponentName("com.sina.weibo", "com.sina.weibo.Identity");
        IntentFilter identity = new IntentFilter("com.sina.weibo.action.sdkidentity");
        identity.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(weibo);
        // The filter is registered on the service, so a query for the identity action resolves to
        // it.
        shadowOf(app.getPackageManager()).addIntentFilterForService(weibo, identity);

        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_FINE_LOCATION);
        MainActivity main = App.home();
        Guide.nameAndSkip(main, "小明");
        DuScheme.Companion.dispatchScheme("duxiaoxiaoapp://action/cmd?params={\"cmd\":\"你好\"}");
        View home = HomeFragment.Companion.getHomeFragment().requireView();
        View button = home.findViewById(R.id.ll_chat_share);
        App.idleUntil(() -> button.getVisibility() == View.VISIBLE);
        button.performClick();
        View sheet = home.findViewById(R.id.v_chat_share);
        // The wait also needs the picture's layout to have a width, because its size is compared
        // with the saved bitmap below.
        App.idleUntil(() -> App.find(sheet, "你好呀，小明！今天想聊点什么？") != null
                && sheet.findViewById(R.id.ll_generate_content).getWidth() > 0);
        View picture = sheet.findViewById(R.id.ll_generate_content);

        // Activities started earlier are cleared, so the next one taken is the QQ share.
        shadowOf(app).clearNextStartedActivities();
        sheet.findViewById(R.id.iv_chat_share_qq_friend).performClick();
        Intent toQQ = shadowOf(app).getNextStartedActivity();
        assertEquals("com.tencent.mobileqq", toQQ.getPackage());
        Bitmap sent = BitmapFactory.decodeFile(toQQ.getStringExtra("imageLocalUrl"));
        // The saved image must match the view's measured size. For example, a 720 by 1280 view
        // gives "720x1280" on both sides.
        assertEquals(picture.getWidth() + "x" + picture.getHeight(), sent.getWidth() + "x" + sent.getHeight());
        // QQ's success answer comes back to Home and closes the sheet; it opens again for Weibo.
        shadowOf(main).receiveResult(toQQ, Activity.RESULT_OK, new Intent());
        App.idleUntil(() -> sheet.getVisibility() == View.GONE);
        button.performClick();
        // The sheet is opened again, and the wait covers its picture being laid out once more.
        App.idleUntil(() -> sheet.getVisibility() == View.VISIBLE && picture.getWidth() > 0);

        sheet.findViewById(R.id.iv_chat_share_weibo).performClick();
        Intent toWeibo = shadowOf(app).getNextStartedActivity();
        assertEquals(WeiboSwanShareTransActivity.class.getName(), toWeibo.getComponent().getClassName());
        // Weibo receives the picture as bytes inside an ImageObject, so an empty array would mean
        // nothing was drawn.
        assertTrue(((ImageObject) toWeibo.getParcelableExtra("weibo_share_image_obj")).imageData.length > 0);

        // No WeChat package is installed, so this click just closes the sheet.
        sheet.findViewById(R.id.iv_chat_share_wx_friend).performClick();
        App.idleUntil(() -> sheet.getVisibility() == View.GONE);
        // Once the sheet closes, Home shows the assistant view again.
        assertEquals(View.VISIBLE, HomeFragment.Companion.getHomeFragment().getAssistantView().getVisibility());
    }

    /** A mini-app's share panel answers once: closed without sharing it is a cancel, a copied link one success. */
    @Test
    public void miniAppSharePanelAnswersOnceAndACloseIsACancel() {
        Application app = RuntimeEnvironment.getApplication();
        MainActivity main = App.home();
        // The answers are kept in order, so the assertions can tell one answer from two.
        List<String> answers = new ArrayList<>();
        ShareListener listener = new ShareListener() {
            @Override
            public void onSuccess() {
                answers.add("success");
            }

            @Override
            public void onFailed(int errorCode) {
                answers.add("failed " + errorCode);
            }
        };
        ShareContent content = new ShareContent();
        // Only a link is set, which is enough for the URL share panel to open.
        content.setLinkUrl("https://share.example/page");

        ShareHelper.INSTANCE.share(main, content, listener);
        App.idleUntil(() -> shadowOf(app).getLatestPopupWindow() != null && shadowOf(app).getLatestPopupWindow().isShowing());
        PopupWindow closed = shadowOf(app).getLatestPopupWindow();
        closed.getContentView().findViewById(R.id.iv_url_share_close).performClick();
        App.idleUntil(() -> !closed.isShowing());
        // Closing without sharing gives exactly one cancel answer, so the list prints as "[failed
        // " + code + "]".
        assertEquals("[failed " + ShareListener.ERR_SHARE_CANCEL + "]", answers.toString());

        // The list is cleared so the second share is judged on its own answers.
        answers.clear();
        ShareHelper.INSTANCE.share(main, content, listener);
        // The wait demands a popup other than the closed one, so the old panel cannot satisfy it.
        App.idleUntil(() -> shadowOf(app).getLatestPopupWindow() != closed && shadowOf(app).getLatestPopupWindow().isShowing());
        PopupWindow copied = shadowOf(app).getLatestPopupWindow();
        copied.getContentView().findViewById(R.id.ll_url_share_copy_link).performClick();
        App.idleUntil(() -> !copied.isShowing());
        // Copying gives exactly one success and no extra cancel when the panel then closes.
        assertEquals("[success]", answers.toString());
    }

    @Test
    public void shareLinkFromTheBaiduAppOpensOnlyTheAssistantsPages() {
        MainActivity main = App.home();
        // A link to another host opens no page; one to the assistant's server opens it.
        DuScheme.Companion.dispatchScheme("duxiaoxiaoapp://action/externalShare?params={\"from\":\"baiduapp\",\"shareUrl\":\"http://other.example/assistant/gift\"}");
        // Queued work runs here before the test checks that no share page opened for the other
        // host.
        App.idleUntil(() -> true);
        assertFalse(main.getCurrentDisplayFragment() instanceof BdShareWebViewFragment);
        // The accepted link points to the test server's own base URL.
        String page = App.server().baseUrl() + "/assistant/gift";
        DuScheme.Companion.dispatchScheme("duxiaoxiaoapp://action/externalShare?params={\"from\":\"baiduapp\",\"shareUrl\":\"" + page + "\"}");
        App.idleUntil(() -> main.getCurrentDisplayFragment() instanceof BdShareWebViewFragment);
        // The page opened is exactly the link that was passed in.
        assertEquals(page, ((BdShareWebViewFragment) main.getCurrentDisplayFragment()).mUrl);
    }

    @Test
    public void mysteryBoxFromAnotherAppShowsWhatItHeld() {
        // Home is launched with the mystery-box link, as another app would open it.
        MainActivity main = App.home("duxiaoxiaoapp://action/mysteryBoxes?params={\"data\":\"box1\"}");
        App.idleUntil(() -> App.find(main.getWindow().getDecorView(), ObtainBaseView.class) != null);
        // The description shows the mystery-box tip string from resources.
        assertEquals(main.getString(R.string.mysteryBoxes_tip), ((TextView) main.findViewById(R.id.obtain_desc)).getText().toString());
    }
}
