package com.baidu.voice.assistant.structure.prologue;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.FrameLayout;

import com.baidu.voice.assistant.testing.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The splash ad: the ad SDK loads no ad, so the splash goes on to the main page. */
@RunWith(RobolectricTestRunner.class)
public class SplashAdManagerTest {
    private int mainPageCalls;

    @Test
    public void noAdGoesToTheMainPage() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        SplashAdManager manager = new SplashAdManager();
        manager.init(activity, new FrameLayout(activity));
        manager.setOnSplashAdListener(() -> mainPageCalls++);
        manager.showSplashAd();
        App.idleUntil(() -> mainPageCalls > 0);
        assertEquals(1, mainPageCalls);
    }
}
