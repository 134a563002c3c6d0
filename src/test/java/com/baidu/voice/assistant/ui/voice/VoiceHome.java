package com.baidu.voice.assistant.ui.voice;

import android.content.Intent;

import com.baidu.speech.EventManager;
import com.baidu.voice.assistant.testing.App;
import com.baidu.voice.assistant.ui.HomeFragment;
import com.baidu.voice.assistant.ui.MainActivity;
import com.baidu.voice.assistant.ui.SplashActivity;
import com.baidu.voice.assistant.ui.guide.GuideManager;
import com.baidu.voice.assistant.ui.settings.PreferenceManager;

import org.robolectric.Robolectric;

import java.util.concurrent.atomic.AtomicBoolean;

/** Voice tests' start: Home of a returning user who has named the assistant (past the first-run guide, so the mic and greeting are on). */
public final class VoiceHome {
    private VoiceHome() {
    }

    public static MainActivity start() {
        // The speech engine outlives a test: no text left to hear from an earlier one.
        EventManager.hearSpeech(null);
        MainActivity first = App.home();
        // The name the guide's register step uploads.
        AtomicBoolean named = new AtomicBoolean();
        PreferenceManager settings = new PreferenceManager(first);
        settings.uploadData(settings.getACT_ILLEGAL_NAME(), settings.getKEY_NAME(), "xiaoxiao", false, new PreferenceManager.UploadCallBack() {
            @Override
            public void onSuccess(boolean check, String response) {
                named.set(true);
            }

            @Override
            public void onFail(Exception e) {
            }
        }, false);
        App.idleUntil(named::get);
        // The user comes back later: the app starts again from its launcher, still signed in.
        first.finish();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        MainActivity main = App.follow(Robolectric.buildActivity(SplashActivity.class, launcher).setup().get(), MainActivity.class).get();
        App.idleUntil(() -> GuideManager.Companion.getGuideStatus() && main.isHomeDisplayed()
                && (main.getColdStartLoadingView() == null || main.getColdStartLoadingView().getParent() == null));
        return main;
    }

    public static HomeFragment home() {
        return HomeFragment.Companion.getHomeFragment();
    }
}
