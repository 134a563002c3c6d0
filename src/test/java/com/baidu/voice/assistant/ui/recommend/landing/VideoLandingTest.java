package com.baidu.voice.assistant.ui.recommend.landing;

import static org.junit.Assert.assertEquals;

import com.baidu.voice.assistant.testing.App;
import com.baidu.voice.assistant.ui.HomeFragment;
import com.baidu.voice.assistant.ui.recommend.RecommendFeedTest;
import com.baidu.voice.assistant.ui.recommend.landing.minivideo.MiniVideoLandingFragment;
import com.baidu.voice.assistant.ui.recommend.landing.viewmodel.VideoListItemModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The mini video landing the search result's page opens (naVideoLandingjs.openNALanding), on the server's videos. */
@RunWith(RobolectricTestRunner.class)
public class VideoLandingTest {
    @Test
    public void searchResultOpensTheMiniVideoLandingWithItsVideos() {
        HomeFragment home = RecommendFeedTest.home();
        String url = App.server().baseUrl() + "/assistant/api/landing?id=m1";
        home.openNALanding("{\"url\":\"" + url + "\",\"fromPage\":\"search\",\"toPage\":\"mini_video\"}", 1 /* OpenMode.RESULT_PAGE */, null);
        App.idleUntil(() -> RecommendFeedTest.main.getCurrentDisplayFragment() instanceof MiniVideoLandingFragment);
        MiniVideoLandingFragment landing = (MiniVideoLandingFragment) RecommendFeedTest.main.getCurrentDisplayFragment();
        App.idleUntil(() -> landing.mAdapter.getList().stream().filter(o -> o instanceof VideoListItemModel).count() >= 4);
        VideoListItemModel first = (VideoListItemModel) landing.mAdapter.getList().stream().filter(o -> o instanceof VideoListItemModel).findFirst().get();
        assertEquals(App.server().baseUrl() + "/media/m1-0.mp4", first.getVideoUrl());
    }
}
