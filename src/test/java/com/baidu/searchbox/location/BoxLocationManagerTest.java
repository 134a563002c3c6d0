/*
 * Tests BoxLocationManager against a device position set on LocationClient, covering one-shot
 * requests, POI entries in JSON, failures, and continuous reporting with pause, resume and stop.
 * setUp nulls the static SearchBoxLocationManager and ContinuousLocationManager instances so each
 * test builds fresh managers. It also grants fine location and sets a GPS fix, which tearDown
 * clears again. One listener collects fixes and error codes in thread-safe lists. idleFor advances
 * the main looper in 100 ms steps so delayed and repeating work runs.
 */
package com.baidu.searchbox.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.Poi;
import com.baidu.pyramid.runtime.service.ServiceManager;
import com.baidu.searchbox.common.runtime.AppRuntimeInit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The location service reports the device's position once or continuously, and its failures. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BoxLocationManagerTest {
    private final List<LocationInfo> fixes = new CopyOnWriteArrayList<>();
    private final List<Integer> errors = new CopyOnWriteArrayList<>();
    private final LocationListener listener = new LocationListener() {
        @Override
        public void onReceiveLocation(LocationInfo locationInfo) {
            fixes.add(locationInfo);
        }

        @Override
        public void onError(int errCode) {
            errors.add(errCode);
        }
    };
    private Application app;

    @Before
    public void setUp() {
        app = ApplicationProvider.getApplicationContext();
        AppRuntimeInit.onApplicationattachBaseContext(app);
        // Without this reset, a manager built in an earlier test would still hold that test's
        // listeners and state.
        SearchBoxLocationManager.mLocationManager = null;
        ContinuousLocationManager.mInstance = null;
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        BDLocation position = new BDLocation();
        position.setCoorType("bd09ll");
        position.setLatitude(39.915);
        position.setLongitude(116.404);
        position.setCity("北京市");
        position.setDistrict("东城区");
        position.setLocType(BDLocation.TypeGpsLocation);
        // Every request in a test is answered from this position unless the test replaces it or
        // sets null.
        LocationClient.setDevicePosition(position);
    }

    @After
    public void tearDown() {
        LocationClient.setDevicePosition(null);
    }

    @Test
    public void oneShotRequestReportsThePosition() {
        // The service lookup and SearchBoxLocationManager.getInstance are both used in this class
        // to obtain the manager.
        BoxLocationManager manager = (BoxLocationManager) ServiceManager.getService(BoxLocationManager.SERVICE_REFERENCE);
        manager.addLocationListener(listener);
        manager.requestLocation(true);
        idleFor(3000);

        assertEquals(1, fixes.size());
        LocationInfo fix = manager.getLocationInfo("bd09ll");
        assertEquals("东城区", fix.district);
        assertEquals(39.915, fix.latitude, 1e-4);
        assertEquals(116.404, fix.longitude, 1e-4);
        assertTrue(errors.isEmpty());

        // A second request within the cache window is answered from the last fix.
        manager.requestLocation(true);
        // Only 100 ms is idled here, so the second fix has to come from the cached last fix, not a
        // fresh 3000 ms round.
        idleFor(100);
        assertEquals(2, fixes.size());
    }

    @Test
    public void positionWithPoisIsWrittenAsJsonEntries() throws Exception {
        BDLocation position = new BDLocation();
        position.setCoorType("bd09ll");
        position.setLatitude(39.915);
        position.setLongitude(116.404);
        position.setLocType(BDLocation.TypeGpsLocation);
        // One POI with id, name and a 0.9 value, so the JSON check can read entry 0.
        position.setPoiList(java.util.Collections.singletonList(new Poi("p1", "天安门", 0.9)));
        LocationClient.setDevicePosition(position);
        BoxLocationManager manager = SearchBoxLocationManager.getInstance(app);
        manager.addLocationListener(listener);
        manager.requestLocation(false);
        idleFor(3000);

        // toJson must write poiList as an array of objects keyed id and name.
        JSONObject poi = fixes.get(0).toJson().getJSONArray("poiList").getJSONObject(0);
        assertEquals("p1", poi.getString("id"));
        assertEquals("天安门", poi.getString("name"));
    }

    @Test
    public void withoutPermissionOrPositionTheRequestFails() {
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        BoxLocationManager manager = SearchBoxLocationManager.getInstance(app);
        manager.addLocationListener(listener);
        manager.requestLocation(false);
        idleFor(3000);
        // With the permission denied, the first reported error must be 5.
        assertEquals(Integer.valueOf(5), errors.get(0));

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationClient.setDevicePosition(null);
        // Lets what is left of the first request run out before the second request, with
        // permission granted but no position.
        idleFor(1500);
        manager.requestLocation(false);
        idleFor(1500);
        // With permission but no position, the next error must be 1, and no fix may have been
        // reported by either request.
        assertEquals(Integer.valueOf(1), errors.get(1));
        assertTrue(fixes.isEmpty());
    }

    @Test
    public void continuousLocationReportsUntilPausedOrStopped() {
        BoxLocationManager manager = SearchBoxLocationManager.getInstance(app);
        // The returned id names this continuous session for the pause, resume and stop calls
        // below.
        String id = manager.startSpanLocation(listener);
        idleFor(2500);
        int reported = fixes.size();
        // 2500 ms of idling must yield at least two fixes, showing that reporting repeats.
        assertTrue("fixes: " + reported, reported >= 2);

        manager.pauseSpanLocation(id);
        idleFor(3000);
        // While paused, 3000 ms of idling may add no fix.
        assertEquals(reported, fixes.size());

        manager.resumeSpanLocation(id);
        idleFor(1500);
        assertTrue(fixes.size() > reported);

        manager.stopSpanLocation(id);
        // Counted right after stopping, so any later fix would show the stop did not take effect.
        int stopped = fixes.size();
        idleFor(3000);
        assertEquals(stopped, fixes.size());
    }

    /** Lets the main looper run what is due over the given time, with a moment for background work. */
    private static void idleFor(long millis) {
        // For 3000 ms this makes 30 steps. Each step sleeps 5 ms of real time so work on other
        // threads can post its result, then advances the looper clock by 100 ms.
        for (long t = 0; t < millis; t += 100) {
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                // An interrupt is turned into an AssertionError so the test fails instead of
                // continuing with a short wait.
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // Runs anything still due at the final clock time.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
