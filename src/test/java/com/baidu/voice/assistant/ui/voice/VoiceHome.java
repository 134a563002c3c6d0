package com.baidu.voice.assistant.ui.voice;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;
import androidx.work.Configuration;
import androidx.work.WorkManager;

import com.baidu.android.app.account.BoxAccountPreference;
import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.speech.EventManager;
import com.baidu.tts.client.SpeechSynthesizer;
import com.baidu.voice.assistant.sdk.wakeup.VoiceWakeUpManager;
import com.baidu.voice.assistant.structure.ActivityStack;
import com.baidu.voice.assistant.testing.App;
import com.baidu.voice.assistant.ui.HomeFragment;
import com.baidu.voice.assistant.ui.MainActivity;
import com.baidu.voice.assistant.ui.guide.GuideManager;

import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

/** Voice tests' steps: a signed-in user starts the app from the launcher and waits for Home with its avatar model loaded. */
public final class VoiceHome {
    public static ActivityController<MainActivity> main;

    private VoiceHome() {
    }

    public static HomeFragment start() {
        Context context = ApplicationProvider.getApplicationContext();
        try {
            WorkManager.getInstance(context);
        } catch (IllegalStateException e) {
            WorkManager.initialize(context, new Configuration.Builder().setExecutor(Runnable::run).build());
        }
        // Engines and managers outlive a test: no heard text, nothing spoken, no wake listeners of earlier screens.
        EventManager.hearSpeech(null);
        SpeechSynthesizer.getInstance().stop();
        VoiceWakeUpManager.getInstance().mWakeUpCallbackList.clear();
        // Activities of earlier tests stay on the app's activity stack: the top one must be this start's.
        ActivityStack.ACTIVITIES.clear();
        // The guide flag's preference outlives a test; a start reads it from the server's settings (pages stay on Home).
        GuideManager.Companion.setGuideStatus(false);
        App.agreePrivacy();
        // The account the sign-in stand-in keeps after a login (until the shared login step lands).
        SapiAccount account = new SapiAccount();
        account.uid = "1001";
        account.bduss = "bduss1001";
        account.displayname = "tester";
        SapiAccountManager.getInstance().validate(account);
        BoxAccountPreference.setAccountStringPreference("BoxAccount_bduss", account.bduss);
        BoxAccountPreference.setAccountStringPreference("BoxAccount_uid", account.uid);
        BoxAccountPreference.setAccountStringPreference("BoxAccount_displayname", account.displayname);
        // The user named the assistant in the first-run guide, so Home is past its guide.
        get("/api/upsettings?name=" + "xiaoxiao");
        main = App.follow(App.launch().get(), MainActivity.class);
        await(() -> HomeFragment.Companion.getHomeFragment() != null && HomeFragment.Companion.getHomeFragment().isLoadModel());
        return HomeFragment.Companion.getHomeFragment();
    }

    /** A request to the server replacement as the signed-in user's app sends it. */
    public static String get(String pathAndQuery) {
        try {
            URLConnection connection = new URL(App.server().baseUrl() + pathAndQuery).openConnection();
            connection.setRequestProperty("Cookie", "BDUSS=bduss1001");
            try (InputStream in = connection.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** App.idleUntil with more time: the shared machine is slow. */
    public static void await(BooleanSupplier condition) {
        for (int i = 0; ; i++) {
            try {
                App.idleUntil(condition);
                return;
            } catch (AssertionError e) {
                if (i == 5) throw e;
            }
        }
    }
}
