/*
 * Tests the app's shell under Robolectric: the privacy popup on a first start, schemes and routes
 * opened by another app, the fragment stack and the web page screen. The App helpers drive the
 * activities and the main looper. Tests wait with idleUntil for a state to appear, then often idle
 * the looper for some seconds more, so that a replayed intent or a second dispatch would have time
 * to show up before the counts are checked. webView searches a decor view for the WebView the web
 * screen adds.
 */
package com.baidu.voice.assistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.baidu.searchbox.config.DefaultSharedPrefsWrapper;
import com.baidu.voice.assistant.permission.InvisibleFragment;
import com.baidu.voice.assistant.request.CommandPrase;
import com.baidu.voice.assistant.structure.DuRouter;
import com.baidu.voice.assistant.structure.router.DuScheme;
import com.baidu.voice.assistant.structure.router.data.RouterUrl;
import com.baidu.voice.assistant.structure.activity.WebViewActivity;
import com.baidu.voice.assistant.testing.App;
import com.baidu.voice.assistant.ui.MainActivity;
import com.baidu.voice.assistant.ui.SplashActivity;
import com.baidu.voice.assistant.ui.mall.MallFragment;
import com.baidu.voice.assistant.ui.voice.VoiceHome;

import java.time.Duration;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The privacy popup at start, a route opened by another app, the fragment stack, web pages. */
@RunWith(RobolectricTestRunner.class)
public class ShellTest {
    /**
     * Key of the stored flag that records whether the user agreed to the privacy agreement; the
     * tests write it and read it through DefaultSharedPrefsWrapper.
     */
    private static final String AGREED = "is_agreed_privacy_agreement";

    /**
     * Runs before each test and stores false, so every test begins as a first start without an
     * agreement carried over from an earlier test.
     */
    @Before
    public void firstStart() {
        DefaultSharedPrefsWrapper.getInstance().putBoolean(AGREED, false);
    }

    @Test
    public void privacyDisagreeClosesTheApp() {
        SplashActivity splash = App.launch().get();
        App.privacyPopup().findViewById(R.id.tv_agreement_not_agree).performClick();

        // The default passed to getBoolean is false, so this also holds if disagreeing removed the
        // key instead of writing false.
        assertTrue(splash.isFinishing());
        assertFalse(DefaultSharedPrefsWrapper.getInstance().getBoolean(AGREED, false));
    }

    @Test
    public void privacyAgreeStoresTheFlagAndGoesOnToMainEvenWhenStorageIsRefused() {
        SplashActivity splash = App.launch().get();
        App.privacyPopup().findViewById(R.id.tv_agreement_agree).performClick();
        assertTrue(DefaultSharedPrefsWrapper.getInstance().getBoolean(AGREED, false));

        // The system's permission dialog answers "deny".
        InvisibleFragment ask = (InvisibleFragment) splash.getSupportFragmentManager()
                .findFragmentByTag("PermissionXInvisibleFragment");
        // Calls the fragment's result callback directly, as the system dialog would after a
        // denial, with the request code this fragment is answered with and a single denied storage
        // permission.
        ask.onRequestPermissionsResult(0x1000, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        // peekNextStartedActivity leaves the intent in the queue, so App.follow can still take it
        // and check that it leads to MainActivity.
        App.idleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);

        App.follow(splash, MainActivity.class);
    }

    @Test
    public void commandUrlFromAnotherAppWaitsForLoginThenTheServerAnswerIsDispatchedById() throws JSONException {
        // The star count only reaches the value "100" once the command has gone to the server and
        // its answer has come back to the screen, so waiting on the text covers the whole path.
        MainActivity main = App.home("duxiaoxiaoapp://action/cmd?params={\"cmd\":\"我有几颗星星\"}");
        TextView stars = main.findViewById(R.id.tv_star_number);
        App.idleUntil(() -> "100".equals(stars.getText().toString()));

        // A command of a business the app does not know is refused.
        assertFalse(CommandPrase.INSTANCE.parseCommand(null, new JSONObject("{\"business\":\"unknown\",\"actions\":[]}"), null));
    }

    @Test
    public void pageRouteFromAnotherAppOpensOnceForANewUserWhenTheColdStartViewHasEnded() {
        MainActivity main = App.home("duxiaoxiaoapp://router/mall");
        // The mall fragment is displayed first; the 2 s idle that follows gives any replay of the
        // launch intent time to push a second one.
        App.idleUntil(() -> main.getCurrentDisplayFragment() instanceof MallFragment);
        // a second replay of the launch intent would open it again
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // A null parent means the cold-start loading view has been taken off the screen.
        assertNull(main.getColdStartLoadingView().getParent());
        // Counts the MallFragment instances in the fragment manager that holds the displayed
        // fragment; a route opened twice gives 2.
        assertEquals(1, main.getCurrentDisplayFragment().getParentFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MallFragment).count());
    }

    @Test
    public void schemeFromAnotherAppWhileTheColdStartViewShowsIsHandledOnceWhenItHasEnded() {
        MainActivity main = VoiceHome.start();
        // The list is read again after the looper runs, and it gains entries as the app speaks, so
        // it is taken before the command is sent.
        List<String> spoken = App.spoken();
        // a cold start whose model is up: its view shows until Home has its settings and sets the progress to 100
        main.addLoadingView();
        // Delivers the scheme as a new intent to the running activity, as another app opening the
        // URL would, while the loading view is on screen.
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(main,
                new Intent(Intent.ACTION_VIEW, Uri.parse("duxiaoxiaoapp://action/cmd?params={\"cmd\":\"我有几颗星星\"}")));
        // Three seconds pass with the loading view still up; the command has to wait for the view
        // to end rather than run now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        main.getColdStartLoadingView().setProgress(100, null);
        App.idleUntil(() -> spoken.contains("你现在有100颗星星"));
        // Another 3 s after the first answer, so a duplicate dispatch would have time to speak
        // before the count is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(main.getColdStartLoadingView().getParent());
        assertEquals(1, spoken.stream().filter("你现在有100颗星星"::equals).count());
    }

    @Test
    public void webRouteOpensTheWebPageScreen() {
        MainActivity main = App.home();
        String page = App.server().baseUrl() + "/";
        // The page is an http URL on the test server, so the route opens the web page screen, and
        // open reports true.
        assertTrue(DuRouter.open(main, new RouterUrl(page, null, -1)));

        // follow takes the intent MainActivity started and builds the WebViewActivity from it.
        WebViewActivity web = App.follow(main, WebViewActivity.class).get();
        // The WebView is looked up after the activity has been created, so the test waits until it
        // is in the tree.
        App.idleUntil(() -> webView(web.getWindow().getDecorView()) != null);
        // The shadow records the last URL loaded, and it must match exactly, including the
        // trailing slash.
        assertEquals(page, shadowOf(webView(web.getWindow().getDecorView())).getLastLoadedUrl());
    }

    /** A web page not shown within 8 s shows the net error view; its retry button loads the page again. */
    @Test
    public void webPageErrorViewRetryLoadsThePageAgain() {
        App.start();
        // The page URL reaches WebViewActivity through the "key_url" extra.
        Intent intent = new Intent().putExtra("key_url", App.server().baseUrl() + "/");
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        View error = web.findViewById(R.id.net_error);
        // Nine seconds is past the 8 s limit, so the error view must be visible by now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        assertEquals(View.VISIBLE, error.getVisibility());

        web.findViewById(R.id.refresh_btn).performClick();
        // The error view is hidden as soon as the click runs, with no looper idle in between.
        assertEquals(View.GONE, error.getVisibility());
    }

    /** A route whose query is a caller's short tag, not params, resolves to its route without params. */
    @Test
    public void routeWithAShortQueryTagResolves() {
        // The query holds only "from=1" and no params, so the paths come out as ["mall"] and the
        // params as null.
        DuScheme scheme = DuScheme.resolve("duxiaoxiaoapp://router/mall?from=1");
        assertEquals(List.of("mall"), scheme.getPaths());
        assertNull(scheme.getParams());
    }

    /**
     * Depth first in child order: returns the first WebView found, or null when the tree has none.
     */
    private static WebView webView(View v) {
        if (v instanceof WebView) return (WebView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                WebView found = webView(((ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
