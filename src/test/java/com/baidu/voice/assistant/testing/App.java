package com.baidu.voice.assistant.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.baidu.searchbox.config.DefaultSharedPrefsWrapper;
import com.baidu.voice.assistant.server.LocalServer;
import com.baidu.voice.assistant.ui.SplashActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Steps tests compose: the local server, the start as Android runs it, and waiting on the main looper. */
public final class App {
    private static LocalServer server;

    private App() {
    }

    /** Starts the server replacement once per JVM and points the app's server setting at it. */
    public static synchronized LocalServer server() {
        if (server == null) {
            try {
                server = LocalServer.start(0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        System.setProperty("assistant.server", server.baseUrl());
        return server;
    }

    /** Agrees to the privacy popup as a returning user has. */
    public static void agreePrivacy() {
        DefaultSharedPrefsWrapper.getInstance().putBoolean("is_agreed_privacy_agreement", true);
    }

    /** Starts the launcher activity with the launcher intent. */
    public static ActivityController<SplashActivity> launch() {
        server();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        return Robolectric.buildActivity(SplashActivity.class, intent).setup();
    }

    /** Opens a scheme URL as another app would, through the activity that declares the scheme. */
    public static <T extends Activity> ActivityController<T> open(Class<T> activity, String url) {
        server();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        return Robolectric.buildActivity(activity, intent).setup();
    }

    /** Starts the activity the given one started last, with the same intent. */
    public static <T extends Activity> ActivityController<T> follow(Activity from, Class<T> next) {
        Intent started = shadowOf(from).getNextStartedActivity();
        if (started == null || !next.getName().equals(started.getComponent().getClassName())) {
            throw new AssertionError("expected " + next.getName() + " to be started, got " + started);
        }
        return Robolectric.buildActivity(next, started).setup();
    }

    /** Runs the main looper (its clock moving 100 ms a step) and waits for background work until the condition holds (at most ten seconds). */
    public static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not reached");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
