package com.baidu.voice.assistant.textmode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.baidu.voice.assistant.R;
import com.baidu.voice.assistant.testing.App;
import com.baidu.voice.assistant.textmode.fragment.TextModeFragment;
import com.baidu.voice.assistant.textmode.fragment.TextChatFragment;
import com.baidu.voice.assistant.ui.HomeFragment;
import com.baidu.voice.assistant.host.HostFragment;
import com.baidu.voice.assistant.ui.MainActivity;
import com.baidu.voice.assistant.ui.SplashActivity;

import androidx.work.Configuration;
import androidx.work.WorkManager;
import org.robolectric.RuntimeEnvironment;
import com.baidu.searchbox.config.DefaultSharedPrefsWrapper;
import androidx.recyclerview.widget.RecyclerView;
import com.baidu.voice.assistant.textmode.fragment.ImagePreviewFragment;
import com.baidu.voice.assistant.textmode.fragment.SearchResultFragment;
import com.baidu.voice.assistant.textmode.holder.TextChatDXXImageHolder;
import com.baidu.voice.assistant.textmode.holder.TextChatDXXTextHolder;
import com.baidu.voice.assistant.ui.reminder.AlarmReminderManager;
import com.baidu.voice.assistant.ui.reminder.ReminderTimeUtils;
import com.baidu.voice.assistant.ui.HomeFragment.UiState;
import org.robolectric.shadows.ShadowToast;
import com.baidu.voice.assistant.structure.fragment.WebLandingFragment;
import com.baidu.voice.assistant.ui.weather.CitySelectFragment;
import com.baidu.voice.assistant.ui.weather.SearchResultJSInterface;
import com.baidu.voice.assistant.ui.webview.HalfWebView;
import com.baidu.voice.assistant.ui.webview.HalfWebViewLayout;
import java.time.LocalDate;
import java.time.ZoneId;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class TextModeTest {

    /** Home as the login success shows it (the shared login step is not on main yet). */
    static MainActivity home() {
        App.agreePrivacy();
        DefaultSharedPrefsWrapper.getInstance().putString("key_chat_supportinfo", "[]");
        DefaultSharedPrefsWrapper.getInstance().putString("key_chat_opposeinfo", "[]");
        try {
            WorkManager.initialize(RuntimeEnvironment.getApplication(), new Configuration.Builder().build());
        } catch (IllegalStateException e) {
            // set up already in this JVM
        }
        ActivityController<SplashActivity> splash = App.launch();
        MainActivity main = App.follow(splash.get(), MainActivity.class).get();
        main.showHomeView();
        App.idleUntil(() -> main.getCurrentDisplayFragment() instanceof HostFragment && home(main) != null && home(main).isResumed());
        return main;
    }

    static HomeFragment home(MainActivity main) {
        return ((HostFragment) main.getCurrentDisplayFragment()).getHomeFragment();
    }

    static void tap(View v) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    static TextModeFragment textMode(MainActivity main) {
        Fragment f = main.getCurrentDisplayFragment();
        return f instanceof TextModeFragment ? (TextModeFragment) f : null;
    }

    /**
     * Opens text mode as the mini-program float does: the Main.TxtMode intent, which MainActivity takes, reaches
     * Home's intent handling (MainActivity's new-intent route finds Home once the shell's Home lookup is on main).
     */
    static TextModeFragment openFromIntent(MainActivity main) {
        Intent intent = new Intent("duxiaoxiao.intent.action.Main.TxtMode").setPackage(main.getPackageName());
        assertEquals(MainActivity.class.getName(), main.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        home(main).handleIntent(intent);
        App.idleUntil(() -> textMode(main) != null && textMode(main).getView() != null);
        return textMode(main);
    }

    /** Opens text mode from Home's chat-mode picker. */
    static TextModeFragment openTextMode(MainActivity main) {
        HomeFragment home = home(main);
        home.getRootView().findViewById(R.id.iv_chat).performClick();
        tap(home.getChatPopupWindow().getContentView().findViewById(R.id.ll_edit_chat));
        App.idleUntil(() -> textMode(main) != null);
        return textMode(main);
    }

    /** Types the words into text mode's input box and taps send. */
    static void send(TextModeFragment tm, String words) {
        send(tm.getRootView(), words);
    }

    /** Types the words into the input box under root and taps send. */
    static void send(View root, String words) {
        View box = root.findViewById(R.id.ui_input_box) != null ? root.findViewById(R.id.ui_input_box) : root.findViewById(R.id.view_input_box);
        ((EditText) box.findViewById(R.id.search_input_edit)).setText(words);
        tap(box.findViewById(R.id.iv_send));
    }

    static <T extends Fragment> T child(TextModeFragment tm, Class<T> type) {
        for (Fragment f : tm.getChildFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        return null;
    }

    /** The texts a user sees under the view, one a line. */
    static String shown(View v) {
        StringBuilder sb = new StringBuilder();
        collect(v, sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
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
            RecyclerView.ViewHolder holder = adapter.createViewHolder(rv, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            sb.append(holder.getClass().getSimpleName()).append(": ").append(shown(holder.itemView).replace('\n', '|')).append('\n');
        }
        return sb.toString();
    }

    static TextChatFragment chatShowing(TextModeFragment tm, String text) {
        TextChatHistoryTest.await(() -> child(tm, TextChatFragment.class) != null && child(tm, TextChatFragment.class).getView() != null
                && bubbles(child(tm, TextChatFragment.class)).contains(text));
        return child(tm, TextChatFragment.class);
    }

    /** The bound holder of the last item of the given kind, scrolled into the list. */
    static <T extends RecyclerView.ViewHolder> T holder(TextChatFragment chat, Class<T> type) {
        RecyclerView rv = chat.requireView().findViewById(R.id.rv_chat);
        RecyclerView.Adapter adapter = rv.getAdapter();
        for (int i = adapter.getItemCount() - 1; i >= 0; i--) {
            RecyclerView.ViewHolder h = adapter.createViewHolder(rv, adapter.getItemViewType(i));
            if (!type.isInstance(h)) continue;
            rv.scrollToPosition(i);
            final int pos = i;
            App.idleUntil(() -> rv.findViewHolderForAdapterPosition(pos) != null);
            return type.cast(rv.findViewHolderForAdapterPosition(pos));
        }
        throw new AssertionError("no " + type.getSimpleName() + " in " + bubbles(chat));
    }

    static PopupWindow popup(int viewId) {
        App.idleUntil(() -> {
            PopupWindow w = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return w != null && w.isShowing() && w.getContentView().findViewById(viewId) != null;
        });
        return org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void opensFromThePickerAndTheTxtModeIntentAndClosesBackToHome() {
        MainActivity main = home();
        TextModeFragment tm = openTextMode(main);
        tm.getRootView().findViewById(R.id.tv_text_mode_voice).performClick();
        App.idleUntil(() -> main.getCurrentDisplayFragment() instanceof HostFragment);
        assertTrue(openFromIntent(main) != tm);
    }

    @Test
    public void typedMessageShowsAsUserBubbleAndTheAnswerAsAssistantBubbles() {
        TextModeFragment tm = openTextMode(home());
        TextChatFragment chat = chatShowing(tm, "TextChatDXXTextHolder: 你好呀");
        send(chat.requireView(), "1加2");
        chatShowing(tm, "TextChatUserHolder: 1加2|\nTextChatDXXTextHolder: 1加2等于3|");
        send(chat.requireView(), "给我唱歌");
        chatShowing(tm, "TextChatUserHolder: 给我唱歌|\nTextChatDXXVoiceHolder:");
        send(chat.requireView(), "看看图片");
        chatShowing(tm, "TextChatUserHolder: 看看图片|\nTextChatDXXImageHolder: 给你看张图|");
        send(chat.requireView(), "语音聊天");
        chatShowing(tm, "TextChatUserHolder: 语音聊天|\nTextChatDXXJumpHolder: 要现在进入吗？|不用了|好的|");
    }

    @Test
    public void blankInputIsNotSentAndAFailedRequestShowsTheError() {
        MainActivity main = home();
        TextModeFragment tm = openFromIntent(main);
        send(tm, "  \n ");
        long later = SystemClock.uptimeMillis() + 1000;
        App.idleUntil(() -> SystemClock.uptimeMillis() > later);
        assertTrue(tm.getChildFragmentManager().getFragments().isEmpty());

        System.setProperty("assistant.server", "http://127.0.0.1:1");
        send(tm, "你好");
        App.idleUntil(() -> ShadowToast.getLatestToast() != null && ShadowToast.getLatestToast().getView() != null
                && shown(ShadowToast.getLatestToast().getView()).contains(main.getString(R.string.text_mode_request_failed)));
        App.server();
        assertTrue(tm.getChildFragmentManager().getFragments().isEmpty());
    }

    @Test
    public void directiveAsksFirstAndHomeEntersVoiceChat() {
        MainActivity main = home();
        TextModeFragment tm = openFromIntent(main);
        send(tm, "语音聊天");
        PopupWindow ask = popup(R.id.btn_confirm);
        ask.getContentView().findViewById(R.id.btn_cancel).performClick();
        App.idleUntil(() -> !ask.isShowing());
        assertTrue(textMode(main) == tm);

        send(tm, "语音聊天");
        popup(R.id.btn_confirm).getContentView().findViewById(R.id.btn_confirm).performClick();
        App.idleUntil(() -> textMode(main) == null);
        HomeFragment home = home(main);
        App.idleUntil(() -> home.getUiState() == UiState.TOPIC_CHAT);
    }

    @Test
    public void imageBubbleOpensPreviewAndLongPressOffersReplay() {
        MainActivity main = home();
        TextModeFragment tm = openTextMode(main);
        TextChatFragment chat = chatShowing(tm, "你好呀");
        TextChatDXXTextHolder text = holder(chat, TextChatDXXTextHolder.class);
        text.itemView.findViewById(R.id.tv_content).performLongClick();
        popup(R.id.tv_voice_play);
        tap(org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_voice_play));
        App.idleUntil(() -> !org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());

        send(chat.requireView(), "看看图片");
        chatShowing(tm, "TextChatDXXImageHolder");
        holder(chat, TextChatDXXImageHolder.class).itemView.findViewById(R.id.sdv_image).performClick();
        App.idleUntil(() -> main.getCurrentDisplayFragment() instanceof ImagePreviewFragment);
    }

    /**
     * The card (ReminderConfirmView) saves the reminder when it closes; over text mode it closes at its first tick,
     * as Home is not on top.
     */
    @Test
    public void reminderAnswerSavesTheReminderThroughTheConfirmCard() {
        MainActivity main = home();
        TextModeFragment tm = openFromIntent(main);
        send(tm, "提醒我明天8点起床");
        long at = LocalDate.now().plusDays(1).atTime(8, 0).atZone(ZoneId.systemDefault()).toEpochSecond();
        String id = AlarmReminderManager.INSTANCE.getAlarmId(at, "明天8点起床", ReminderTimeUtils.INSTANCE.isTypeStringValid("remind"), 0);
        App.idleUntil(() -> AlarmReminderManager.INSTANCE.isAlarmExist(id));
    }
}
