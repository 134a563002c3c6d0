/*
 * Drives the recommendation window on Home. recSearch() opens Home, finds the window and
 * dispatches the recSearch route with a command URL on the test server; cards() then reads the
 * card list back from whichever adapter the given RecyclerView holds. The tests cover dislike
 * removal, dislike reasons parsed from a command, the retry card for a bad URL or for an answer
 * that is not a command, the single window stacking its cards, and the interest picker. After each
 * test, an empty interest choice is posted to the server so that the feed tests still see all
 * three tabs.
 */
package com.baidu.voice.assistant.ui.recommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.voice.assistant.R;
import com.baidu.voice.assistant.request.CommandPrase;
import com.baidu.voice.assistant.structure.router.DuScheme;
import com.baidu.voice.assistant.testing.App;
import com.baidu.voice.assistant.ui.HomeFragment;
import com.baidu.voice.assistant.ui.recommend.next.view.NewRecommendFragment;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

/** The recommendation window on Home, opened by the recSearch route with the server replacement's answers. */
@RunWith(RobolectricTestRunner.class)
public class RecommendWindowTest {
    /**
     * Both fields are filled before any card lookup; cards() reads window, so a test must set it
     * first.
     */
    private HomeFragment home;
    private RecommendLayout window;

    /**
     * The URL is spliced unescaped into the JSON params, so it must contain no quote characters.
     */
    private void recSearch(String url) {
        home = RecommendFeedTest.home();
        window = home.getRootView().findViewById(R.id.recommend);
        DuScheme.Companion.dispatchScheme("duxiaoxiaoapp://router/recSearch?params={\"url\":\"" + url + "\"}");
    }

    /**
     * Builds a rec controller command URL, where interact picks the server's answer: rec_list_all
     * brings four cards, and rec_single brings the single window with an interest card.
     */
    private static String rec(String interact) {
        return App.server().baseUrl() + "/assistant/api/cmd?ctl=rec&interact=" + interact;
    }

    /**
     * The multi-card list uses RecommendListAdapter and the single window uses RecommendAdapter;
     * any other adapter would throw ClassCastException on the cast.
     */
    private List<RecommendModel.Recommend> cards(int id) {
        RecyclerView list = window.findViewById(id);
        return list.getAdapter() instanceof RecommendListAdapter ? ((RecommendListAdapter) list.getAdapter()).getRecommendModel().getRecommentList()
                : ((RecommendAdapter) list.getAdapter()).getRecommendModel().getRecommentList();
    }

    /** The account's interests go back to none chosen (all tabs), as other tests expect. */
    @After
    public void forgetInterests() throws IOException {
        // A form-encoded POST to the question endpoint whose body sets chosen_type to an empty
        // list.
        HttpURLConnection c = (HttpURLConnection) new URL(App.server().baseUrl() + "/assistant/api/question").openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write("chosen_type=%5B%5D".getBytes(StandardCharsets.UTF_8));
        }
        // Reading the response is what sends the request and waits for the server; the stream is
        // closed at once because only the side effect matters.
        c.getInputStream().close();
    }

    @Test
    public void recSearchShowsCardsAndDislikeRemovesOne() {
        recSearch(rec("rec_list_all"));
        App.idleUntil(() -> window.isShowing() && window.findViewById(R.id.rv_list) != null && cards(R.id.rv_list).size() == 4);
        List<RecommendModel.Recommend> cards = cards(R.id.rv_list);
        RecommendModel.Recommend first = cards.get(0);
        RecyclerView list = window.findViewById(R.id.rv_list);
        // The dislike button on the first card opens a popup window.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_multi_imag_dislike).performClick();
        // Confirming in the most recent popup window completes the dislike.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_comfirm).performClick();
        // The disliked card goes; a loading row stands for the one asked in its place.
        assertFalse(cards.contains(first));
        assertEquals("loading_list", cards.get(cards.size() - 1).getTplName());
    }

    /** Each key of a dislike entry becomes its own reason with its own tag. */
    @Test
    public void aDislikeEntryWithTwoKeysGivesTwoReasons() throws Exception {
        home = RecommendFeedTest.home();
        window = home.getRootView().findViewById(R.id.recommend);
        // One card whose dislikeList holds a single object with the keys a and b. The parser must
        // turn each key into its own reason, with the key as the reason and the value as the tag.
        JSONObject data = new JSONObject().put("from", "rec").put("item_list", new JSONArray().put(new JSONObject().put("tplname", "img_text_list")
                .put("tpldata", new JSONObject().put("title", "t").put("dislikeList", new JSONArray().put(new JSONObject().put("a", "A").put("b", "B"))))));
        // The command is shaped as the server sends it: business rec, with one action whose data
        // field is the card JSON as a string.
        CommandPrase.INSTANCE.parseCommand(null, new JSONObject().put("business", "rec").put("actions", new JSONArray()
                .put(new JSONObject().put("id", "na").put("seq_num", 0).put("data", data.toString()))), null);
        // One card in the list shows that the command reached the window and was parsed.
        App.idleUntil(() -> window.isShowing() && window.findViewById(R.id.rv_list) != null && cards(R.id.rv_list).size() == 1);
        List<RecommendModel.DislikeItem> dislikes = cards(R.id.rv_list).get(0).getDislikeList();
        assertEquals(2, dislikes.size());
        // The assertions expect the reasons in the object's insertion order, a then b.
        assertEquals("a", dislikes.get(0).getReason());
        assertEquals("A", dislikes.get(0).getTag());
        assertEquals("b", dislikes.get(1).getReason());
        assertEquals("B", dislikes.get(1).getTag());
    }

    @Test
    public void aBrokenRecommendUrlShowsTheRetryCardAndRetryBringsCards() {
        // A string that is not a URL makes the request fail, so the window shows the
        // ll_multi_error card instead of a list.
        recSearch("not a url");
        App.idleUntil(() -> window.isShowing() && window.findViewById(R.id.ll_multi_error).getVisibility() == View.VISIBLE);
        // Clicking the error card retries. Success means the list is visible again with four
        // cards, the first of type img_text_list.
        window.findViewById(R.id.ll_multi_error).performClick();
        App.idleUntil(() -> window.findViewById(R.id.rv_list).getVisibility() == View.VISIBLE
                && cards(R.id.rv_list).size() == 4 && "img_text_list".equals(cards(R.id.rv_list).get(0).getTplName()));
    }

    /** A recommend URL that answers a page instead of a command shows the retry card as well. */
    @Test
    public void aRecommendUrlAnsweringNoCommandShowsTheRetryCard() {
        // The article endpoint answers with a page rather than a command, which must lead to the
        // same error card.
        recSearch(App.server().baseUrl() + "/assistant/article?id=rec0");
        App.idleUntil(() -> window.isShowing() && window.findViewById(R.id.ll_multi_error).getVisibility() == View.VISIBLE);
    }

    /** The single window stacks every card it is given, not only the last one. */
    @Test
    public void singleWindowKeepsEveryCard() {
        // The model is built directly with two text_single cards, without any server.
        RecommendModel model = new RecommendModel();
        for (String title : new String[]{"一", "二"}) {
            RecommendModel.Recommend card = new RecommendModel.Recommend();
            card.setTplName("text_single");
            card.setTitle(title);
            model.getRecommentList().add(card);
        }
        RecyclerView single = new RecyclerView(RuntimeEnvironment.getApplication());
        // FrameLayoutManager stacks its children in one frame; the check is that it lays out every
        // adapter item, not only the last.
        single.setLayoutManager(new FrameLayoutManager());
        single.setAdapter(new RecommendAdapter(RuntimeEnvironment.getApplication(), model, null));
        // An exact measure and layout at 1080x1920 px makes the RecyclerView create its children
        // without an attached window.
        single.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        single.layout(0, 0, 1080, 1920);
        assertEquals(2, single.getChildCount());
    }

    @Test
    public void interestPickerSavesTheChosenInterests() {
        recSearch(rec("rec_single"));
        // The window must show its single_window list, and the first card there must be the
        // interest card.
        App.idleUntil(() -> window.isShowing() && window.findViewById(R.id.single_window) != null
                && !cards(R.id.single_window).isEmpty() && "interest".equals(cards(R.id.single_window).get(0).getTplName()));
        RecyclerView single = window.findViewById(R.id.single_window);
        // View holders exist only after layout, so each level waits for its row before reading it.
        App.idleUntil(() -> single.findViewHolderForAdapterPosition(0) != null);
        View card = single.findViewHolderForAdapterPosition(0).itemView;
        RecyclerView choices = card.findViewById(R.id.rv_interest);
        App.idleUntil(() -> choices.findViewHolderForAdapterPosition(1) != null);
        // Picks choice 1, whose tab is expected later as the feed's only tab.
        choices.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The confirm button becomes clickable only once a choice has been made.
        App.idleUntil(() -> card.findViewById(R.id.btn_check_ok).isClickable());
        card.findViewById(R.id.btn_check_ok).performClick();
        // Confirming closes the window and saves the choice on the server, which the feed opened
        // next then reflects.
        App.idleUntil(() -> !window.isShowing());
        home.openRecommend("FROM_VOICE", "REC_MODE", "", "");
        App.idleUntil(() -> RecommendFeedTest.main.getCurrentDisplayFragment() instanceof NewRecommendFragment);
        NewRecommendFragment feed = (NewRecommendFragment) RecommendFeedTest.main.getCurrentDisplayFragment();
        // With the interest saved, the feed shows a single tab, the one picked, instead of the
        // three it shows when none is chosen.
        App.idleUntil(() -> feed.getRecListAdapter().getCount() == 1);
        assertEquals("视频", feed.getRecListAdapter().getCurrentFragmentPageTab(0).getTabName());
    }
}
