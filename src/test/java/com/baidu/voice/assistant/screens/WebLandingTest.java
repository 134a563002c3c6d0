/*
 * Hosts the landing fragment in a plain fragment activity, pointed at the test server's article
 * s1, and waits for its WebView to load a URL. It then calls the page's JavaScript bridge by
 * reflection, as page script would. The checks are that setTitle reaches the title view, and that
 * enterNewPage returns true for a JSON object and false for text that is not JSON.
 */
package com.baidu.voice.assistant.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.TextView;

import com.baidu.voice.assistant.R;
import com.baidu.voice.assistant.structure.fragment.WebLandingFragment;
import com.baidu.voice.assistant.testing.App;
import com.baidu.voice.assistant.ui.BaseFragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

/** Landing page: loads the server's article; its bridge sets the title and accepts a new page only with valid statistics data. */
@RunWith(RobolectricTestRunner.class)
public class WebLandingTest {
    @Test
    public void landingBridgeAnswers() throws Exception {
        String url = App.server().baseUrl() + "/assistant/article?id=s1";
        BaseFragmentActivity host = Robolectric.buildActivity(BaseFragmentActivity.class).setup().get();
        WebLandingFragment landing = new WebLandingFragment();
        // buildIntent is used only for its arguments bundle; the fragment is then added to the
        // host by hand.
        landing.setArguments(WebLandingFragment.Companion.buildIntent(url, WebLandingFragment.OpenMode.Companion.getRESULT_PAGE(),
                null, true, true, false, "SOURCE_HOME", new java.util.ArrayList<>()).getArguments());
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, landing).commitNow();
        WebView[] page = new WebView[1];
        // The one-element array lets the lambda keep the WebView it finds, and the wait ends only
        // once that view has loaded a URL.
        App.idleUntil(() -> (page[0] = App.find(landing.requireView(), WebView.class)) != null && shadowOf(page[0]).getLastLoadedUrl() != null);
        ShadowWebView web = shadowOf(page[0]);
        assertEquals(url, web.getLastLoadedUrl());

        // The bridge is looked up by the name it was registered under. The test holds it only as
        // Object, so each method is invoked reflectively.
        Object bridge = web.getJavascriptInterface("assistantlandingjs");
        bridge.getClass().getMethod("setTitle", String.class).invoke(bridge, "文章一");
        App.idleUntil(() -> "文章一".contentEquals(((TextView) landing.requireView().findViewById(R.id.tv_landing_title)).getText()));
        // enterNewPage returns a boxed Boolean through invoke, which is cast and unboxed for the
        // assert.
        assertTrue((Boolean) bridge.getClass().getMethod("enterNewPage", String.class).invoke(bridge, "{\"from\":\"landing\"}"));
        assertFalse((Boolean) bridge.getClass().getMethod("enterNewPage", String.class).invoke(bridge, "not json"));
    }
}
