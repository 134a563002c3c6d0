/*
 * Drives text mode end to end on a logged-in Home served by the local server. It is opened from
 * the chat-mode picker, from the Main.TxtMode intent and from the mini-program float. Each test
 * then sends messages and checks the bubbles, popups, child fragments and screens the answers lead
 * to. Helpers read state back from views: textMode and child find fragments that have a view,
 * bubbles renders every chat item through a fresh holder, and popup watches Robolectric's latest
 * popup window. Replies arrive asynchronously, so checks wait with App.idleUntil.
 */
package com.baidu.voice.assistant.textmode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.baidu.swan.apps.SwanAppActivity;
import com.baidu.voice.assistant.R;
import com.baidu.voice.assistant.structure.fragment.WebLandingFragment;
import com.baidu.voice.assistant.structure.router.DuScheme;
import com.baidu.voice.assistant.swan.va.VAFloatLayout;
import com.baidu.voice.assistant.swan.va.VAFloatLayoutForTextMode;
import com.baidu.voice.assistant.testing.App;
import com.baidu.voice.assistant.textmode.database.TextModeDatabase;
import com.baidu.voice.assistant.textmode.fragment.ImagePreviewFragment;
import com.baidu.voice.assistant.textmode.fragment.SearchResultFragment;
import com.baidu.voice.assistant.textmode.fragment.TextChatFragment;
import com.baidu.voice.assistant.textmode.fragment.TextModeFragment;
import com.baidu.voice.assistant.textmode.holder.TextChatDXXImageHolder;
import com.baidu.voice.assistant.textmode.holder.TextChatDXXTextHolder;
import com.baidu.voice.assistant.ui.HomeFragment;
import com.baidu.voice.assistant.ui.HomeFragment.UiState;
import com.baidu.voice.assistant.ui.MainActivity;
import com.baidu.voice.assistant.ui.reminder.AlarmReminderManager;
import com.baidu.voice.assistant.ui.reminder.ReminderTimeUtils;
import com.baidu.voice.assistant.ui.weather.CitySelectFragment;
import com.baidu.voice.assistant.ui.weather.SearchResultJSInterface;
import com.baidu.voice.assistant.ui.webview.HalfWebView;
import com.baidu.voice.assistant.ui.webview.HalfWebViewLayout;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.time.LocalDate;
import java.time.ZoneId;

/** Text mode reached from Home (picker, mini-program float, Main.TxtMode intent) on the server replacement's answers. */
@RunWith(RobolectricTestRunner.class)
public class TextModeTest {

    @Before
    public void freshHistory() {
        // The database instances outlive Robolectric's application between the tests of this class.
        TextModeDatabase.sInstanceMap.clear();
    }

    /**
     * Answers the current fragment only once its view exists, so callers waiting for non-null can
     * use its views at once; null while another screen shows or while text mode is still being
     * created.
     */
    static TextModeFragment textMode(MainActivity main) {
        Fragment f = main.getCurrentDisplayFragment();
        return f instanceof TextModeFragment && f.getView() != null ? (TextModeFragment) f : null;
    }

    /** Opens text mode from Home's chat-mode picker. */
    static TextModeFragment openFromPicker(MainActivity main) {
        HomeFragment home = HomeFragment.Companion.getHomeFragment();
        // The chat icon opens the mode picker as a popup window held by HomeFragment.
        home.getRootView().findViewById(R.id.iv_chat).performClick();
        // The picker's edit entry reacts to touches, so a down and up is dispatched instead of a
        // click.
        App.tap(home.getChatPopupWindow().getContentView().findViewById(R.id.ll_edit_chat));
        App.idleUntil(() -> textMode(main) != null);
        return textMode(main);
    }

    /** Sends the Main.TxtMode intent to the activity that declares it, as the mini-program float does. */
    static TextModeFragment openFromIntent(MainActivity main, Intent intent) {
        // callActivityOnNewIntent does no intent resolution, so this first checks that the
        // manifest routes the action to MainActivity.
        assertEquals(MainActivity.class.getName(), main.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        // Delivered to the running activity as a new intent, so text mode opens over the same Home
        // without starting another activity.
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(main, intent);
        App.idleUntil(() -> textMode(main) != null);
        return textMode(main);
    }

    static TextModeFragment openFromIntent(MainActivity main) {
        // setPackage limits resolution to this app's own components.
        return openFromIntent(main, new Intent("duxiaoxiao.intent.action.Main.TxtMode").setPackage(main.getPackageName()));
    }

    /** Types the words into the input box under root and taps send. */
    static void send(View root, String words) {
        // Text mode's root and the chat screen hold their input box under different ids; whichever
        // exists under root is used.
        View box = root.findViewById(R.id.ui_input_box) != null ? root.findViewById(R.id.ui_input_box) : root.findViewById(R.id.view_input_box);
        ((EditText) box.findViewById(R.id.search_input_edit)).setText(words);
        App.tap(box.findViewById(R.id.iv_send));
    }

    static <T extends Fragment> T child(TextModeFragment tm, Class<T> type) {
        // Only fragments with a view count, so a child that is removed or not yet created gives
        // null.
        for (Fragment f : tm.getChildFragmentManager().getFragments()) if (type.isInstance(f) && f.getView() != null) return type.cast(f);
        return null;
    }

    /** The texts a user sees under the view, one a line. */
    static String shown(View v) {
        StringBuilder sb = new StringBuilder();
        collect(v, sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        // A view that is not visible is skipped together with all its children, so only what a
        // user sees is collected.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) sb.append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), sb);
    }

    /** Each item of the chat list as its holder renders it: holder name and the texts it shows. */
    static String bubbles(TextChatFragment chat) {
        RecyclerView rv = chat.requireView().findViewById(R.id.rv_chat);
        RecyclerView.Adapter adapter = rv.getAdapter();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // A new holder is created and bound for every position rather than reading attached
            // ones, so items off screen are rendered too. For example, a question and its reply
            // give TextChatUserHolder: 1加2| and TextChatDXXTextHolder: 1加2等于3|.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(rv, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            // Newlines inside one item become '|', so each item takes exactly one line and an
            // expected pair of bubbles can be matched across two lines.
            sb.append(holder.getClass().getSimpleName()).append(": ").append(shown(holder.itemView).replace('\n', '|')).append('\n');
        }
        return sb.toString();
    }

    /** Waits until text mode's chat shows the text among its bubbles. */
    static TextChatFragment chatShowing(TextModeFragment tm, String text) {
        App.idleUntil(() -> child(tm, TextChatFragment.class) != null && bubbles(child(tm, TextChatFragment.class)).contains(text));
        return child(tm, TextChatFragment.class);
    }

    /** The bound holder of the last item of the given kind, scrolled into the list. */
    static <T extends RecyclerView.ViewHolder> T holder(TextChatFragment chat, Class<T> type) {
        RecyclerView rv = chat.requireView().findViewById(R.id.rv_chat);
        RecyclerView.Adapter adapter = rv.getAdapter();
        // Searches from the end so the newest item of the type is chosen. The type is told by
        // creating a throwaway holder for each position's view type.
        for (int i = adapter.getItemCount() - 1; i >= 0; i--) {
            if (!type.isInstance(adapter.createViewHolder(rv, adapter.getItemViewType(i)))) continue;
            // Scrolling makes RecyclerView attach a bound holder at that position, whose views are
            // the ones on screen that react to clicks.
            rv.scrollToPosition(i);
            final int pos = i;
            App.idleUntil(() -> rv.findViewHolderForAdapterPosition(pos) != null);
            return type.cast(rv.findViewHolderForAdapterPosition(pos));
        }
        throw new AssertionError("no " + type.getSimpleName() + " in " + bubbles(chat));
    }

    static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Waits for a showing popup holding the view. */
    static PopupWindow popup(int viewId) {
        // Matching on a view id tells the wanted popup from any other popup that is the latest
        // one.
        App.idleUntil(() -> latestPopup() != null && latestPopup().isShowing() && latestPopup().getContentView().findViewById(viewId) != null);
        return latestPopup();
    }

    @Test
    public void opensFromThePickerAndTheMiniProgramFloatAndClosesBackToHome() {
        MainActivity main = App.home();
        TextModeFragment tm = openFromPicker(main);
        // Tapping the voice label leaves text mode. The wait also requires a current fragment and
        // Home shown, so the text mode fragment has really been replaced.
        tm.getRootView().findViewById(R.id.tv_text_mode_voice).performClick();
        App.idleUntil(() -> main.getCurrentDisplayFragment() != null && textMode(main) == null && main.isHomeDisplayed());

        // As SwanAppEntry puts it on the mini-program activity's decor view.
        VAFloatLayoutForTextMode floating = new VAFloatLayoutForTextMode(main);
        ((ViewGroup) main.getWindow().getDecorView()).addView(floating);
        // Clicking the float's input asks for text mode through an activity start rather than
        // opening it directly.
        floating.findViewById(R.id.search_input_edit).performClick();
        Intent[] started = new Intent[1];
        App.idleUntil(() -> {
            // Drains the started intents until one carries the Main.TxtMode action, skipping any
            // other starts queued before it.
            for (Intent i = shadowOf(main).getNextStartedActivity(); i != null && started[0] == null; i = shadowOf(main).getNextStartedActivity()) {
                if ("duxiaoxiao.intent.action.Main.TxtMode".equals(i.getAction())) started[0] = i;
            }
            return started[0] != null;
        });
        // Delivering that intent must open a new text mode fragment, not the one closed earlier.
        assertTrue(openFromIntent(main, started[0]) != tm);
    }

    @Test
    public void typedMessageShowsAsUserBubbleAndTheAnswerAsAssistantBubbles() {
        TextModeFragment tm = openFromPicker(App.home());
        // Opening text mode from the picker shows a greeting bubble first; sending waits for it so
        // the chat screen is ready.
        TextChatFragment chat = chatShowing(tm, "TextChatDXXTextHolder: 你好呀");
        send(chat.requireView(), "1加2");
        // Each send adds the user bubble followed by the reply's holder kind: text, then voice,
        // then image, then a jump card whose labels show its question and both buttons.
        chatShowing(tm, "TextChatUserHolder: 1加2|\nTextChatDXXTextHolder: 1加2等于3|");
        send(chat.requireView(), "给我唱歌");
        chatShowing(tm, "TextChatUserHolder: 给我唱歌|\nTextChatDXXVoiceHolder:");
        send(chat.requireView(), "看看图片");
        chatShowing(tm, "TextChatUserHolder: 看看图片|\nTextChatDXXImageHolder: 给你看张图|");
        send(chat.requireView(), "我们视频聊天吧");
        chatShowing(tm, "TextChatUserHolder: 我们视频聊天吧|\nTextChatDXXJumpHolder: 要现在进入吗？|不用了|好的|");
    }

    /** A blank input is not sent; a flagged word is refused before /api/cmd; a failed request shows the error. */
    @Test
    public void blankInputIsNotSentFlaggedWordsAreRefusedAndAFailedRequestShowsTheError() {
        MainActivity main = App.home();
        TextModeFragment tm = openFromPicker(main);
        TextChatFragment chat = chatShowing(tm, "TextChatDXXTextHolder: 你好呀");
        // Whitespace and a newline only; the user-bubble count below shows no bubble was added for
        // it.
        send(chat.requireView(), "  \n ");
        send(chat.requireView(), "色情图片");
        // The flagged word gets the anti-porn reply string as an assistant text bubble.
        String refused = bubbles(chatShowing(tm, main.getString(R.string.text_chat_reply_anti_porn)));
        assertTrue(refused, refused.endsWith("TextChatUserHolder: 色情图片|\nTextChatDXXTextHolder: " + main.getString(R.string.text_chat_reply_anti_porn) + "|\n"));
        // Splitting on the holder name gives one piece more than its occurrences, so 2 means
        // exactly one user bubble: the flagged word's.
        assertEquals(refused, 2, refused.split("TextChatUserHolder").length);

        tm.getRootView().findViewById(R.id.tv_text_mode_voice).performClick();
        App.idleUntil(() -> textMode(main) == null && main.isHomeDisplayed());
        TextModeFragment typing = openFromIntent(main);
        // From here the server property points at a port with no server, so the send fails and a
        // toast shows the request-failed text.
        System.setProperty("assistant.server", "http://127.0.0.1:1");
        send(typing.getRootView(), "你好");
        App.idleUntil(() -> ShadowToast.getLatestToast() != null && ShadowToast.getLatestToast().getView() != null
                && shown(ShadowToast.getLatestToast().getView()).contains(main.getString(R.string.text_mode_request_failed)));
        // Restores the server property before the remaining checks and later tests.
        App.server();
        // A failed request adds no child fragment, neither chat nor search result.
        assertTrue(typing.getChildFragmentManager().getFragments().isEmpty());
    }

    @Test
    public void searchAnswerOpensTheResultInTheHalfWebView() {
        MainActivity main = App.home();
        TextModeFragment tm = openFromIntent(main);
        send(tm.getRootView(), "北京天气");
        // Waits for the search answer's child fragment and for its half web view sheet to become
        // visible.
        App.idleUntil(() -> child(tm, SearchResultFragment.class) != null
                && child(tm, SearchResultFragment.class).requireView().findViewById(R.id.halfWebViewLayout).getVisibility() == View.VISIBLE);
        HalfWebViewLayout sheet = child(tm, SearchResultFragment.class).requireView().findViewById(R.id.halfWebViewLayout);
        String base = App.server().baseUrl();
        // Calls the page's JS bridge method directly, as the page's script would, to open the city
        // selector; back must then return to the same text mode instance.
        new SearchResultJSInterface(main, sheet.getSearchResultJSInterfaceCallback()).openCitySelector(base + "/assistant/cityselect");
        App.idleUntil(() -> main.getCurrentDisplayFragment() instanceof CitySelectFragment);
        main.onBackPressed();
        App.idleUntil(() -> textMode(main) == tm);

        HalfWebView page = sheet.findViewById(R.id.halfwebview);
        // A search URL loaded inside the sheet is taken over by the app and opens
        // WebLandingFragment in its place.
        page.shouldChildOverrideUrlLoading(page, base + "/s?word=abc");
        App.idleUntil(() -> main.getCurrentDisplayFragment() instanceof WebLandingFragment);
    }

    /** The card (ReminderConfirmView) saves the reminder when it closes; over text mode it closes at its first tick. */
    @Test
    public void reminderAnswerSavesTheReminderThroughTheConfirmCard() {
        MainActivity main = App.home();
        TextModeFragment tm = openFromIntent(main);
        send(tm.getRootView(), "提醒我明天8点起床");
        // Tomorrow at 8:00 local time in epoch seconds, the time the sentence asks for. The id is
        // built from it and the reminder text through AlarmReminderManager, so isAlarmExist finds
        // the saved reminder.
        long at = LocalDate.now().plusDays(1).atTime(8, 0).atZone(ZoneId.systemDefault()).toEpochSecond();
        String id = AlarmReminderManager.INSTANCE.getAlarmId(at, "明天8点起床", ReminderTimeUtils.INSTANCE.isTypeStringValid("remind"), 0);
        App.idleUntil(() -> AlarmReminderManager.INSTANCE.isAlarmExist(id));
    }

    @Test
    public void directiveAsksFirstAndHomeEntersVoiceChat() {
        MainActivity main = App.home();
        TextModeFragment tm = openFromIntent(main);
        send(tm.getRootView(), "语音聊天");
        // The directive first asks with a popup; cancel must close it and leave the same text mode
        // on top.
        PopupWindow ask = popup(R.id.btn_confirm);
        ask.getContentView().findViewById(R.id.btn_cancel).performClick();
        App.idleUntil(() -> !ask.isShowing());
        assertTrue(textMode(main) == tm);

        send(tm.getRootView(), "语音聊天");
        // Confirming this time closes text mode and puts Home into TOPIC_CHAT.
        popup(R.id.btn_confirm).getContentView().findViewById(R.id.btn_confirm).performClick();
        App.idleUntil(() -> textMode(main) == null && main.isHomeDisplayed()
                && HomeFragment.Companion.getHomeFragment().getUiState() == UiState.TOPIC_CHAT);
    }

    /** A link in a search result opens the mini-program: text mode's carries text mode's input float, one from Home afterwards Home's own. */
    @Test
    public void miniProgramCarriesTheFloatOfWhereItWasOpened() throws Exception {
        MainActivity main = App.home();
        TextModeFragment tm = openFromIntent(main);
        send(tm.getRootView(), "北京天气");
        // The half web view is found by type anywhere under the search result's view.
        App.idleUntil(() -> child(tm, SearchResultFragment.class) != null
                && App.find(child(tm, SearchResultFragment.class).requireView(), HalfWebView.class) != null);
        // Opened from text mode's search sheet, the mini-program's window carries
        // VAFloatLayoutForTextMode.
        assertEquals(VAFloatLayoutForTextMode.class, openMiniProgram(App.find(child(tm, SearchResultFragment.class).requireView(), HalfWebView.class)));

        tm.getRootView().findViewById(R.id.tv_text_mode_voice).performClick();
        App.idleUntil(() -> textMode(main) == null && main.isHomeDisplayed());
        // Dispatching the cmd scheme from Home shows the same search answer in Home's own half web
        // view under iv_webview; a mini-program opened from there carries VAFloatLayout.
        DuScheme.Companion.dispatchScheme("duxiaoxiaoapp://action/cmd?params=" + new JSONObject().put("cmd", "北京天气"));
        HalfWebView[] sheet = new HalfWebView[1];
        // The lambda can only capture effectively final locals, so the found view is passed out
        // through a one-element array.
        App.idleUntil(() -> (sheet[0] = App.find(main.findViewById(R.id.iv_webview), HalfWebView.class)) != null);
        assertEquals(VAFloatLayout.class, openMiniProgram(sheet[0]));
    }

    /** Opens a mini-program from the page's bridge; answers the type of the float its window shows, and closes it. */
    private static Class<?> openMiniProgram(HalfWebView page) throws Exception {
        // The bridge is registered on the inner web view under the name halfwebview. Its class is
        // not visible here, so openSwan is looked up by reflection and made accessible.
        Object bridge = shadowOf(page.getInnerWebView()).getJavascriptInterface("halfwebview");
        Method openSwan = bridge.getClass().getMethod("openSwan", String.class);
        openSwan.setAccessible(true);
        openSwan.invoke(bridge, "duxiaoxiaoapp://swan/weatherapp/pages/index");
        // The application may have other starts queued before the mini-program's, so they are
        // drained until the SwanAppActivity intent.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (!SwanAppActivity.class.getName().equals(started.getComponent().getClassName())) {
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        ActivityController<SwanAppActivity> swan = Robolectric.buildActivity(SwanAppActivity.class, started).setup();
        // The float's class is read from the tag the decor view holds under
        // swan_activity_with_vafloatlayout.
        Class<?> floating = swan.get().getWindow().getDecorView().getTag(R.id.swan_activity_with_vafloatlayout).getClass();
        // The mini-program activity runs through to destroy before its float's class is returned.
        swan.pause().stop().destroy();
        return floating;
    }

    @Test
    public void imageBubbleOpensPreviewAndLongPressOffersReplay() {
        MainActivity main = App.home();
        TextModeFragment tm = openFromPicker(main);
        TextChatFragment chat = chatShowing(tm, "你好呀");
        // A long press on the greeting's text offers a popup with voice replay; tapping replay
        // must close the popup.
        holder(chat, TextChatDXXTextHolder.class).itemView.findViewById(R.id.tv_content).performLongClick();
        PopupWindow replay = popup(R.id.tv_voice_play);
        App.tap(replay.getContentView().findViewById(R.id.tv_voice_play));
        App.idleUntil(() -> !replay.isShowing());

        send(chat.requireView(), "看看图片");
        chatShowing(tm, "TextChatDXXImageHolder");
        // Clicking the image bubble's picture must make ImagePreviewFragment the current screen.
        holder(chat, TextChatDXXImageHolder.class).itemView.findViewById(R.id.sdv_image).performClick();
        App.idleUntil(() -> main.getCurrentDisplayFragment() instanceof ImagePreviewFragment);
    }
}
