package com.baidu.voice.assistant.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.voice.assistant.R;
import com.baidu.voice.assistant.hiboard.cards.calendar.vm.CalendarViewModel;
import com.baidu.voice.assistant.hiboard.cards.feed.FeedCardViewModel;
import com.baidu.voice.assistant.hiboard.cards.feed.FeedView;
import com.baidu.voice.assistant.hiboard.cards.feed.FeedVo;
import com.baidu.voice.assistant.hiboard.cards.hotlist.HotlistCardViewModel;
import com.baidu.voice.assistant.hiboard.cards.smartcard.model.ConstellationModel;
import com.baidu.voice.assistant.hiboard.cards.smartcard.widget.ConstellationSmartCard;
import com.baidu.voice.assistant.testing.App;
import com.baidu.voice.assistant.textmode.model.Result;
import com.baidu.voice.assistant.ui.MainActivity;
import com.baidu.voice.assistant.utils.CommonUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.net.URLEncoder;
import java.util.Arrays;
import java.util.Collections;

/** Hi-board: the calendar, hot list and feed cards load their data from /bulletin/*, and Home's 简报 tab draws them. */
@RunWith(RobolectricTestRunner.class)
public class HiBoardTest {
    @Before
    public void setUp() {
        // Starts the test server before any view model sends a request.
        App.server();
    }

    @Test
    public void cardsLoadFromBulletin() {
        CalendarViewModel calendar = new CalendarViewModel();
        calendar.getCardInfo();
        // Waits until the state is no longer 1, then requires exactly 0, so any other outcome
        // fails the test.
        App.idleUntil(() -> calendar.getCalendarLiveData().getValue() != null && calendar.getCalendarLiveData().getValue().getState() != 1);
        assertEquals(0, calendar.getCalendarLiveData().getValue().getState());
        assertFalse(calendar.getCalendarLiveData().getValue().getData().getDay().isEmpty());

        HotlistCardViewModel hotlist = new HotlistCardViewModel();
        hotlist.getHotlistData();
        App.idleUntil(() -> hotlist.getObservableHotlistData().getValue() != null);
        Result<?> hot = hotlist.getObservableHotlistData().getValue();
        assertEquals(Result.Status.SUCCESS, hot.getStatus());
        com.baidu.voice.assistant.hiboard.cards.hotlist.HotListVO list = (com.baidu.voice.assistant.hiboard.cards.hotlist.HotListVO) hot.getData();
        assertFalse(list.getHotlistItems().isEmpty());
        // The message shows the actual link when it does not start with the server's search URL.
        assertTrue(list.getMoreUrl(), list.getMoreUrl().startsWith(App.server().baseUrl() + "/s?word="));

        FeedCardViewModel feed = new FeedCardViewModel();
        feed.getFeedData("rec_list_all", "");
        App.idleUntil(() -> feed.getObservableRefreshData().getValue() != null);
        assertEquals(Result.Status.SUCCESS, feed.getObservableRefreshData().getValue().getStatus());
        assertFalse(feed.getObservableRefreshData().getValue().getData().getRecVoList().isEmpty());
    }

    /** Home's 简报 tab shows the board, whose feed card (scrolled to) takes its edge gradient from /bulletin/rec's colours, and the window draws. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void boardTabFromHomeDraws() {
        MainActivity main = App.home();
        main.findViewById(R.id.host_fragment_tab_hiboard_id).performClick();
        View window = main.getWindow().getDecorView();
        RecyclerView board = window.findViewById(R.id.rcy_hiboard);
        App.idleUntil(() -> {
            // Scrolling sits inside the poll because cards arrive over time, and each pass reaches
            // whatever is last by then.
            board.scrollToPosition(board.getAdapter().getItemCount() - 1); // down to the feed, the last card
            FeedView feed = App.find(board, FeedView.class);
            Drawable edge = feed == null ? null : feed.findViewById(R.id.v_content_bg).getBackground();
            // A GradientDrawable with non-null colours means the server's colours have been
            // applied to the feed card.
            return edge instanceof GradientDrawable && ((GradientDrawable) edge).getColors() != null;
        });
        // Fixed exact specs give the window a known size without a real display, so the draw below
        // has real bounds.
        window.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        window.layout(0, 0, 1080, 1920);
        // The test passes if drawing the whole window into the bitmap throws nothing.
        window.draw(new Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)));
    }

    /** A feed refresh with an edge colour the parser cannot read keeps the card's background. */
    @Test
    public void feedRefreshWithAnUnreadableEdgeColourKeepsTheBackground() {
        FeedView feed = new FeedView(RuntimeEnvironment.getApplication(), () -> { });
        Drawable before = feed.findViewById(R.id.v_content_bg).getBackground();
        // Of the two colours, one parses and one does not; the check expects the same Drawable
        // object back, so no partial gradient may replace it.
        feed.onRefresh(new FeedVo(Collections.emptyList(), Collections.emptyList(), Arrays.asList("#FFFFFF", "notacolour"), ""));
        assertEquals(before, feed.findViewById(R.id.v_content_bg).getBackground());
    }

    /** A hot-list row whose search link has no query string searches its word alone. */
    @Test
    public void hotListSearchLinkWithoutQueryStringSearchesTheWord() throws Exception {
        String word = URLEncoder.encode("白羊座运势", "UTF-8");
        // The link has no "?", so no query string can be found in it.
        String url = CommonUtils.INSTANCE.handleSearchUrl("search://" + word);
        // The encoded word must come out unchanged at the end of the search URL.
        assertTrue(url, url.endsWith("/s?word=" + word));
    }

    /** A tap on the constellation card whose search link has no query string opens the search over Home. */
    @Test
    public void constellationCardOpensSearchLinkWithoutQueryString() {
        MainActivity main = App.home();
        ConstellationSmartCard card = new ConstellationSmartCard(main,
                new ConstellationModel("白羊座", "90", "100", "今天平稳顺利", "", "", "search://白羊座运势"), null);
        ((android.view.ViewGroup) main.findViewById(android.R.id.content)).addView(card);
        // Calls the card's click handler directly instead of going through a touch.
        card.onClickCard();
        // The web view becoming visible is what shows the search opened over Home.
        App.idleUntil(() -> main.findViewById(R.id.iv_webview).getVisibility() == View.VISIBLE);
    }
}
