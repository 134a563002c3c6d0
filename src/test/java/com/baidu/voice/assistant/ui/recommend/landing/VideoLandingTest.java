/*
 * Opens the video landings as a search result page would, through HomeFragment.openNALanding with
 * a JSON payload that names the server URL, the source page and the target landing. The mini-video
 * test checks that the first video's URL comes from the server's set. The short-video test
 * switches the player to full screen and then back to half. Both tests start from
 * RecommendFeedTest.home() and read the shown fragment from its static main activity.
 */
package com.baidu.voice.assistant.ui.recommend.landing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.baidu.voice.assistant.testing.App;
import com.baidu.voice.assistant.ui.HomeFragment;
import com.baidu.voice.assistant.ui.recommend.RecommendFeedTest;
import com.baidu.voice.assistant.ui.recommend.landing.minivideo.MiniVideoLandingFragment;
import com.baidu.voice.assistant.ui.recommend.landing.player.NAShortVideoPlayer;
import com.baidu.voice.assistant.ui.recommend.landing.shortvideo.ShortVideoFullScreenFragment;
import com.baidu.voice.assistant.ui.recommend.landing.shortvideo.ShortVideoLandingFragment;
import com.baidu.voice.assistant.ui.recommend.landing.viewmodel.VideoListItemModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The video landings the search result's page opens (naVideoLandingjs.openNALanding), on the server's videos. */
@RunWith(RobolectricTestRunner.class)
public class VideoLandingTest {
    @Test
    public void searchResultOpensTheMiniVideoLandingWithItsVideos() {
        HomeFragment home = RecommendFeedTest.home();
        // id=m1 selects a mini-video set on the server whose first video is served at
        // /media/m1-0.mp4.
        String url = App.server().baseUrl() + "/assistant/api/landing?id=m1";
        // toPage picks which landing opens: mini_video here and short_video in the next test.
        home.openNALanding("{\"url\":\"" + url + "\",\"fromPage\":\"search\",\"toPage\":\"mini_video\"}", 1 /* OpenMode.RESULT_PAGE */, null);
        App.idleUntil(() -> RecommendFeedTest.main.getCurrentDisplayFragment() instanceof MiniVideoLandingFragment);
        MiniVideoLandingFragment landing = (MiniVideoLandingFragment) RecommendFeedTest.main.getCurrentDisplayFragment();
        // The adapter mixes other rows with the videos, so only VideoListItemModel entries are
        // counted; four or more means the list has loaded.
        App.idleUntil(() -> landing.mAdapter.getList().stream().filter(o -> o instanceof VideoListItemModel).count() >= 4);
        VideoListItemModel first = (VideoListItemModel) landing.mAdapter.getList().stream().filter(o -> o instanceof VideoListItemModel).findFirst().get();
        // The video URL is built on the server's base URL, so it points back at the test server.
        assertEquals(App.server().baseUrl() + "/media/m1-0.mp4", first.getVideoUrl());
    }

    @Test
    public void shortVideoLandingGoesFullScreenAndBackGoesToHalf() {
        HomeFragment home = RecommendFeedTest.home();
        String url = App.server().baseUrl() + "/assistant/api/landing?id=s1";
        home.openNALanding("{\"url\":\"" + url + "\",\"fromPage\":\"search\",\"toPage\":\"short_video\"}", 1 /* OpenMode.RESULT_PAGE */, null);
        App.idleUntil(() -> RecommendFeedTest.main.getCurrentDisplayFragment() instanceof ShortVideoLandingFragment);
        ShortVideoLandingFragment landing = (ShortVideoLandingFragment) RecommendFeedTest.main.getCurrentDisplayFragment();
        App.idleUntil(() -> landing.mAdapter.getList().stream().anyMatch(o -> o instanceof VideoListItemModel));
        // What the player's full-screen button does; the normal style (the default) keeps the control panel.
        landing.getPlayer().switchToFull();
        assertTrue(((NAShortVideoPlayer) landing.getPlayer()).getControlLayer().mPanelEnable);
        // Full screen is a separate fragment pushed on top of the landing.
        App.idleUntil(() -> RecommendFeedTest.main.getCurrentDisplayFragment() instanceof ShortVideoFullScreenFragment);
        // Back pops the full-screen fragment; the landing must then be on top again, with its
        // player out of full mode.
        RecommendFeedTest.main.onBackPressed();
        App.idleUntil(() -> RecommendFeedTest.main.getCurrentDisplayFragment() == landing && !landing.getPlayer().isFullMode());
    }
}
