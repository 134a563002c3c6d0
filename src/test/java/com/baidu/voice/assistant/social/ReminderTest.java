/*
 * Sends reminder commands through the app's cmd scheme, which puts a ReminderConfirmView card on
 * Home's window. Clicking the card saves the reminder under an id that
 * AlarmReminderManager.getAlarmId builds from its time, content, repeat and advance, and schedules
 * WorkManager work tagged with that id. ring() starts that work directly in place of waiting out
 * its delay; the worker shows a popup in the foreground or a notification in the background, and
 * drops the alarm. Other tests drive the card's edit popup and its dialogs, the time picker's
 * wheels, the reminder list page's JavaScript bridge, the monthly next-time calculation and the
 * reading of spoken times. The helpers read HomeFragment, so each test first calls Social.home().
 */
package com.baidu.voice.assistant.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;

import com.baidu.voice.assistant.R;
import com.baidu.voice.assistant.sdk.tts.TtsManager;
import com.baidu.voice.assistant.structure.router.DuScheme;
import com.baidu.voice.assistant.structure.utils.IntentUtils;
import com.baidu.voice.assistant.testing.App;
import com.baidu.voice.assistant.ui.HomeFragment;
import com.baidu.voice.assistant.ui.MainActivity;
import com.baidu.voice.assistant.ui.reminder.AlarmReminderManager;
import com.baidu.voice.assistant.ui.reminder.ReminderConfirmView;
import com.baidu.voice.assistant.ui.reminder.ReminderListFragment;
import com.baidu.voice.assistant.ui.reminder.ReminderTimeUtils;
import com.baidu.voice.assistant.ui.widget.assistimepicker.AssistTimePickerView;
import com.baidu.voice.assistant.ui.widget.popupwindow.ReminderOnTimePopupWindow;
import com.baidu.voice.assistant.uikit.wheelview.WheelView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.List;

/** Reminders: a reminder command's card (its repeat and advance edited) saves the reminder and schedules ReminderWorker, which shows the in-app card or a notification. */
@RunWith(RobolectricTestRunner.class)
public class ReminderTest {
    /** Asks the assistant for a reminder as a guide word does; answers the card (ReminderConfirmView) it shows. */
    static ReminderConfirmView card(String query) throws Exception {
        // The card is searched for across the whole window, because it is added to the activity's
        // decor view rather than to Home's own view.
        View home = HomeFragment.Companion.getHomeFragment().requireActivity().getWindow().getDecorView(); // its overlay container
        // Without this wait App.find could return the previous test step's card before the new one
        // appears.
        App.idleUntil(() -> App.find(home, ReminderConfirmView.class) == null); // an earlier card has gone
        // Building the params with JSONObject escapes the query, so quotes and other characters in
        // it stay inside the cmd value.
        DuScheme.Companion.dispatchScheme("duxiaoxiaoapp://action/cmd?params=" + new JSONObject().put("cmd", query));
        App.idleUntil(() -> App.find(home, ReminderConfirmView.class) != null);
        return App.find(home, ReminderConfirmView.class);
    }

    /** A reminder in ten minutes, saved by closing its card; answers the reminder's id once its work is scheduled. */
    static String remind(String content) throws Exception {
        ReminderConfirmView card = card("10分钟后提醒我" + content);
        // The id is computed before the click from the card's time, the content, the one-time
        // repeat "one" and an advance of 0; the checks below only succeed if the app saves the
        // reminder under the same values.
        String id = AlarmReminderManager.INSTANCE.getAlarmId(card.getTime(), content, "one", 0);
        card.performClick();
        // Waits both for the saved alarm and for work tagged with its id, since the two are not
        // ready at the same moment.
        App.idleUntil(() -> AlarmReminderManager.INSTANCE.isAlarmExist(id) && !work(id).isEmpty());
        return id;
    }

    /**
     * Blocks on the future for the work tagged with the id; checked exceptions are wrapped so the
     * call can be used inside idleUntil lambdas.
     */
    static List<WorkInfo> work(String id) {
        try {
            return WorkManager.getInstance(RuntimeEnvironment.getApplication()).getWorkInfosByTag(id).get();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the reminder's work as the job scheduler does once its delay is over. */
    static void ring(String id) throws Exception {
        // Starts the first tagged work now, whatever delay is left on it; this is how the tests
        // make a reminder fire.
        WorkManagerImpl.getInstance(RuntimeEnvironment.getApplication()).startWork(work(id).get(0).getId().toString());
        // For a one-time reminder the worker removes the alarm once it runs, so its removal shows
        // that the work ran.
        App.idleUntil(() -> !AlarmReminderManager.INSTANCE.isAlarmExist(id));
    }

    @Test
    public void reminderCommandSchedulesTheWorkerWhichShowsTheCardAtItsTime() throws Exception {
        Social.home();
        String id = remind("喝水");
        assertTrue(AlarmReminderManager.INSTANCE.isAlarmExist(id));
        // The work stays ENQUEUED because its ten-minute delay has not passed.
        assertEquals(WorkInfo.State.ENQUEUED, work(id).get(0).getState());

        ring(id);
        App.idleUntil(() -> {
            // The on-time card is a popup window, so it is found through the application shadow's
            // latest popup rather than in a view tree.
            PopupWindow card = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return card instanceof ReminderOnTimePopupWindow && card.isShowing();
        });
    }

    @Test
    public void inTheBackgroundTheWorkerNotifiesAndTheNotificationOpensTheShowTaskRoute() throws Exception {
        MainActivity main = Social.home();
        String id = remind("吃药");
        ActivityController<MainActivity> controller = Social.controller;
        Social.splash.pause().stop().destroy(); // the launcher activity has finished
        // With the launcher finished and MainActivity stopped, the worker treats the app as in the
        // background and posts a notification instead of the popup.
        controller.pause().stop();
        ring(id);
        NotificationManager nm = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(nm).getAllNotifications();
        // Exactly one notification, titled 提醒 followed by the reminder's content.
        assertEquals(1, shown.size());
        assertEquals("提醒 吃药", shadowOf(shown.get(0)).getContentTitle().toString());

        // The activity is started and resumed again before the notification is tapped.
        controller.start().resume();
        shown.get(0).contentIntent.send();
        Intent[] push = new Intent[1];
        App.idleUntil(() -> {
            // Drains every started-activity intent and keeps the last one that carries EXTRA_URL,
            // skipping any other starts the pending intent causes.
            for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                if (i.getStringExtra(IntentUtils.EXTRA_URL) != null) push[0] = i;
            }
            return push[0] != null;
        });
        Intent open = push[0];
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        assertTrue(open.getStringExtra(IntentUtils.EXTRA_URL), open.getStringExtra(IntentUtils.EXTRA_URL).contains("router/showTask"));
    }

    @Test
    public void pastReminderIsRefusedAndOneWhoseSaveFailsIsStillScheduled() throws Exception {
        Social.home();
        // Midnight today is already past at any time of day, so saving the card raises the
        // expired-time toast.
        card("今天0点提醒我睡觉").performClick();
        App.idleUntil(() -> "提醒设置无效，因为时间已过期啦".equals(Social.toast()));
        ReminderConfirmView past = card("今天凌晨零点提醒我睡觉"); // today's 00:00, not tomorrow's
        // This wording must be read as today's 00:00, not as the next midnight, so the time
        // matches the start of today.
        assertEquals(LocalDate.now().atStartOfDay(), at(past.getTime()));
        past.performClick();

        ReminderConfirmView card = card("10分钟后提醒我浇花");
        String id = AlarmReminderManager.INSTANCE.getAlarmId(card.getTime(), "浇花", "one", 0);
        // With the server unreachable, the card's click still has to save the reminder and
        // schedule its work.
        System.setProperty("assistant.server", "http://127.0.0.1:1");
        try {
            card.performClick();
            App.idleUntil(() -> !work(id).isEmpty() && AlarmReminderManager.INSTANCE.isAlarmExist(id));
        } finally {
            App.server();
        }
    }

    @Test
    public void reminderListPageDeletesAReminderThroughItsBridge() throws Exception {
        Social.ringFrames();
        Social.home();
        ReminderConfirmView card = card("10分钟后提醒我散步");
        long time = card.getTime();
        String id = AlarmReminderManager.INSTANCE.getAlarmId(time, "散步", "one", 0);
        card.performClick();
        App.idleUntil(() -> AlarmReminderManager.INSTANCE.isAlarmExist(id) && !work(id).isEmpty());

        // The reminder list is a web page; its deletion reaches the app through a JavaScript
        // interface on the WebView.
        Social.route("remind_list");
        WebView page = App.find(Social.top(ReminderListFragment.class).requireView(), WebView.class);
        // Waits until the page has loaded a URL before the bridge object is looked up.
        App.idleUntil(() -> shadowOf(page).getLastLoadedUrl() != null);
        Object bridge = shadowOf(page).getJavascriptInterface("reminderlistwebview");
        // The bridge method is called through reflection with the values used for the id: time,
        // content, repeat "one" and advance 0; the first argument is passed as 0.
        Method delete = bridge.getClass().getMethod("deleteReminder", long.class, long.class, String.class, String.class, long.class);
        delete.setAccessible(true);
        delete.invoke(bridge, 0L, time, "散步", "one", 0L);
        App.idleUntil(() -> !AlarmReminderManager.INSTANCE.isAlarmExist(id));
        // its work is cancelled, and shows nothing at its time
        assertEquals(WorkInfo.State.CANCELLED, work(id).get(0).getState());
        // The cancelled work is started anyway, to check that it does not show the on-time popup.
        WorkManagerImpl.getInstance(RuntimeEnvironment.getApplication()).startWork(work(id).get(0).getId().toString());
        App.idleUntil(() -> work(id).get(0).getState().isFinished());
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() instanceof ReminderOnTimePopupWindow);
    }

    @Test
    public void reminderEditedToRepeatDailyFiveMinutesAheadRingsAheadAndQueuesTheNextDay() throws Exception {
        Social.home();
        ReminderConfirmView card = card("10分钟后提醒我跑步");
        // Tapping the card opens its edit popup, whose rows open dialogs: rl_reminder chooses the
        // advance and rl_repeat the repeat.
        App.tap(card.findViewById(R.id.ll_root));
        View edit = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        edit.findViewById(R.id.rl_reminder).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_5min_before).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        edit.findViewById(R.id.rl_repeat).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_day).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        edit.findViewById(R.id.tv_confirm).performClick();
        long time = card.getTime();
        // An advance of 5 minutes is passed as 300 seconds, and a daily repeat as "day"; these
        // must match what the edits saved.
        String id = AlarmReminderManager.INSTANCE.getAlarmId(time, "跑步", "day", 300);
        card.performClick();
        App.idleUntil(() -> AlarmReminderManager.INSTANCE.isAlarmExist(id) && !work(id).isEmpty());

        ring(id);
        // After it rings, the daily reminder is queued again one day later: 86400 seconds (24 ×
        // 3600) after the first time, with the same repeat and advance.
        String next = AlarmReminderManager.INSTANCE.getAlarmId(time + 86400, "跑步", "day", 300);
        App.idleUntil(() -> AlarmReminderManager.INSTANCE.isAlarmExist(next) && !work(next).isEmpty());
    }

    /** A monthly reminder comes back on the same day and hour of the next month that has that day. */
    @Test
    public void monthlyReminderNextTimeIsTheSameDayNextMonth() {
        assertEquals(LocalDateTime.of(2025, 4, 10, 9, 0), nextMonth(LocalDateTime.of(2025, 3, 10, 9, 0)));
        assertEquals(LocalDateTime.of(2025, 3, 10, 9, 0), nextMonth(LocalDateTime.of(2025, 2, 10, 9, 0)));
        // A 31st in a month that is followed by a 30-day month skips to the next month that has a
        // 31st, not to the last day of the following month.
        assertEquals(LocalDateTime.of(2025, 5, 31, 9, 0), nextMonth(LocalDateTime.of(2025, 3, 31, 9, 0)));
        // When the following month also has 31 days, the reminder simply moves one month on.
        assertEquals(LocalDateTime.of(2025, 8, 31, 9, 0), nextMonth(LocalDateTime.of(2025, 7, 31, 9, 0)));
    }

    private static LocalDateTime nextMonth(LocalDateTime time) {
        // The local time is turned into epoch seconds in the system zone, and at() turns the
        // answer back the same way.
        long second = time.atZone(ZoneId.systemDefault()).toEpochSecond();
        return at(ReminderTimeUtils.INSTANCE.getRepaeatReminderNextTime(second, ReminderTimeUtils.INSTANCE.getMONTH()[0]));
    }

    /** A card left silent for a while, then edited in its popup, waits afresh once the popup closes: it is still up a second and a half later. */
    @Test
    public void cardEditedAfterSilenceWaitsAfresh() throws Exception {
        Social.home();
        ReminderConfirmView card = card("10分钟后提醒我读书");
        // The card's silence timer only counts while the TTS engine reports it is not speaking.
        TtsManager.getInstance().isSpeaking = false;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500)); // two silent ticks
        App.tap(card.findViewById(R.id.ll_root));
        View edit = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        edit.findViewById(R.id.tv_confirm).performClick(); // closes the popup; the timer starts again
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        // After 1.5 seconds more the card still reports that it has not dismissed itself, so the
        // timer started again when the popup closed.
        assertFalse(card.isAutoDismiss());
    }

    /** The repeat dialog reopened on a daily reminder and confirmed without a tap keeps the repeat it shows: 每天. */
    @Test
    public void repeatConfirmedUntouchedKeepsTheRepeatShown() throws Exception {
        Social.home();
        ReminderConfirmView card = card("10分钟后提醒我跑步");
        App.tap(card.findViewById(R.id.ll_root));
        View edit = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        edit.findViewById(R.id.rl_repeat).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_day).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        edit.findViewById(R.id.rl_repeat).performClick();
        // The dialog is confirmed without a tap, so it has to keep the daily repeat it was
        // reopened with.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        assertEquals("每天", ((TextView) edit.findViewById(R.id.tv_repeat)).getText().toString());
    }

    /** Times said the common way, with Chinese numerals (clock times and "N分钟后/N小时后"), are read as digits are: the card shows the reminder at that time. */
    @Test
    public void reminderSaidWithChineseNumeralsShowsItsCard() throws Exception {
        Social.home();
        ReminderConfirmView card = card("明天早上八点提醒我开会");
        assertEquals("开会", card.getContent());
        // Tomorrow at 8:00 exactly; the numeral 八 is read as the hour 8.
        assertEquals(LocalDate.now().plusDays(1).atTime(8, 0), at(card.getTime()));
        card.performClick();

        card = card("下午三点半提醒我取快递");
        assertEquals("取快递", card.getContent());
        LocalDateTime time = at(card.getTime());
        // 下午三点半 is read as 15:30: the afternoon adds 12 to 3, and 半 gives 30 minutes.
        assertEquals(15, time.getHour());
        assertEquals(30, time.getMinute());
        card.performClick();

        card = card("十分钟后提醒我喝水");
        // Ten minutes is 600 seconds from now; the 60-second tolerance covers the time the card
        // takes to appear.
        assertEquals(Instant.now().getEpochSecond() + 600, card.getTime(), 60);
        card.performClick();
        // Two hours is 7200 seconds (2 × 3600) from now.
        assertEquals(Instant.now().getEpochSecond() + 7200, card("两小时后提醒我开会").getTime(), 60);
    }

    /** The card's time edited in its picker (提醒时间) and confirmed keeps its time at noon and at midnight; a minute dragged to 05 at noon is saved at 12:05. */
    @Test
    public void reminderTimePickerKeepsNoonAndMidnight() throws Exception {
        Social.home();
        LocalDate tomorrow = LocalDate.now().plusDays(1);
        ReminderConfirmView card = card("明天中午十二点半提醒我吃饭");
        // The minute is already 30, so pickTime only opens and confirms the picker without
        // dragging.
        AssistTimePickerView picker = pickTime(card, 30);
        // Noon is shown as afternoon with hour 12, not as hour 0, and confirming keeps 12:30.
        assertEquals("下午", picker.getHalfDayWheelView().getAdapter().getItem(picker.getHalfDayWheelView().getCurrentItem()));
        assertEquals(12, picker.getHourWheelView().getAdapter().getItem(picker.getHourWheelView().getCurrentItem()));
        assertEquals(tomorrow.atTime(12, 30), at(card.getTime()));
        pickTime(card, 5);
        assertEquals(tomorrow.atTime(12, 5), at(card.getTime()));
        card.performClick();

        // At half past midnight the hour has to stay 0 through the picker, giving tomorrow at
        // 0:30.
        card = card("明天凌晨零点半提醒我睡觉");
        pickTime(card, 30);
        assertEquals(tomorrow.atTime(0, 30), at(card.getTime()));
    }

    /** Opens the card's time picker from its edit popup, drags the minute wheel down to minute unless it is there, and confirms both; answers the picker. */
    private static AssistTimePickerView pickTime(ReminderConfirmView card, int minute) {
        App.tap(card.findViewById(R.id.ll_root));
        View edit = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        edit.findViewById(R.id.rl_time).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        AssistTimePickerView picker = dialog.findViewById(R.id.view_timepicker);
        // Only the minute wheel is dragged; the half-day and hour wheels keep what the card set.
        WheelView wheel = picker.getMinWheelView();
        if (wheel.getCurrentItem() != minute) {
            // One timestamp serves for every event of the drag.
            long t = SystemClock.uptimeMillis();
            float y = 0;
            // The gesture begins at y = 0; the loop below moves it down one pixel per event until
            // the wheel's current item equals the wanted minute.
            wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, y, 0));
            while (wheel.getCurrentItem() != minute) wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 1, ++y, 0));
            // Lifting at the last y ends the gesture where the wheel reached the minute.
            wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, y, 0));
        }
        // The picker dialog is confirmed first, then the edit popup beneath it, which writes the
        // new time to the card.
        dialog.findViewById(R.id.tv_confirm).performClick();
        edit.findViewById(R.id.tv_confirm).performClick();
        return picker;
    }

    /**
     * Epoch seconds become local time in the system zone, matching how nextMonth converts in the
     * other direction.
     */
    private static LocalDateTime at(long epochSecond) {
        return LocalDateTime.ofInstant(Instant.ofEpochSecond(epochSecond), ZoneId.systemDefault());
    }
}
