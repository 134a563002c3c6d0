/*
 * Drives the recommend feed and its short-video landing against the test server. home() takes the
 * app from launch to a resumed Home, and feed() opens the feed from Home and waits for its three
 * tabs; each test then works on the feed's pages. The static main field is set by home() and read
 * by the other helpers and by sibling test classes, so home() must run before any of them. The
 * tests cover a video item opening its landing, a landing's empty next page, tab switching,
 * refresh, and avatar taps on the feed opened by its route.
 */
package com.baidu.voice.assistant.ui.recommend;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.baidu.voice.assistant.R;
import com.baidu.voice.assistant.sdk.tts.TtsManager;
import com.baidu.voice.assistant.structure.router.DuScheme;
import com.baidu.voice.assistant.host.HostFragment;
import com.baidu.voice.assistant.testing.App;
import com.baidu.voice.assistant.ui.HomeFragment;
import com.baidu.voice.assistant.ui.MainActivity;
import com.baidu.voice.assistant.ui.recommend.landing.shortvideo.ShortVideoLandingFragment;
import com.baidu.voice.assistant.ui.recommend.list.RecItemFragment;
import com.baidu.voice.assistant.ui.recommend.list.RecListHolder;
import com.baidu.voice.assistant.ui.recommend.next.model.RecVo;
import com.baidu.voice.assistant.ui.recommend.next.view.NewRecommendFragment;
import com.baidu.voice.assistant.ui.voice.VoiceHome;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The feed (HomeFragment.openRecommend) on the server replacement's tabs and items, and an item's landing. */
@RunWith(RobolectricTestRunner.class)
public class RecommendFeedTest {
    /**
     * Holds the last MainActivity that home() reached. Helpers here and in the other recommend
     * tests read it only after calling home().
     */
    public static MainActivity main;

    /** Home as the login success shows it. */
    public static HomeFragment home() {
        App.agreePrivacy();
        // WorkManager can be initialized only once per process. A later test in the same JVM gets
        // IllegalStateException, which is swallowed so that every test can call home().
        try {
            androidx.work.WorkManager.initialize(RuntimeEnvironment.getApplication(), new androidx.work.Configuration.Builder().build());
        } catch (IllegalStateException e) {
            // already set up in this JVM
        }
        // Follows the launcher activity to the MainActivity it starts and takes that instance.
        main = App.follow(App.launch().get(), MainActivity.class).get();
        main.showLoadingView();
        main.showHomeView();
        // A one-element array lets the wait lambda hand back the HomeFragment it finds, since a
        // local captured by a lambda must be effectively final.
        HomeFragment[] home = new HomeFragment[1];
        // Home counts as ready only when the host fragment is on top, has created its
        // HomeFragment, and that fragment is resumed. The assignment inside the condition keeps
        // the fragment for the return.
        App.idleUntil(() -> main.getCurrentDisplayFragment() instanceof HostFragment
                && (home[0] = ((HostFragment) main.getCurrentDisplayFragment()).getHomeFragment()) != null && home[0].isResume());
        return home[0];
    }

    /** Opens the feed the way the recommend action does and waits for its tabs. */
    static NewRecommendFragment feed() {
        home().openRecommend("FROM_VOICE", "REC_MODE", "", "");
        App.idleUntil(() -> main.getCurrentDisplayFragment() instanceof NewRecommendFragment);
        NewRecommendFragment rec = (NewRecommendFragment) main.getCurrentDisplayFragment();
        // Three tabs is the feed with no interests chosen. RecommendWindowTest posts an empty
        // choice after each of its tests so this count still holds.
        App.idleUntil(() -> rec.getRecListAdapter().getCount() == 3);
        return rec;
    }

    @Test
    public void feedOpensItsTabsAndAVideoItemItsLanding() {
        RecItemFragment page = feed().getRecListAdapter().getCurrentFragment(0);
        // findViewHolderForAdapterPosition answers null until the row is laid out and bound, so
        // the wait lasts until row 2 is a RecListHolder.
        App.idleUntil(() -> page.getRecyclerView().findViewHolderForAdapterPosition(2) instanceof RecListHolder);
        assertEquals("shortvideo_list", ((RecVo) page.mAdapter.getList().get(2)).getTplname());
        RecListHolder video = (RecListHolder) page.getRecyclerView().findViewHolderForAdapterPosition(2);
        // A click on the row's ll_read view is what opens a video's landing.
        video.itemView.findViewById(R.id.ll_read).performClick();
        App.idleUntil(() -> main.getCurrentDisplayFragment() instanceof ShortVideoLandingFragment);
        ShortVideoLandingFragment landing = (ShortVideoLandingFragment) main.getCurrentDisplayFragment();
        // Four or more adapter items show that the landing's list has loaded, not only the tapped
        // item.
        App.idleUntil(() -> landing.mAdapter.getItemCount() >= 4);
    }

    /** A video landing's next page that brings no video list shows the load-more retry row under the videos already loaded. */
    @Test
    public void landingNextPageWithoutVideosShowsTheLoadMoreRetry() {
        RecItemFragment page = feed().getRecListAdapter().getCurrentFragment(0);
        App.idleUntil(() -> page.getRecyclerView().findViewHolderForAdapterPosition(2) instanceof RecListHolder);
        ((RecListHolder) page.getRecyclerView().findViewHolderForAdapterPosition(2)).itemView.findViewById(R.id.ll_read).performClick();
        App.idleUntil(() -> main.getCurrentDisplayFragment() instanceof ShortVideoLandingFragment);
        ShortVideoLandingFragment landing = (ShortVideoLandingFragment) main.getCurrentDisplayFragment();
        // Waits for the first page, its paging info and an idle landing, so that the loadMore call
        // below starts from a settled state.
        App.idleUntil(() -> landing.mAdapter.getItemCount() >= 4 && landing.mPaging != null && !landing.mIsLoading);
        // Points the next-page link at the play endpoint, whose answer carries no video list, so
        // the load-more path reaches its retry row.
        landing.mPaging.setMNext(App.server().baseUrl() + "/assistant/api/play?id=rec0");
        landing.loadMore(landing.mPaging);
        // The retry row is kept in mLoadMoreErrorItem once the empty page has been handled.
        App.idleUntil(() -> landing.mLoadMoreErrorItem != null);
    }

    /** A tap on a tab other than the server's current one (视频) asks for that tab's list, which takes the loading rows' place. */
    @Test
    public void tappedTabShowsItsList() {
        NewRecommendFragment rec = feed();
        // App.find locates the tab's title view inside the indicator, and clicking it selects the
        // page at index 1.
        App.find(rec.requireView().findViewById(R.id.vMagicIndicator), "视频").performClick();
        App.idleUntil(() -> {
            // Tab 1's page may not exist until the tab is selected, hence the null check.
            RecItemFragment page = rec.getRecListAdapter().getCurrentFragment(1);
            // Rows start as loading_list placeholders, so any other RecVo means the tab's real
            // list has arrived.
            return page != null && page.mAdapter.getList().stream()
                    .anyMatch(row -> row instanceof RecVo && !"loading_list".equals(((RecVo) row).getTplname()));
        });
    }

    @Test
    public void refreshReplacesThePageWithNewItems() {
        NewRecommendFragment rec = feed();
        RecItemFragment page = rec.getRecListAdapter().getCurrentFragment(0);
        App.idleUntil(() -> page.mAdapter.getList().size() > 2 && page.mAdapter.getList().get(1) instanceof RecVo);
        // The title of row 1 before the refresh; the refresh counts as done once row 1 shows a
        // different title.
        String before = ((RecVo) page.mAdapter.getList().get(1)).getTpldata().getTitle();
        rec.requireView().findViewById(R.id.vRefreshImg).performClick();
        App.idleUntil(() -> page.mAdapter.getList().get(1) instanceof RecVo
                && !before.equals(((RecVo) page.mAdapter.getList().get(1)).getTpldata().getTitle()));
    }

    /** With the feed opened by its route, a tap on the avatar speaks the feed's touch words and shows its panel; a double tap asks for the tab again. */
    @Test
    public void avatarTapsGoToTheFeed() {
        // This test starts Home through VoiceHome and works on that activity, not on the static
        // main.
        MainActivity home = VoiceHome.start();
        List<String> spoken = App.spoken();
        // Opens the feed by its route scheme with a list type, as the router does, instead of
        // through openRecommend.
        DuScheme.Companion.dispatchScheme("duxiaoxiaoapp://action/recommend?params={\"type\":\"list\"}");
        App.idleUntil(() -> home.getCurrentDisplayFragment() instanceof NewRecommendFragment);
        NewRecommendFragment rec = (NewRecommendFragment) home.getCurrentDisplayFragment();
        App.idleUntil(() -> rec.getRecListAdapter().getCount() == 3 && rec.getRecListAdapter().getCurrentFragment(0) != null);
        RecItemFragment page = rec.getRecListAdapter().getCurrentFragment(0);
        App.idleUntil(() -> page.mAdapter.getList().size() > 2 && page.mAdapter.getList().get(1) instanceof RecVo);
        String before = ((RecVo) page.mAdapter.getList().get(1)).getTpldata().getTitle();
        // Each h5EmitEvent call with this click body stands for one tap on the avatar.
        String body = "{\"name\":\"touchbody\"}";
        TtsManager.getInstance().h5EmitEvent("click", body);
        // The first tap must both speak the feed's fixed line and make the function panel visible.
        App.idleUntil(() -> spoken.contains("先看看给你的推荐吧") && rec.requireView().findViewById(R.id.vFuncBtnPanel).getVisibility() == View.VISIBLE);
        // Two events back to back make the double tap. Its effect is checked as in the refresh
        // test, by row 1's title changing.
        TtsManager.getInstance().h5EmitEvent("click", body);
        TtsManager.getInstance().h5EmitEvent("click", body);
        App.idleUntil(() -> page.mAdapter.getList().get(1) instanceof RecVo
                && !before.equals(((RecVo) page.mAdapter.getList().get(1)).getTpldata().getTitle()));
    }
}
