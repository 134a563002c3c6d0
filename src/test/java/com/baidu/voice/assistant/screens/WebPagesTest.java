/*
 * Robolectric tests of the app's web views. A half-height search sheet is built in a bare activity
 * with recording callbacks, and its registered JavaScript interfaces are called by reflection so
 * each callback's arrival can be checked in a shared event list. Other tests drive the
 * special-scheme handler with file, mail and phone links, and open the feedback page from Home's
 * menu, reading it and posting to the local test server over plain HTTP. setUp wires both
 * callbacks, grants fine location and fixes the device position the location bridge reports;
 * tearDown clears that position again.
 */
package com.baidu.voice.assistant.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import androidx.test.core.app.ApplicationProvider;

import android.webkit.WebView;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.voice.assistant.R;
import com.baidu.voice.assistant.basic.webview.DXXWebviewOpenApp;
import com.baidu.voice.assistant.testing.App;
import com.baidu.voice.assistant.ui.FeedBackFragment;
import com.baidu.voice.assistant.ui.HomeFragment;
import com.baidu.voice.assistant.ui.MainActivity;
import com.baidu.voice.assistant.ui.webview.HalfWebView;
import com.baidu.voice.assistant.ui.weather.SearchResultJSInterfaceCallback;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Web pages: the search-result sheet registers its JS bridges, and each answers the page as the page calls it; a page's file link opens only a file in shared storage. */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {
    /**
     * Each callback appends one tagged line here. A copy-on-write list keeps the reads in the wait
     * loop consistent if a callback appends from another thread.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();
    private HalfWebView sheet;
    /**
     * Robolectric shadow of the sheet's inner WebView. It exposes the interfaces registered with
     * addJavascriptInterface and the last script passed to evaluateJavascript.
     */
    private ShadowWebView web;

    @Before
    public void setUp() {
        // Called for its effect on the shared test server; the return value is not used here.
        App.server();
        Application app = ApplicationProvider.getApplicationContext();
        // A plain Activity, not MainActivity, hosts the sheet, so only the sheet's own wiring is
        // exercised.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        sheet = new HalfWebView(host);
        host.setContentView(sheet);
        // The interfaces are read from the inner web view, because that is where the sheet
        // registers them.
        web = shadowOf(sheet.getInnerWebView());
        // Each WebViewCallBack method records its kind and argument. For example, openLanding with
        // url U adds "landing U". The open mode and JSON are ignored.
        sheet.setCallback(new HalfWebView.WebViewCallBack() {
            @Override
            public void openLanding(String url, int openMode, JSONObject jsonObject) {
                events.add("landing " + url);
            }

            @Override
            public void openNALanding(String data, int openMode, JSONObject jsonObject) {
                events.add("na " + data);
            }

            @Override
            public void onOpenSwan(String url) {
                events.add("swan " + url);
            }
        });
        sheet.setSearchResultJSInterfaceCallback(new SearchResultJSInterfaceCallback() {
            @Override
            public void changeBottomBar(int[] colors) {
                // Only the first colour is kept, as lower-case hex without a prefix, so 0xFFFFFFFF
                // is recorded as "bar ffffffff".
                events.add("bar " + Integer.toHexString(colors[0]));
            }

            @Override
            public void playTTS(String ttsContent) {
                events.add("tts " + ttsContent);
            }

            @Override
            public void openCitySelector(String url) {
                events.add("city " + url);
            }

            @Override
            public void changeWeatherBackground(String mediaName, String mediaType, int[] colors, int alpha) {
                // Records the media name and the number of colours, so the two colour strings
                // passed below come out as "background qing 2".
                events.add("background " + mediaName + " " + colors.length);
            }
        });
        // Fine location is granted on the application shadow, and a fixed GPS-type position is
        // handed to LocationClient, before any bridge asks for the location.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        BDLocation position = new BDLocation();
        position.setCoorType("bd09ll");
        position.setLatitude(39.915);
        position.setLongitude(116.404);
        position.setCity("北京市");
        position.setDistrict("东城区");
        position.setLocType(BDLocation.TypeGpsLocation);
        LocationClient.setDevicePosition(position);
    }

    @After
    public void tearDown() {
        // Clears the injected position so it does not carry over into later tests in the same JVM.
        LocationClient.setDevicePosition(null);
    }

    @Test
    public void searchSheetBridgesAnswer() throws Exception {
        // All three interface names must be registered, but the third is only checked for
        // presence.
        Object half = web.getJavascriptInterface("halfwebview");
        Object assistant = web.getJavascriptInterface("assistantjs");
        assertNotNull(half);
        assertNotNull(assistant);
        assertNotNull(web.getJavascriptInterface("assistantglobaljs"));

        String base = App.server().baseUrl();
        call(half, "openLanding", base + "/assistant/article?id=s1");
        call(half, "openSwan", "baiduboxapp://swan/demo");
        call(assistant, "openCitySelector", base + "/assistant/cityselect");
        // Colours are passed as hex strings with an 0x prefix, as a page sends them. The callback
        // receives int[], so the bridge has parsed them by then.
        call(assistant, "changeBottomBar", "0xFFFFFFFF");
        // The bridge method is changeBackground and the callback is changeWeatherBackground. The
        // string array of two colours arrives as an int[] of length 2.
        call(assistant, "changeBackground", "qing", "color", new String[]{"0xFF8EC5FC", "0xFFE0C3FC"});
        // The test idles until all five events are in before checking any of them. contains is
        // used because the order of arrival is not asserted.
        App.idleUntil(() -> events.size() >= 5);
        assertTrue(events.toString(), events.contains("landing " + base + "/assistant/article?id=s1"));
        assertTrue(events.toString(), events.contains("swan baiduboxapp://swan/demo"));
        assertTrue(events.toString(), events.contains("city " + base + "/assistant/cityselect"));
        assertTrue(events.toString(), events.contains("bar ffffffff"));
        assertTrue(events.toString(), events.contains("background qing 2"));
    }

    @Test
    public void pageAskingTheLocationGetsIt() throws Exception {
        Object half = web.getJavascriptInterface("halfwebview");
        // The argument is the name of the page's JavaScript function, and the answer comes back as
        // an evaluateJavascript call of that function.
        call(half, "obtainCurrentLocation", "onLocation");
        App.idleUntil(() -> web.getLastEvaluatedJavascript() != null);
        // Strips the wrapper, so onLocation({...}) leaves just the {...} object for JSONObject to
        // parse.
        JSONObject answer = new JSONObject(web.getLastEvaluatedJavascript().replaceAll("^onLocation\\((.*)\\)$", "$1"));
        // Passes when there is no error key and both coordinates are non-empty strings. The values
        // are not compared with the injected position.
        assertTrue(answer.toString(), !answer.has("error") && !answer.getString("longitude").isEmpty() && !answer.getString("latitude").isEmpty());
    }

    /** A page's link to a file: one in shared storage opens in the app that views it, which may read it; one in the app's own folder opens nothing. */
    @Test
    public void fileLinkOpensOnlyAFileInSharedStorage() throws IOException {
        Application app = ApplicationProvider.getApplicationContext();
        // The first file is under the shared storage root and the second under the app-private
        // files folder. Both get the same content, so only their location differs.
        File shared = new File(Environment.getExternalStorageDirectory(), "Download/note.txt");
        File own = new File(app.getFilesDir(), "note.txt");
        shared.getParentFile().mkdirs();
        Files.write(shared.toPath(), "note".getBytes(StandardCharsets.UTF_8));
        Files.write(own.toPath(), "note".getBytes(StandardCharsets.UTF_8));
        com.baidu.webkit.sdk.WebView page = new com.baidu.webkit.sdk.WebView(app);

        // A file URI into shared storage is handled (true) and starts an activity. That activity's
        // data has been turned into a content URI with read permission granted, so the viewer
        // needs no direct file access.
        assertTrue(DXXWebviewOpenApp.INSTANCE.handleSpecialScheme(page, Uri.fromFile(shared).toString()));
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals("content", view.getData().getScheme());
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        // The same kind of link into the app's own folder returns false and starts nothing, so
        // getNextStartedActivity gives null.
        assertFalse(DXXWebviewOpenApp.INSTANCE.handleSpecialScheme(page, Uri.fromFile(own).toString()));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** A page's mail and phone links on a device with no mail app and no dialer: the link is taken and the app goes on. */
    @Test
    public void mailAndPhoneLinksWithNoAppToOpenThemAreTaken() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // With checkActivities(true), Robolectric throws ActivityNotFoundException when no
        // activity resolves an intent. This models the missing mail app and dialer, and the
        // handler must still return true.
        shadowOf(ApplicationProvider.<Application>getApplicationContext()).checkActivities(true);
        com.baidu.webkit.sdk.WebView page = new com.baidu.webkit.sdk.WebView(activity);

        assertTrue(DXXWebviewOpenApp.INSTANCE.handleSpecialScheme(page, "mailto:help@example.com"));
        // A wtai phone link, handled the same way as the mailto link.
        assertTrue(DXXWebviewOpenApp.INSTANCE.handleSpecialScheme(page, "wtai://wp/mc;10086"));
    }

    /** Home's menu opens 意见反馈: its page, from the local server, takes the user's text and shows it kept for the account. */
    @Test
    public void feedbackPageFromTheMenuKeepsTheText() throws IOException {
        MainActivity main = App.home();
        HomeFragment home = HomeFragment.Companion.getHomeFragment();
        home.requireView().findViewById(R.id.rl_menu).performClick();
        // The menu is a popup, so the feedback item is looked up in the popup's content view, not
        // in Home's view.
        App.tap(home.getMenuPopupWindow().getContentView().findViewById(R.id.ll_feedback));
        App.idleUntil(() -> main.getCurrentDisplayFragment() instanceof FeedBackFragment);
        WebView page = App.find(main.getCurrentDisplayFragment().requireView(), WebView.class);
        App.idleUntil(() -> shadowOf(page).getLastLoadedUrl() != null);
        String url = shadowOf(page).getLastLoadedUrl();
        // The page must come from the local server under /postview/, and its HTML, fetched
        // separately, must contain a textarea.
        assertTrue(url, url.startsWith(App.server().baseUrl() + "/postview/") && fetch(url, null).contains("<textarea"));

        // What the page's 提交 posts, then the page as it reloads.
        fetch(App.server().baseUrl() + "/api/feedback", "content=" + URLEncoder.encode("希望能换个发型", "UTF-8"));
        // The reload is a second cookie-less GET of the same URL. Finding the posted text there
        // shows the server kept it.
        assertTrue(fetch(url, null).contains("希望能换个发型"));
    }

    /** Asks the server as the web view does (no cookie): a GET, or a form POST of the given body. */
    private static String fetch(String url, String form) throws IOException {
        // Opening the connection sends nothing yet; the request goes out when the body is written
        // or the input stream is read.
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        // A null form means a GET. A non-null form makes HttpURLConnection send a POST through
        // setDoOutput, with the body encoded as UTF-8.
        if (form != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        }
        // getInputStream throws on an HTTP error status, so a failing request fails the test
        // instead of returning an error page.
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Calls a bridge method by name, as the page's script does. */
    private static void call(Object bridge, String name, Object... args) throws Exception {
        // getMethods lists public methods only, inherited ones included. The first one with a
        // matching name and argument count is invoked, so overloads with the same count are not
        // told apart.
        for (java.lang.reflect.Method m : bridge.getClass().getMethods()) {
            if (m.getName().equals(name) && m.getParameterCount() == args.length) {
                // Lets a public method declared in a non-public bridge class be invoked
                // reflectively.
                m.setAccessible(true);
                m.invoke(bridge, args);
                return;
            }
        }
        // Reached only when no public method matches, so a renamed bridge method or one with a
        // changed argument count fails the test.
        throw new AssertionError("no bridge method " + name);
    }
}
