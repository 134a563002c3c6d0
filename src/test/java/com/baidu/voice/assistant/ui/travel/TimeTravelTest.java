package com.baidu.voice.assistant.ui.travel;

import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.baidu.voice.assistant.R;
import com.baidu.voice.assistant.sdk.tts.ModelSceneManager;
import com.baidu.voice.assistant.structure.DuIntent;
import com.baidu.voice.assistant.testing.App;
import com.baidu.voice.assistant.ui.mall.MallFragment;
import com.baidu.voice.assistant.ui.MainActivity;
import com.baidu.voice.assistant.ui.travel.loading.TimeTravelStartManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Time travel: the page and the suitcase as the program opens them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class TimeTravelTest {

    /**
     * The launcher start up to MainActivity; with Home still to come in the shared steps, the page Home's route
     * opens (its own DuIntent) stands where Home would be.
     */
    static ActivityController<MainActivity> open(DuIntent page) {
        ShadowChoreographer.setPaused(true);
        App.agreePrivacy();
        ActivityController<MainActivity> main = App.follow(App.launch().get(), MainActivity.class);
        main.get().popFragmentBackStackByTag("HostActivity::LoginFragment");
        // What Home sets up before it opens a page: the avatar's scene data.
        ModelSceneManager.INSTANCE.initModelDataInfos(main.get().getApplicationContext());
        Bundle host = new Bundle();
        host.putString("assistant:parent_fragment:host", page.getClassName());
        host.putBoolean("assistant:parent_fragment:force_initialize", true);
        host.putBundle("assistant:parent_fragment:extra_bundle", page.getArguments());
        main.get().startHostFragment(new DuIntent(MainActivity.class, host));
        return main;
    }

    /** Lays the window out at the screen's size (lists only hold their rows once laid out). */
    static void layout(android.app.Activity activity) {
        View root = activity.getWindow().getDecorView();
        android.util.DisplayMetrics size = activity.getResources().getDisplayMetrics();
        root.measure(View.MeasureSpec.makeMeasureSpec(size.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(size.heightPixels, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, size.widthPixels, size.heightPixels);
    }

    /** The first shown view with the given text. */
    static View text(View root, String text) {
        if (root.isShown() && root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = text(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The main looper frame by frame (the scene's loading bar acts on single frames) until the condition holds. */
    static void frames(BooleanSupplier condition) {
        for (int i = 0; i < 3000 && !condition.getAsBoolean(); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            if (i % 50 == 0) {
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        assertTrue("condition not reached", condition.getAsBoolean());
    }

    static <T extends Fragment> T find(FragmentActivity activity, Class<T> type) {
        return find(activity.getSupportFragmentManager().getFragments(), type);
    }

    private static <T extends Fragment> T find(List<Fragment> list, Class<T> type) {
        for (Fragment f : list) {
            if (type.isInstance(f)) return type.cast(f);
            if (f.isAdded()) {
                T child = find(f.getChildFragmentManager().getFragments(), type);
                if (child != null) return child;
            }
        }
        return null;
    }

    /** The main looper frame by frame for the given time. */
    static void idle(long millis) {
        for (long t = 0; t < millis; t += 16) Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
    }

    /** A press and release on the view, as a finger gives it. */
    static void tap(View view) {
        long now = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, 1, 1, 0));
        idle(600);
    }

    /** A click on the view or the nearest one above it that takes clicks. */
    static void click(View view) {
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        view.performClick();
    }

    /** The row of the list that shows the text. */
    static View row(View root, String text) {
        View v = text(root, text);
        while (v != null && !(v.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) v = (View) v.getParent();
        return v;
    }

    static SuitcaseFragment suitcase(ActivityController<MainActivity> main) {
        frames(() -> find(main.get(), SuitcaseFragment.class) != null);
        SuitcaseFragment suitcase = find(main.get(), SuitcaseFragment.class);
        frames(() -> {
            layout(main.get());
            return text(suitcase.getView(), "饭团") != null;
        });
        idle(3000);
        return suitcase;
    }

    /** The travel state the server holds. */
    static String status() {
        try (java.io.InputStream in = new java.net.URL(App.server().baseUrl() + "/travel/fetchstatus").openStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Packing the suitcase: a new user's food goes in and the trip sets out on the server. */
    @Test
    public void packFoodAndSetOut() {
        ActivityController<MainActivity> main = open(SuitcaseFragment.Companion.buildIntent("go_travel", false, false));
        SuitcaseFragment suitcase = suitcase(main);
        tap(row(suitcase.getView(), "饭团"));
        TextView power = suitcase.getView().findViewById(R.id.tv_power);
        frames(() -> !"0".contentEquals(power.getText()));
        tap(suitcase.getView().findViewById(R.id.rl_start_travel));
        frames(() -> status().contains("\"travel_status\":2"));
    }

    /** Setting out with nothing packed asks first; a category with nothing in the depot leads to the mall. */
    @Test
    public void emptySuitcaseAsksFirstAndEmptyCategoryLeadsToMall() {
        ActivityController<MainActivity> main = open(SuitcaseFragment.Companion.buildIntent("go_travel", false, false));
        SuitcaseFragment suitcase = suitcase(main);
        tap(suitcase.getView().findViewById(R.id.rl_start_travel));
        frames(() -> text(suitcase.getView(), main.get().getString(R.string.travel_suitcase_null)) != null);

        click(text(suitcase.getView(), "装扮"));
        String buy = main.get().getString(R.string.travel_buy);
        frames(() -> {
            layout(main.get());
            return text(suitcase.getView(), buy) != null;
        });
        click(text(suitcase.getView(), buy));
        frames(() -> find(main.get(), MallFragment.class) != null);
    }

    /** Time travel opened with no scene on the phone and none offered by the server: the loading view says so. */
    @Test
    public void timeTravelWithoutSceneShowsDownloadFailed() {
        TimeTravelStartManager.INSTANCE.setLoadModelState(TimeTravelStartManager.ModelState.INIT);
        TimeTravelStartManager.INSTANCE.getModelUpdateManager().setAssistantModelDir(null);
        ActivityController<MainActivity> main = open(TimeTravelFragment.Companion.buildIntent("test"));
        String failed = main.get().getString(R.string.travel_loading_download_failed);
        frames(() -> {
            layout(main.get());
            return text(main.get().getWindow().getDecorView(), failed) != null;
        });
    }

    /** The travel record (H5) loads from the server; the rank button plays the page's exit and its bridge opens the rank page. */
    @Test
    public void travelRecordOpensRankThroughItsBridge() throws Exception {
        ActivityController<MainActivity> main = open(TravelRecordFragment.Companion.buildIntent());
        frames(() -> find(main.get(), TravelRecordFragment.class) != null);
        View root = find(main.get(), TravelRecordFragment.class).getView();
        android.webkit.WebView page = ((TimeTravelBaseWebView) root.findViewById(R.id.travel_record_webView)).getCurrentWebView().getInnerWebView();
        frames(() -> Shadows.shadowOf(page).getLastLoadedUrl() != null);
        assertTrue(Shadows.shadowOf(page).getLastLoadedUrl(), Shadows.shadowOf(page).getLastLoadedUrl().startsWith(App.server().baseUrl()));
        idle(1000);

        tap(root.findViewById(R.id.iv_rank_enter));
        Object bridge = Shadows.shadowOf(page).getJavascriptInterface("recordjs");
        bridge.getClass().getMethod("quitRecordFinish").invoke(bridge);
        frames(() -> find(main.get(), TravelRankFragment.class) != null);
    }

    /** The first trip's suitcase guides the packing, starting with the energy tab; back does not leave the guide. */
    @Test
    public void firstSuitcaseShowsPowerGuide() {
        ActivityController<MainActivity> main = open(SuitcaseFragment.Companion.buildIntent("go_travel", true, false));
        frames(() -> find(main.get(), SuitcaseFragment.class) != null);
        SuitcaseFragment suitcase = find(main.get(), SuitcaseFragment.class);
        String guide = main.get().getString(R.string.travel_guide_suitcase_power);
        frames(() -> {
            layout(main.get());
            return text(main.get().getWindow().getDecorView(), guide) != null;
        });
        assertTrue(suitcase.onBackPressedCompat());
        idle(1000);
        assertTrue(suitcase.isAdded());
    }
}
