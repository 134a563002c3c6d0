package com.baidu.voice.assistant.social;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.work.Configuration;
import androidx.work.WorkManager;

import com.baidu.android.app.account.BoxAccountPreference;
import com.baidu.android.imsdk.BIMManager;
import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.android.imsdk.chatmessage.messages.ChatMsg;
import com.baidu.android.imsdk.chatmessage.messages.TextMsg;
import com.baidu.voice.assistant.structure.ActivityStack;
import com.baidu.voice.assistant.structure.router.DuScheme;
import com.baidu.voice.assistant.testing.App;
import com.baidu.voice.assistant.ui.HomeFragment;
import com.baidu.voice.assistant.ui.MainActivity;
import com.baidu.voice.assistant.ui.SplashActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

/** Steps of the social part's tests: Home for a returning (signed-in) user, routes, and finding what shows. */
final class Social {
    private Social() {
    }

    /** Sets up the server, the privacy consent and WorkManager (its initializer provider is not in the manifest). */
    static void server() {
        BoxAccountPreference.preference = null; // the account preferences of an earlier test's application
        App.server();
        App.agreePrivacy();
        try {
            WorkManager.initialize(RuntimeEnvironment.getApplication(), new Configuration.Builder().build());
        } catch (IllegalStateException e) {
            // set up already in this JVM
        }
    }

    /**
     * Runs frames at the simulated clock's vsync, for screens with a loading ring (EmptyView, PageLoadingView). Unpaused,
     * each frame request moves the clock and runs the next frame at once; Robolectric caps endless repeat counts, but the
     * ring's indeterminate animation restarts itself on its end, so an idle step would never end.
     */
    static void ringFrames() {
        ShadowChoreographer.setPaused(true);
    }

    /** The controllers of the launcher activity and of the MainActivity that home() started last. */
    static ActivityController<SplashActivity> splash;

    static ActivityController<MainActivity> controller;

    /** Signs a user in on this device, with an account of its own on the server (new each call). */
    static void signIn() {
        String user = Long.toString(System.nanoTime());
        BoxAccountPreference.setAccountStringPreference("BoxAccount_bduss", "social" + user);
        BoxAccountPreference.setAccountStringPreference("BoxAccount_uid", user);
        SapiAccount account = new SapiAccount();
        account.uid = user;
        account.bduss = "social" + user;
        SapiAccountManager.getInstance().validate(account);
    }

    /** Starts the app from its launcher, signs in as the login screen's success does, and waits for Home. */
    static MainActivity home() {
        server();
        splash = App.launch();
        controller = App.follow(splash.get(), MainActivity.class);
        MainActivity main = controller.get();
        signIn();
        main.showHomeView();
        App.idleUntil(() -> main.isHomeDisplayed() && HomeFragment.Companion.getHomeFragment().isResumed());
        return main;
    }

    /** Opens a route of the app's scheme (duxiaoxiaoapp://router/...) as its router does. */
    static void route(String path) {
        DuScheme.Companion.dispatchScheme("duxiaoxiaoapp://router/" + path);
    }

    /** Waits until the top fragment is of the given class and answers it. */
    static <T extends Fragment> T top(Class<T> type) {
        App.idleUntil(() -> type.isInstance(ActivityStack.getTopFragment()));
        return type.cast(ActivityStack.getTopFragment());
    }

    /** Lays out the window of the view as a phone screen would (its own layout passes do not run here). */
    static void layout(View view) {
        View window = view.getRootView();
        if (!window.isLayoutRequested()) return;
        window.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        window.layout(0, 0, 1080, 1920);
    }

    /** The first visible text view under root whose text contains the given text, else null. */
    static TextView text(View root, String part) {
        layout(root);
        return textIn(root, part);
    }

    private static TextView textIn(View root, String part) {
        if (root instanceof TextView && root.isShown() && ((TextView) root).getText().toString().contains(part)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                TextView t = textIn(g.getChildAt(i), part);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** The text of the latest toast (the app's toasts show their text in a view of their own), else null. */
    static String toast() {
        android.widget.Toast toast = ShadowToast.getLatestToast();
        if (toast == null) return null;
        if (toast.getView() == null) return ShadowToast.getTextOfLatestToast();
        TextView text = App.find(toast.getView(), TextView.class);
        return text == null ? null : text.getText().toString();
    }

    /** Sends an IM message to the contacter as the IM service delivers it. */
    static void deliver(long contacter, String content) {
        ChatMsg msg = new TextMsg();
        msg.setContacter(contacter);
        msg.setMsgContent(content);
        BIMManager.deliverMessages(RuntimeEnvironment.getApplication(), Collections.singletonList(msg));
    }

    static String dump(View v, String ind) {
        StringBuilder sb = new StringBuilder(ind + v.getClass().getSimpleName() + (v.getVisibility() == 0 ? "" : " hidden")
                + (v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : "") + "\n");
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(dump(((ViewGroup) v).getChildAt(i), ind + " "));
        return sb.toString();
    }
}
