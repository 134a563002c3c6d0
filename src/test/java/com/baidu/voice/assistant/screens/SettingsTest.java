/*
 * Tests the settings backed by PreferenceManager, each a round trip between local state and the
 * server. A value is changed through the UI path, an event, or an upload call, then pulled back
 * with pullData, and the response is unwrapped by data() before parseData applies it. The pull
 * runs inside App.idleUntil and is repeated on each round, so an earlier pull that raced the save
 * cannot end the wait. A local value is set or cleared before the pull, so the assertion can only
 * pass if the pull brought it back. One test walks Home's menu into SettingsFragment and then into
 * the push-time picker, checking the rows and the wheels.
 */
package com.baidu.voice.assistant.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.baidu.voice.assistant.R;
import com.baidu.voice.assistant.testing.App;
import com.baidu.voice.assistant.ui.HomeFragment;
import com.baidu.voice.assistant.ui.MainActivity;
import com.baidu.voice.assistant.ui.login.AccountManager;
import com.baidu.voice.assistant.ui.settings.PreferenceItemClickCallback;
import com.baidu.voice.assistant.ui.settings.PreferenceManager;
import com.baidu.voice.assistant.ui.settings.PreferenceModel;
import com.baidu.voice.assistant.ui.settings.PushTimeSettingFragment;
import com.baidu.voice.assistant.ui.settings.SettingsFragment;
import com.baidu.searchbox.bdeventbus.BdEventBus;
import com.baidu.voice.assistant.ui.settings.smartcards.SmartCardSettingManager;
import com.baidu.voice.assistant.ui.widget.assistimepicker.AssistTimePickerView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

/** Settings: the items of preference.json; a switch, the push time and the AI card choice saved to the server and the local store; a refused name. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * A fresh instance is built in setUp for every test, and the pull, parse, and upload calls all
     * go through it.
     */
    private PreferenceManager prefs;

    @Before
    public void setUp() {
        App.server();
        prefs = new PreferenceManager(ApplicationProvider.getApplicationContext());
        // init is given a plain View with no parent.
        prefs.init(new View(ApplicationProvider.getApplicationContext()));
        // Every test starts with the switch on, so the click below has a known value to turn off.
        prefs.setSensorPreference(true);
    }

    @Test
    public void switchSavesToServerAndLocalStore() {
        PreferenceModel sensor = null;
        // If the key were listed more than once, the last match would win.
        for (PreferenceModel m : prefs.getAdapter().getPreferenceList()) {
            if ("sensor".equals(m.getKey())) sensor = m;
        }
        assertTrue("preference.json lists the gravity switch", sensor != null);
        // Clicking the switch item flips it from the true set in setUp to false, as the next
        // assertion expects.
        new PreferenceItemClickCallback(prefs, new View(ApplicationProvider.getApplicationContext()))
                .onItemClick(sensor, 0, false);
        assertFalse(prefs.getSensorPreference());

        // The server now holds the switch: pulling the settings back turns the local value off again.
        prefs.setSensorPreference(true);
        // This holds the latest pulled response; the callback writes it and the idle condition
        // reads it.
        AtomicReference<String> pulled = new AtomicReference<>();
        App.idleUntil(() -> {
            // The loop keeps issuing pulls until a response shows switch_gravity as "0". Each
            // round that starts a pull returns false, so the check runs again.
            if (pulled.get() == null || !pulled.get().contains("\"switch_gravity\":\"0\"")) {
                prefs.pullData(new PreferenceManager.PullCallback() {
                    @Override
                    public void onSuccess(String response) {
                        pulled.set(response);
                    }

                    @Override
                    public void onFail(Exception e) {
                    }
                }, true);
                return false;
            }
            return true;
        });
        // Setting the value back to true just above means only the pulled value can make this
        // false again.
        prefs.parseData(data(pulled.get()));
        assertFalse(prefs.getSensorPreference());
    }

    /** A logged-in user's settings from Home's menu: the account row shows the name and no sign-in prompt; the push time row shows the time chosen and reopens the picker at it. */
    @Test
    public void accountAndPushTimeRowsShowTheirValues() {
        MainActivity main = App.home();
        HomeFragment home = HomeFragment.Companion.getHomeFragment();
        home.requireView().findViewById(R.id.rl_menu).performClick();
        // The settings entry lives in the menu popup's content view, not in the fragment's own
        // views.
        App.tap(home.getMenuPopupWindow().getContentView().findViewById(R.id.ll_settings));
        App.idleUntil(() -> main.getCurrentDisplayFragment() instanceof SettingsFragment);
        RecyclerView list = main.getCurrentDisplayFragment().requireView().findViewById(R.id.rv_preference);
        // The row is found by the logged-in account's nickname, and the sign-in prompt must not be
        // shown with it.
        App.idleUntil(() -> App.find(list, AccountManager.INSTANCE.getAccount().nickname) != null);
        assertNull(App.find(list, "点击登录账号"));

        // The time picker's confirm posts the chosen time; the row is further down the list.
        BdEventBus.Companion.getDefault().post(new PushTimeSettingFragment.PushTimeEvent("下午 09:30"));
        App.idleUntil(() -> {
            // Each round scrolls half the list's height, because a RecyclerView binds only rows
            // near the screen; the wait ends once the time row is bound.
            list.scrollBy(0, list.getHeight() / 2);
            return App.find(list, "下午 09:30") != null;
        });

        // The row reopens the picker with its wheels at the saved time.
        list.findContainingItemView(App.find(list, "下午 09:30")).performClick();
        App.idleUntil(() -> main.getCurrentDisplayFragment() instanceof PushTimeSettingFragment);
        AssistTimePickerView picker = main.getCurrentDisplayFragment().requireView().findViewById(R.id.view_timepicker);
        // Each wheel's current item is read through its adapter: "下午 09:30" becomes half-day 下午,
        // hour 9, and minute 30.
        assertEquals("下午", picker.getHalfDayWheelView().getAdapter().getItem(picker.getHalfDayWheelView().getCurrentItem()));
        assertEquals(9, picker.getHourWheelView().getAdapter().getItem(picker.getHourWheelView().getCurrentItem()));
        assertEquals(30, picker.getMinWheelView().getAdapter().getItem(picker.getMinWheelView().getCurrentItem()));
        assertEquals("下午 09:30", picker.getSelectPushTime());
    }

    @Test
    public void aiCardChoiceIsSavedAndPulledBack() throws Exception {
        SmartCardSettingManager cards = SmartCardSettingManager.Companion.getInstance();
        // One chosen card is uploaded out of three. Emptying the local lists on the next line
        // means only a pull can bring the choice back.
        cards.uploadCardsData("[\"bulletin_constellation\"]", "[\"bulletin_weather\",\"bulletin_constellation\",\"bulletin_remind\"]");
        cards.updateCardsData(new JSONObject().put("user_aicard", "[]").put("all_aicard", "[]"));
        // With both local lists empty, no smart card is shown.
        assertFalse(cards.isShowSmartCard());
        App.idleUntil(() -> {
            prefs.pullData(new PreferenceManager.PullCallback() {
                @Override
                public void onSuccess(String response) {
                    prefs.parseData(data(response));
                }

                @Override
                public void onFail(Exception e) {
                }
            }, true);
            // The pull and parse repeat until the parsed data leaves exactly one selected card.
            return cards.getSelectedCards().length == 1;
        });
        assertEquals("bulletin_constellation", cards.getSelectedCards()[0]);
        // The weather card is offered but not chosen, so it stays hidden.
        assertFalse(cards.isShowWeatherCard());
    }

    @Test
    public void pushTimeIsSavedAndPulledBack() {
        // The time picker's confirm posts the chosen time.
        BdEventBus.Companion.getDefault().post(new PushTimeSettingFragment.PushTimeEvent("下午 09:30"));
        // Posting the event alone has to save the time; nothing else in this test sets it.
        App.idleUntil(() -> "下午 09:30".equals(prefs.getPushTime()));
        // Clearing the local value means only the pulled data can make the next check pass.
        prefs.setPushTime("");
        App.idleUntil(() -> {
            prefs.pullData(new PreferenceManager.PullCallback() {
                @Override
                public void onSuccess(String response) {
                    prefs.parseData(data(response));
                }

                @Override
                public void onFail(Exception e) {
                }
            }, true);
            return "下午 09:30".equals(prefs.getPushTime());
        });
    }

    @Test
    public void emptyNameIsRefused() throws Exception {
        AtomicReference<String> answer = new AtomicReference<>();
        // An empty name is sent under the illegal-name action. onFail also fills the answer so the
        // wait ends, but a "fail …" text then makes the JSON parse below throw.
        prefs.uploadData(prefs.getACT_ILLEGAL_NAME(), prefs.getKEY_NAME(), "", true, new PreferenceManager.UploadCallBack() {
            @Override
            public void onSuccess(boolean check, String response) {
                answer.set(response);
            }

            @Override
            public void onFail(Exception e) {
                answer.set("fail " + e);
            }
        }, true);
        App.idleUntil(() -> answer.get() != null);
        // -4 is the status this test expects from the server for the refused empty name.
        assertEquals(-4, new JSONObject(answer.get()).optInt("status"));
    }

    private static String data(String response) {
        try {
            // The path is data, then the first entry of actions, then its data. For example,
            // {"data":{"actions":[{"data":{"k":1}}]}} yields {"k":1}.
            return new JSONObject(response).getJSONObject("data").getJSONArray("actions").getJSONObject(0).getJSONObject("data").toString();
        } catch (Exception e) {
            // The raw response becomes the error message, so a failing test shows what the server
            // sent.
            throw new AssertionError(response, e);
        }
    }
}
