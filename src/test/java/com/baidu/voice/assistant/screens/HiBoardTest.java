package com.baidu.voice.assistant.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.baidu.voice.assistant.hiboard.cards.calendar.vm.CalendarViewModel;
import com.baidu.voice.assistant.hiboard.cards.feed.FeedCardViewModel;
import com.baidu.voice.assistant.hiboard.cards.hotlist.HotlistCardViewModel;
import com.baidu.voice.assistant.testing.App;
import com.baidu.voice.assistant.textmode.model.Result;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Hi-board: the calendar, hot list and feed cards load their data from /bulletin/*. */
@RunWith(RobolectricTestRunner.class)
public class HiBoardTest {
    @Before
    public void setUp() {
        App.server();
    }

    @Test
    public void cardsLoadFromBulletin() {
        CalendarViewModel calendar = new CalendarViewModel();
        calendar.getCardInfo();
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
        assertTrue(list.getMoreUrl(), list.getMoreUrl().startsWith(App.server().baseUrl() + "/s?word="));

        FeedCardViewModel feed = new FeedCardViewModel();
        feed.getFeedData("rec_list_all", "");
        App.idleUntil(() -> feed.getObservableRefreshData().getValue() != null);
        assertEquals(Result.Status.SUCCESS, feed.getObservableRefreshData().getValue().getStatus());
        assertFalse(feed.getObservableRefreshData().getValue().getData().getRecVoList().isEmpty());
    }
}
