/*
 * Gives LocationClient a fixed device position and opens CitySelectFragment on the test server's
 * city-select page. It then calls the page's JavaScript bridge by reflection, as the page script
 * would. The checks are that the bridge evaluates a callback carrying the located district. The
 * city chosen on the page and the source passed to buildIntent must also reach the host activity's
 * SharedViewModel. The position is static on LocationClient, so tearDown clears it after each
 * test.
 */
package com.baidu.voice.assistant.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.webkit.WebView;

import com.baidu.voice.assistant.ui.BaseFragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.test.core.app.ApplicationProvider;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.voice.assistant.R;
import com.baidu.voice.assistant.testing.App;
import com.baidu.voice.assistant.ui.home.SharedViewModel;
import com.baidu.voice.assistant.ui.weather.CitySelectFragment;
import com.baidu.voice.assistant.ui.weather.CitySelectLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

/** City selector: the server's page is loaded, its bridge answers the located city and hands the chosen city to the weather. */
@RunWith(RobolectricTestRunner.class)
public class CitySelectTest {
    @After
    public void tearDown() {
        // Clearing the static position keeps it from carrying into other tests that run in the
        // same process.
        LocationClient.setDevicePosition(null);
    }

    @Test
    public void selectorPageAnswersAndPicksCity() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        // Grants fine location so the location lookup is not refused for lack of permission.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        BDLocation position = new BDLocation();
        position.setCoorType("bd09ll");
        position.setLatitude(39.915);
        position.setLongitude(116.404);
        position.setCity("北京市");
        position.setDistrict("东城区");
        position.setLocType(BDLocation.TypeGpsLocation);
        // From here the location client reports this position, with district 东城区 and city 北京市.
        LocationClient.setDevicePosition(position);

        String url = App.server().baseUrl() + "/assistant/cityselect";
        BaseFragmentActivity host = Robolectric.buildActivity(BaseFragmentActivity.class).setup().get();
        CitySelectFragment selector = new CitySelectFragment();
        selector.setArguments(CitySelectFragment.Companion.buildIntent(url, "SOURCE_WEATHER").getArguments());
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, selector).commitNow();
        // The inner WebView is the platform one, whose shadow records loaded URLs and evaluated
        // JavaScript.
        WebView page = ((CitySelectLayout) selector.requireView().findViewById(R.id.cityselector)).getWebView().getInnerWebView();
        ShadowWebView web = shadowOf(page);
        assertEquals(url, web.getLastLoadedUrl());

        // The bridge's class is not visible to the test, so its methods are looked up by name,
        // each taking the callback or city as a String.
        Object bridge = web.getJavascriptInterface("assistantjs");
        bridge.getClass().getMethod("getCurrentCityName", String.class).invoke(bridge, "onCity");
        App.idleUntil(() -> web.getLastEvaluatedJavascript() != null);
        // The expected call shows the answer carries the district 东城区, not the city 北京市, quoted as
        // a JavaScript string argument.
        assertEquals("onCity(\"东城区\")", web.getLastEvaluatedJavascript());

        // Asks for the activity-scoped instance, the one the fragment must write to for the
        // assertions below to pass.
        SharedViewModel shared = new ViewModelProvider(host).get(SharedViewModel.class);
        bridge.getClass().getMethod("selectedCityName", String.class).invoke(bridge, "杭州");
        App.idleUntil(() -> shared.getObservableCityName().getValue() != null);
        assertEquals("杭州", shared.getObservableCityName().getValue().getCityName());
        // The source given to buildIntent, SOURCE_WEATHER, comes back as the close-weather-page
        // value once a city is picked.
        assertEquals("SOURCE_WEATHER", shared.getObservableCloseWeatherPage().getValue());
    }
}
