package com.baidu.voice.assistant.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import androidx.test.core.app.ApplicationProvider;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.voice.assistant.testing.App;
import com.baidu.voice.assistant.ui.weather.WeatherManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Weather: the located city's weather from the server opens the weather page; without a location the city selector opens. */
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
}
