package com.baidu.voice.assistant.testing;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;
import androidx.work.Configuration;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.baidu.android.app.account.BoxSapiAccountManager;
import com.baidu.pyramid.runtime.service.ServiceManager;
import com.baidu.searchbox.account.BoxAccountManager;
import com.baidu.searchbox.config.DefaultSharedPrefsWrapper;
import com.baidu.voice.assistant.R;
import com.baidu.voice.assistant.permission.InvisibleFragment;
import com.baidu.voice.assistant.server.LocalServer;
import com.baidu.voice.assistant.sdk.tts.TtsManager;
import com.baidu.voice.assistant.structure.ActivityStack;
import com.baidu.voice.assistant.ui.MainActivity;
import com.baidu.voice.assistant.ui.SplashActivity;
import com.baidu.voice.assistant.ui.guide.GuideManager;
import com.baidu.voice.assistant.ui.login.LoginFragment;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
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

    /** The server, a signed-out device, and the work library that Android starts from the merged manifest's provider. */
    public static void start() {
        server();
        // The account manager, the activity stack and the guide's done flag (kept in the first application's preferences)
        // outlive Robolectric's application between tests: all start empty, as on a new device.
        ((BoxSapiAccountManager) ServiceManager.getService(BoxAccountManager.SERVICE_REFERENCE)).getLocalSession().setSesstion(null);
        ActivityStack.ACTIVITIES.clear();
        GuideManager.Companion.setGuideStatus(false);
        Configuration work = new Configuration.Builder().setExecutor(Runnable::run).build();
        WorkManagerImpl.setDelegate(new WorkManagerImpl(ApplicationProvider.getApplicationContext(), work,
                new WorkManagerTaskExecutor(work.getTaskExecutor()), true));
    }

    /** Starts the launcher activity with the launcher intent. */
    public static ActivityController<SplashActivity> launch() {
        start();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        return Robolectric.buildActivity(SplashActivity.class, intent).setup();
    }

    /** The privacy popup SplashActivity shows a new user, once it shows. */
    public static View privacyPopup() {
        Application app = ApplicationProvider.getApplicationContext();
        idleUntil(() -> shadowOf(app).getLatestPopupWindow() != null && shadowOf(app).getLatestPopupWindow().isShowing());
        return shadowOf(app).getLatestPopupWindow().getContentView();
    }

    /** Starts from the launcher as a new user: taps 同意 on the privacy popup, allows the storage permission asked next; answers the MainActivity the splash starts. */
    public static MainActivity agreeAtFirstStart() {
        SplashActivity splash = launch().get();
        privacyPopup().findViewById(R.id.tv_agreement_agree).performClick();
        // The system's permission dialog answers "allow".
        shadowOf(splash.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ((InvisibleFragment) splash.getSupportFragmentManager().findFragmentByTag("PermissionXInvisibleFragment"))
                .onRequestPermissionsResult(0x1000, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        new int[]{PackageManager.PERMISSION_GRANTED});
        idleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        return follow(splash, MainActivity.class).get();
    }

    /** Opens a scheme URL as another app would, through the activity that declares the scheme. */
    public static <T extends Activity> ActivityController<T> open(Class<T> activity, String url) {
        start();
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

    /** Runs the main looper (its clock moving 100 ms a step) and waits for background work until the condition holds (at most thirty seconds). */
    public static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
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

    /** A finger down and up on the view (for views that act on touches, not clicks). */
    public static void tap(View v) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    /** Logs in on the login screen MainActivity shows: ticks the agreement, opens the SMS login, enters the code it sends. */
    public static void login(MainActivity main, String phone) {
        idleUntil(() -> main.getCurrentDisplayFragment() instanceof LoginFragment);
        LoginFragment login = (LoginFragment) main.getCurrentDisplayFragment();
        login.rootView.findViewById(R.id.iv_agreement_checkbox).performClick();
        login.rootView.findViewById(R.id.tv_baidu_login).performClick();
        idleUntil(() -> login.getChildFragmentManager().findFragmentByTag("HalfScreenLoginView") != null);
        Fragment sheet = login.getChildFragmentManager().findFragmentByTag("HalfScreenLoginView");
        View view = sheet.requireView();
        ((EditText) view.findViewById(R.id.phone)).setText(phone);
        view.findViewById(R.id.sapi_sms_get_code).performClick();
        ((EditText) view.findViewById(R.id.sapi_sms_code)).setText(ShadowToast.getTextOfLatestToast().replaceAll("\\D", ""));
        view.findViewById(R.id.sapi_sms_login).performClick();
        idleUntil(() -> !(main.getCurrentDisplayFragment() instanceof LoginFragment));
    }

    /** Starts the app from its launcher, logs in and waits for Home and the avatar model; answers the MainActivity. */
    public static MainActivity home() {
        return home(null);
    }

    /** As home(), or, given a scheme URL, started by another app with that URL (its screen opens once the cold start has ended). */
    public static MainActivity home(String url) {
        agreePrivacy();
        return home(url == null ? follow(launch().get(), MainActivity.class).get() : open(MainActivity.class, url).get(), url);
    }

    /** Logs in on the started MainActivity and waits for Home and the avatar model (given the scheme URL it was started with, for the cold start's end). */
    public static MainActivity home(MainActivity main, String url) {
        login(main, "13800000000");
        idleUntil(() -> (url != null || main.isHomeDisplayed()) && (main.getColdStartLoadingView() == null
                || main.getColdStartLoadingView().getParent() == null));
        return main;
    }

    /** What TtsManager starts to speak from now on. */
    public static List<String> spoken() {
        List<String> spoken = new CopyOnWriteArrayList<>();
        TtsManager.getInstance().addTtsSubListener(new TtsManager.TtsSubListener() {
            @Override
            public void onSpeechStart(String text) {
                spoken.add(text);
            }
        });
        return spoken;
    }

    /** The first view of the given type under root (root included), else null. */
    public static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The first text view under root (root included) that shows the given text, else null. */
    public static View find(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
