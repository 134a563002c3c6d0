/*
 * Drives share requests through BdShare on Robolectric and checks what the caller's listener hears
 * and which intents are started. Each test starts from a fresh BdShare singleton, with
 * BdShareBaseHandler.clean run first and the context initialized from share_config.json. The
 * recording listener turns every callback into a string in events, so whole sequences such as
 * "[start, cancel]" are compared at once. Platform apps are made to look installed by registering
 * packages, services or intent filters with the shadow package manager. The trampoline activities
 * (system, QQ and Weibo) are then built by hand from the intents the share started.
 */
package com.baidu.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.Uri;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.baidu.share.core.BdShareError;
import com.baidu.share.core.IBdShareListener;
import com.baidu.share.core.bean.BdImageObject;
import com.baidu.share.core.bean.BdTextObject;
import com.baidu.share.core.bean.BdUrlObject;
import com.baidu.share.core.bean.BdVideoObject;
import com.baidu.share.core.bean.MediaType;
import com.baidu.share.core.bean.ShareContent;
import com.baidu.share.core.handler.BdShareBaseHandler;
import com.baidu.share.core.handler.transactivity.QQShareTransActivity;
import com.baidu.share.core.handler.transactivity.SystemShareTransActivity;
import com.baidu.share.core.handler.transactivity.WeiboSwanShareTransActivity;
import com.baidu.share.widget.menu.DefaultSocialMenu;
import com.sina.weibo.sdk.api.TextObject;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BdShareTest {
    private Application app;
    /**
     * Callback log, in arrival order; compared through List.toString, so its entries read like
     * "[start, error 4353 ...]".
     */
    private final List<String> events = new ArrayList<>();

    /**
     * Each callback appends a fixed word; onComplete with a result also appends the JSON text, and
     * onError appends the code and the message that getErrorMessage gives for that same code.
     */
    private final IBdShareListener listener = new IBdShareListener() {
        @Override
        public void onStart() {
            events.add("start");
        }

        @Override
        public void onComplete(JSONObject result) {
            events.add("complete " + result);
        }

        @Override
        public void onComplete() {
            events.add("complete");
        }

        @Override
        public void onCancel() {
            events.add("cancel");
        }

        @Override
        public void onError(BdShareError error) {
            events.add("error " + error.getErrorCode() + " " + error.getErrorMessage(error.getErrorCode()));
        }
    };

    @Before
    public void setUp() {
        app = ApplicationProvider.getApplicationContext();
        // Dropping the singleton makes getInstance build a new BdShare for this test instead of
        // reusing one from an earlier test.
        BdShare.sInstance = null;
        BdShareBaseHandler.clean();
        // Initialized last, after the resets, so the menus and platform lists in these tests read
        // the bundled share_config.json.
        BdShareContext.initialize(app, "share_config.json");
    }

    /**
     * URL content shared by several tests; its link is asserted again in the system-share and QQ
     * intents.
     */
    private static ShareContent urlContent() {
        ShareContent content = new ShareContent("度晓晓", "快来认识你的专属助理吧");
        content.setMediaObject(new BdUrlObject("https://share.example/page"));
        return content;
    }

    private void share(ShareContent content, MediaType type) {
        // Cleared on every call so each assertion sees only the events of this one share, which
        // the loop test depends on.
        events.clear();
        BdShare.getInstance(app).share(content, type, listener);
    }

    @Test
    public void eachPlatformAnswersThatItsAppIsMissing() {
        // Each row pairs a platform with the exact events expected when its app is absent; no app
        // is installed in setUp, so every platform should hit its missing-app branch.
        Object[][] answers = {
                {MediaType.WEIXIN_FRIEND, "[start, error 4353 未安装微信]"},
                {MediaType.WEIXIN_TIMELINE, "[start, error 4353 未安装微信]"},
                {MediaType.SINAWEIBO, "[start, error 5121 未安装微博客户端]"},
                {MediaType.QZONE, "[start, error 4609 未安装 QQ]"},
                {MediaType.QQFRIEND, "[start, error 4609 未安装 QQ]"},
                {MediaType.BAIDUHI, "[start, error 5377 未安装百度 Hi]"},
                {MediaType.WEIXIN, "[error 4100 不支持该分享类型]"}};
        for (Object[] answer : answers) {
            share(urlContent(), (MediaType) answer[0]);
            // The platform name is the failure message, so a mismatch shows which row broke.
            assertEquals(answer[0].toString(), answer[1], events.toString());
        }
    }

    @Test
    public void menuSharesToThePlatformChosen() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        events.clear();
        // The returned menu is cast to DefaultSocialMenu so its adapter, recycler view and cancel
        // button can be reached directly.
        DefaultSocialMenu menu = (DefaultSocialMenu) BdShare.getInstance(app).showShareMenu(
                activity.getWindow().getDecorView(), urlContent(), listener);
        // The view holder is created and bound by hand rather than through a laid-out list;
        // position 6 is the seventh default item, which ShareMenuTest shows is OTHER.
        RecyclerView.ViewHolder holder = menu.mAdapter.onCreateViewHolder(menu.mRecyclerView, 0);
        menu.mAdapter.onBindViewHolder(holder, 6);
        holder.itemView.performClick();

        Intent started = shadowOf(app).getNextStartedActivity();
        // Choosing OTHER starts SystemShareTransActivity, with the share type and link carried as
        // string extras.
        assertEquals(SystemShareTransActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("URL", started.getStringExtra("share_type"));
        assertEquals("https://share.example/page", started.getStringExtra("share_url"));

        // The menu is shown again so its cancel button can be pressed; together the two steps
        // yield one "start" and one "cancel".
        menu.showMenu(activity.getWindow().getDecorView());
        menu.mCancelButton.performClick();
        assertEquals("[start, cancel]", events.toString());
    }

    @Test
    public void systemShareOpensTheChooserForText() {
        // Registers a fake app that takes ACTION_SEND with text/plain, so the system share has a
        // target to offer.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(new ComponentName("other.app", "other.app.Share"));
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        try {
            filter.addDataType("text/plain");
        } catch (IntentFilter.MalformedMimeTypeException e) {
            // addDataType throws a checked exception; it is rethrown as an AssertionError because
            // this fixed MIME type should never fail.
            throw new AssertionError(e);
        }
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(new ComponentName("other.app", "other.app.Share"), filter);

        ShareContent content = new ShareContent("t", "c");
        content.setMediaObject(new BdTextObject("hello"));
        share(content, MediaType.OTHER);
        // Only "start" is heard here; the rest of the share happens inside the trampoline activity
        // built next.
        assertEquals("[start]", events.toString());
        SystemShareTransActivity activity = Robolectric.buildActivity(SystemShareTransActivity.class,
                shadowOf(app).getNextStartedActivity()).create().get();

        ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        // The chooser wraps the real ACTION_SEND intent in EXTRA_INTENT, and that intent carries
        // the shared text.
        Intent target = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("hello", target.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void systemShareWithoutAnyAppReportsIt() {
        ShareContent content = new ShareContent("t", "c");
        BdImageObject image = new BdImageObject();
        // The image comes from a drawable resource; the share writes it to a file and passes that
        // file's URI in the share_image_uri extra.
        image.setImageResId(app, R.drawable.thumb_defualt_icon);
        content.setMediaObject(image);
        share(content, MediaType.OTHER);
        assertEquals("[start]", events.toString());
        Intent intent = shadowOf(app).getNextStartedActivity();
        Uri saved = Uri.parse(intent.getStringExtra("share_image_uri"));
        // The saved image must exist on disk before the trampoline runs.
        assertTrue(new File(saved.getPath()).isFile());

        SystemShareTransActivity activity = Robolectric.buildActivity(SystemShareTransActivity.class, intent)
                .create().get();
        // The missing-app error arrives only once the trampoline is created, and the trampoline
        // then finishes itself.
        assertEquals("[start, error 5635 没有可以分享的应用]", events.toString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void emptyOrMissingContentIsRefused() {
        ShareContent content = new ShareContent("t", "c");
        content.setMediaObject(new BdTextObject(""));
        share(content, MediaType.OTHER);
        assertEquals("[start, error 4103 分享的文本有误]", events.toString());

        // Content with no media object set is refused as invalid.
        share(new ShareContent("t", "c"), MediaType.WEIXIN_FRIEND);
        assertEquals("[start, error 4097 分享内容无效]", events.toString());

        content.setMediaObject(new BdTextObject("hi"));
        // Text to BAIDUHI is expected to fail with the version error rather than the missing-app
        // error seen for a URL.
        share(content, MediaType.BAIDUHI);
        assertEquals("[start, error 5379 百度 Hi 版本过低，不支持文本分享]", events.toString());

        BdVideoObject video = new BdVideoObject();
        // Points at a cache file that is never written, so the video check fails.
        video.setVideoUri(Uri.fromFile(new File(app.getCacheDir(), "missing.mp4")));
        content.setMediaObject(video);
        share(content, MediaType.QZONE);
        assertEquals("[start, error 4867 视频文件不存在]", events.toString());

        // A trampoline with no share extras finishes at once.
        assertTrue(Robolectric.buildActivity(SystemShareTransActivity.class, new Intent()).create().get()
                .isFinishing());
    }

    @Test
    public void weiboTextIsCutToItsLimitAndGetsTheDefaultThumb() {
        ShareContent content = urlContent();
        content.setWeiboTopic("12345678901234567890");
        // A char array starts filled with '\0', so replacing it gives a 130-character string of
        // 'a'.
        content.setTitle(new String(new char[130]).replace('\0', 'a'));
        share(content, MediaType.SINAWEIBO);

        // With the 20-character topic set, the share is expected to trim the title in place to 116
        // characters and empty the content; it also adds a default thumbnail both as a file and as
        // bytes.
        assertEquals(116, content.getTitle().length());
        assertEquals("", content.getContent());
        assertTrue(new File(content.getThumbUri().getPath()).isFile());
        assertTrue(content.getThumbData().length > 0);
    }

    @Test
    public void qqFriendShareReportsTheAnswerOfQQ() {
        PackageInfo qq = new PackageInfo();
        // Registering a package under this name is enough for the share to treat QQ as installed.
        qq.packageName = "com.tencent.mobileqq";
        shadowOf(app.getPackageManager()).installPackage(qq);
        share(urlContent(), MediaType.QQFRIEND);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(QQShareTransActivity.class.getName(), intent.getComponent().getClassName());

        ActivityController<QQShareTransActivity> controller =
                Robolectric.buildActivity(QQShareTransActivity.class, intent).create();
        // The trampoline opens QQ for a result, passing the link as targetUrl.
        ShadowActivity.IntentForResult toQQ = shadowOf(controller.get()).getNextStartedActivityForResult();
        assertEquals("https://share.example/page", toQQ.intent.getStringExtra("targetUrl"));
        // A cancelled result from QQ must reach the listener as "cancel" and close the trampoline.
        shadowOf(controller.get()).receiveResult(toQQ.intent, Activity.RESULT_CANCELED, null);

        assertEquals("[start, cancel]", events.toString());
        assertTrue(controller.get().isFinishing());
    }

    /** Recreated while QQ is open (a rotation, or the process was stopped), the page hands QQ the same link again. */
    @Test
    public void recreatedQQSharePageKeepsTheLink() {
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        shadowOf(app.getPackageManager()).installPackage(qq);
        share(urlContent(), MediaType.QQFRIEND);
        ActivityController<QQShareTransActivity> controller =
                Robolectric.buildActivity(QQShareTransActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        shadowOf(controller.get()).getNextStartedActivityForResult();

        controller.recreate();
        ShadowActivity.IntentForResult toQQ = shadowOf(controller.get()).getNextStartedActivityForResult();
        assertEquals("https://share.example/page", toQQ.intent.getStringExtra("targetUrl"));
    }

    /** The Weibo SDK takes Weibo as installed when its identity service answers. */
    private void installWeibo() {
        // Both the service and its filter for the identity action are needed for the service to be
        // found.
        ComponentName weibo = new ComponentName("com.sina.weibo", "com.sina.weibo.Identity");
        IntentFilter identity = new IntentFilter("com.sina.weibo.action.sdkidentity");
        identity.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(weibo);
        shadowOf(app.getPackageManager()).addIntentFilterForService(weibo, identity);
    }

    /** A text share with no title, summary or topic sends its text to Weibo. */
    @Test
    public void weiboTextShareWithoutTitleSendsTheText() {
        installWeibo();
        ShareContent content = new ShareContent("", "");
        content.setMediaObject(new BdTextObject("hello"));
        share(content, MediaType.SINAWEIBO);

        // With Weibo present, the share goes through WeiboSwanShareTransActivity, and the text
        // travels as a parcelled TextObject in weibo_share_text_obj.
        Intent toWeibo = shadowOf(app).getNextStartedActivity();
        assertEquals(WeiboSwanShareTransActivity.class.getName(), toWeibo.getComponent().getClassName());
        assertEquals("hello", ((TextObject) toWeibo.getParcelableExtra("weibo_share_text_obj")).text);
    }

    /** Picture bytes that are no picture: the share ends with an error instead of a crash. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void weiboImageThatIsNoPictureReportsIt() {
        installWeibo();
        ShareContent content = new ShareContent("t", "c");
        BdImageObject image = new BdImageObject();
        // A thousand zero bytes, which decode as no image.
        image.setImageData(new byte[1000]);
        content.setMediaObject(image);
        share(content, MediaType.SINAWEIBO);

        assertEquals("[start, error 4102 分享的图片有误]", events.toString());
    }
}
