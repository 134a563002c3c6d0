/*
 * Runs LaunchStoryActivity under Robolectric with a faked active network and checks which activity
 * it hands over to. Each test sets the network type through the shadow ConnectivityManager before
 * building the activity, because the activity decides during setup whether to show the story. On
 * Wi-Fi the test finds the WebView, checks the loaded URL, and calls the page's JavaScript bridge
 * by reflection as the page itself would. On mobile data no page is involved, and the activity has
 * already finished when setup returns.
 */
package com.baidu.voice.assistant.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.webkit.WebView;

import androidx.test.core.app.ApplicationProvider;

import com.baidu.voice.assistant.testing.App;
import com.baidu.voice.assistant.ui.MainActivity;
import com.baidu.voice.assistant.ui.launchstory.LaunchStoryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Launch story: the H5 story loads from the server and its bridge ends it in MainActivity; without Wi-Fi the story is skipped. */
@RunWith(RobolectricTestRunner.class)
public class LaunchStoryTest {
    @Before
    public void setUp() {
        App.server();
    }

    @Test
    public void storyPageFinishesIntoMain() throws Exception {
        // This must come before buildActivity, since the second test shows that the network is
        // already read during setup().
        network(ConnectivityManager.TYPE_WIFI);
        LaunchStoryActivity story = Robolectric.buildActivity(LaunchStoryActivity.class).setup().get();
        View root = story.findViewById(android.R.id.content);
        // A one-element array lets the lambda store the WebView it finds, because locals captured
        // by a lambda must be effectively final.
        WebView[] page = new WebView[1];
        App.idleUntil(() -> (page[0] = App.find(root, WebView.class)) != null);
        assertTrue(shadowOf(page[0]).getLastLoadedUrl(), shadowOf(page[0]).getLastLoadedUrl().endsWith("/assistant/launchstory"));

        // The bridge is looked up by the name the page script uses, and its storyFinish method is
        // reached by reflection.
        Object bridge = shadowOf(page[0]).getJavascriptInterface("assistantlaunchstoryjs");
        bridge.getClass().getMethod("storyFinish").invoke(bridge);
        App.idleUntil(story::isFinishing);
        Intent next = shadowOf(story).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The default of false makes this fail both when the extra is missing and when it is
        // false.
        assertTrue(next.getBooleanExtra("is_first_login", false));
    }

    @Test
    public void withoutWifiTheStoryIsSkipped() {
        network(ConnectivityManager.TYPE_MOBILE);
        LaunchStoryActivity story = Robolectric.buildActivity(LaunchStoryActivity.class).setup().get();
        // No idling is needed here, because the skip has already happened inside setup().
        assertTrue(story.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(story).getNextStartedActivity().getComponent().getClassName());
    }

    private static void network(int type) {
        ConnectivityManager cm = (ConnectivityManager) ApplicationProvider.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Both tests report a connected, available network, and only the type differs between
        // them.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }
}
