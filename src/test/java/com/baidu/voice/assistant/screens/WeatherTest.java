package com.baidu.voice.assistant.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.speech.EventManager;
import com.baidu.voice.assistant.R;
import com.baidu.voice.assistant.testing.App;
import com.baidu.voice.assistant.ui.HomeFragment;
import com.baidu.voice.assistant.ui.MainActivity;
import com.baidu.voice.assistant.ui.webview.HalfWebViewLayout;
import com.baidu.voice.assistant.ui.weather.WeatherManager;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Weather: the located city's weather from the server opens the weather page; without a location the city selector opens; Home's weather bar once the user grants the location; a weather result wraps its page at the bottom, the assistant above it uncovered, and a touch on the assistant there is the result's; a weather page that never loads leaves 重新加载 above the mic, which loads it again; an answer with an empty body ends the request. */
@RunWith(RobolectricTestRunner.class)
public class WeatherTest {
    private final List<String> events = new CopyOnWriteArrayList<>();
    private Application app;
    private WeatherManager manager;

    @Before
    public void setUp() {
        App.server();
        app = ApplicationProvider.getApplicationContext();
        BDLocation position = new BDLocation();
        position.setCoorType("bd09ll");
        position.setLatitude(39.915);
        position.setLongitude(116.404);
        position.setCity("北京市");
        position.setDistrict("东城区");
        position.setLocType(BDLocation.TypeGpsLocation);
        LocationClient.setDevicePosition(position);
        manager = new WeatherManager(app, new WeatherManager.WeatherManagerCallback() {
            @Override
            public void onGetLocationResult(boolean succeed) {
                events.add("location " + succeed);
            }

            @Override
            public void onWeatherResult(String cityName, WeatherManager.WeatherResult weatherResult) {
                events.add("weather " + cityName + " " + (weatherResult == null ? null : weatherResult.getInfo().getPosition()));
            }

            @Override
            public void openCitySelector(String citySelectorUrl) {
                events.add("selector " + citySelectorUrl);
            }

            @Override
            public void openHalfWebView(String word, String content, boolean isUrl, String info, boolean isSearch, String openSource) {
                events.add("page " + content);
            }
        });
    }

    @After
    public void tearDown() {
        manager.clear();
        LocationClient.setDevicePosition(null);
    }

    @Test
    public void locatedCityWeatherOpensWeatherPage() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        manager.getLocation(app);
        App.idleUntil(() -> !events.isEmpty());
        assertEquals("weather 东城区 东城区", events.get(0));
        manager.handleWeatherResult();
        assertTrue(events.get(1), events.get(1).startsWith("page " + App.server().baseUrl() + "/assistant/weather?city="));
    }

    @Test
    public void withoutLocationTheCitySelectorOpens() {
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        manager.getLocation(app);
        App.idleUntil(() -> events.size() >= 2);
        assertEquals("location false", events.get(0));
        manager.handleWeatherResult();
        assertEquals("selector " + App.server().baseUrl() + "/assistant/cityselect", events.get(2));
    }

    @Test
    public void homeBarShowsTheLocatedWeatherOnceTheUserGrantsTheLocationAndItsTapOpensTheWeatherPage() {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        MainActivity main = App.home();
        // Home asks for the location on its activity; the user grants it.
        ShadowActivity.PermissionsRequest ask = shadowOf(main).getLastRequestedPermission();
        assertEquals(10001, ask.requestCode);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        main.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});

        TextView city = main.findViewById(R.id.iv_citytext);
        TextView temperature = main.findViewById(R.id.iv_temperature);
        App.idleUntil(() -> "东城区".contentEquals(city.getText()));
        // The number beside the layout's own unit.
        assertTrue(temperature.getText().toString(), temperature.getText().toString().matches("\\d+"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_temperatureunit).getVisibility());
        int icon = HomeFragment.Companion.getHomeFragment().weatherManager.getWeatherResult().getWeatherImage();
        assertTrue(icon != R.mipmap.weather_no_weather);
        assertEquals(icon, shadowOf(((ImageView) main.findViewById(R.id.iv_weather)).getDrawable()).getCreatedFromResId());

        Guide.nameAndSkip(main, "小明");
        main.findViewById(R.id.ll_weather_area).performClick();
        HalfWebViewLayout sheet = main.findViewById(R.id.iv_webview);
        App.idleUntil(() -> sheet.getVisibility() == View.VISIBLE && sheet.getCurUrl() != null);
        assertTrue(sheet.getCurUrl(), sheet.getCurUrl().startsWith(App.server().baseUrl() + "/assistant/weather?city="));
    }

    @Test
    public void touchOnTheAssistantOverTheWeatherResultSpeaksTheResultsTouchWords() {
        MainActivity main = home();
        List<String> spoken = App.spoken();
        HalfWebViewLayout sheet = say(main, "杭州天气怎么样");
        WebView[] page = new WebView[1];
        App.idleUntil(() -> (page[0] = App.find(sheet, WebView.class)) != null && shadowOf(page[0]).getLastLoadedUrl() != null);
        // While loading, the white panel that holds the page shows nothing, so it covers nothing.
        View result = sheet.findViewById(R.id.halfwebview), panel = (View) result.getParent();
        assertEquals(0, panel.getHeight());
        // The weather page has loaded and is laid out over the assistant.
        shadowOf(page[0]).getWebViewClient().onPageFinished(page[0], shadowOf(page[0]).getLastLoadedUrl());
        App.idleUntil(() -> sheet.isPageFinish() && !sheet.isLayoutRequested() && spoken.stream().anyMatch(w -> w.startsWith("杭州今天")));
        // The page wraps its content at the bottom of the sheet; the placeholder above it takes the rest.
        View root = sheet.findViewById(R.id.halfwebviewroot), holder = sheet.findViewById(R.id.placeHolderView);
        assertEquals(result.getHeight(), panel.getHeight());
        assertEquals(root.getHeight(), panel.getBottom());
        assertEquals(panel.getTop(), holder.getBottom());
        assertTrue(holder.getHeight() > 0);

        // The user touches the assistant above the result.
        View screen = main.getWindow().getDecorView();
        touch(screen, screen.getWidth() / 2f, screen.getHeight() / 4f);
        App.idleUntil(() -> spoken.contains("搜索结果都在这儿啦"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void weatherPageThatNeverLoadsShowsTheRetryCardAboveTheMicAndItsRetryLoadsThePage() {
        MainActivity main = home();
        List<String> spoken = App.spoken();
        HalfWebViewLayout sheet = say(main, "上海天气怎么样");
        View mic = HomeFragment.Companion.getHomeFragment().getAssistantView().getVoiceIconView();
        // The page never finishes: after 8 s the assistant says so, and the failed card lies on the screen above the mic.
        App.idleUntil(() -> spoken.contains("搜索结果没打开，再试一次吧"));
        View card = sheet.findViewById(R.id.halfloadfailed);
        int[] at = new int[2];
        int[] micAt = new int[2];
        card.getLocationOnScreen(at);
        mic.getLocationOnScreen(micAt);
        assertTrue(at[1] + "-" + (at[1] + card.getHeight()) + " over the mic at " + micAt[1],
                card.isShown() && at[1] >= 0 && at[1] + card.getHeight() <= micAt[1]);

        // The user taps 重新加载 where it shows: the page loads again and, once it finishes, the weather page shows.
        View reload = sheet.findViewById(R.id.reloading);
        reload.getLocationOnScreen(at);
        touch(main.getWindow().getDecorView(), at[0] + reload.getWidth() / 2f, at[1] + reload.getHeight() / 2f);
        App.idleUntil(() -> !card.isShown());
        WebView page = App.find(sheet, WebView.class);
        shadowOf(page).getWebViewClient().onPageFinished(page, sheet.getCurUrl());
        App.idleUntil(() -> sheet.isPageFinish() && page.isShown() && !card.isShown());
    }

    @Test
    public void weatherAnswerWithAnEmptyBodyEndsTheRequestWithNoWeather() throws IOException {
        answeredEmpty(() -> {
            manager.requestWeatherData("东城区", false);
            App.idleUntil(() -> !events.isEmpty());
        });
        assertEquals("weather  null", events.get(0));
    }

    /** Runs the step while every request is answered 200 with an empty body. */
    private static void answeredEmpty(Runnable step) throws IOException {
        HttpServer empty = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        empty.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        empty.start();
        System.setProperty("assistant.server", "http://127.0.0.1:" + empty.getAddress().getPort());
        try {
            step.run();
        } finally {
            App.server();
            empty.stop(0);
        }
    }

    /** Home, the assistant named, with the microphone and location granted. */
    private MainActivity home() {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_FINE_LOCATION);
        EventManager.hearSpeech(null);
        MainActivity main = App.home();
        Guide.nameAndSkip(main, "小明");
        return main;
    }

    /** The words said at Home's mic; the search sheet that shows their result. */
    private static HalfWebViewLayout say(MainActivity main, String words) {
        EventManager.hearSpeech(words);
        App.tap(HomeFragment.Companion.getHomeFragment().getAssistantView().getVoiceIconView());
        return main.findViewById(R.id.iv_webview);
    }

    /** A touch (down, then up) at the screen's point. */
    private static void touch(View screen, float x, float y) {
        long t = SystemClock.uptimeMillis();
        screen.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        screen.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x, y, 0));
    }
}
