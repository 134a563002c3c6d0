package com.baidu.voice.assistant.ui.decoration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.work.Configuration;
import androidx.work.WorkManager;

import com.baidu.searchbox.config.DefaultSharedPrefsWrapper;
import com.baidu.voice.assistant.R;
import com.baidu.voice.assistant.host.HostFragment;
import com.baidu.voice.assistant.structure.ActivityStack;
import com.baidu.voice.assistant.structure.DuIntent;
import com.baidu.voice.assistant.structure.DuRouter;
import com.baidu.voice.assistant.testing.App;
import com.baidu.voice.assistant.ui.MainActivity;
import com.baidu.voice.assistant.ui.decoration.compose.HomeCommonPopupWindow;
import com.baidu.voice.assistant.ui.decoration.controler.DepotDressDataManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

/** House and dress decoration, opened from Home the way the menu and the house/dress routes open it. */
@RunWith(RobolectricTestRunner.class)
public class DecorationTest {
    /** Home as the login success shows it (until the shared login step is on main). */
    static MainActivity home() {
        App.agreePrivacy();
        try {
            WorkManager.initialize(RuntimeEnvironment.getApplication(), new Configuration.Builder().build());
        } catch (IllegalStateException e) {
            // already set up in this JVM
        }
        MainActivity main = App.follow(App.launch().get(), MainActivity.class).get();
        main.showHomeView();
        App.idleUntil(() -> main.getCurrentDisplayFragment() instanceof HostFragment
                && ((HostFragment) main.getCurrentDisplayFragment()).getHomeFragment() != null
                && ((HostFragment) main.getCurrentDisplayFragment()).getHomeFragment().isResumed());
        return main;
    }

    /** Opens the page as the menu's delayed entry does (MenuPopupWindow.enterDecotation/enterDress) and waits for the depot. */
    static DecorationFragment open(MainActivity main, String page) {
        DuIntent intent = DecorationFragment.Companion.buildIntent();
        intent.getArguments().putString("which_click", page);
        try {
            // Animations off, as in the system's developer options: the depot's breathing icons repeat without end.
            android.animation.ValueAnimator.class.getMethod("setDurationScale", float.class).invoke(null, 0f);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        DuRouter.open(main, intent);
        waitFor(() -> main.getCurrentDisplayFragment() instanceof DecorationFragment);
        DecorationFragment f = (DecorationFragment) main.getCurrentDisplayFragment();
        waitFor(() -> f.decorationView.getViewPagerAdapter() != null && item(f, 0) != null);
        return f;
    }

    /** Runs the main looper without moving its clock (the depot's breathing animations never end) until the condition holds. */
    static void waitFor(java.util.function.BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not reached");
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The depot item at a position of the current tab. */
    static View item(DecorationFragment f, int pos) {
        ViewPager pager = f.decorationView.findViewById(R.id.decoration_list_view);
        View page = pager.getChildCount() == 0 ? null : pager.getChildAt(pager.getCurrentItem());
        RecyclerView list = page == null ? null : page.findViewById(R.id.decoration_list_recycler);
        RecyclerView.ViewHolder h = list == null ? null : list.findViewHolderForAdapterPosition(pos);
        return h == null ? null : h.itemView;
    }

    static String toast() {
        Toast t = ShadowToast.getLatestToast();
        return t == null ? null : ((TextView) t.getView().findViewById(R.id.tv_toast_center_text_single_line)).getText().toString();
    }

    /** The user buys one more of an item in the mall (the server's /store/buy). */
    static void buy(int resId) {
        try (java.io.InputStream in = new java.net.URL(App.server().baseUrl() + "/store/buy?resId=" + resId).openStream()) {
            in.readAllBytes();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static PopupWindow popup() {
        return org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void houseDepotListsItemsAndPlacesOne() {
        DecorationFragment f = open(home(), "house");
        LinearLayout titles = f.decorationView.findViewById(R.id.decoration_title_container);
        assertEquals(DepotDressDataManager.Companion.get().getTitleInfoList("house").size(), titles.getChildCount());
        item(f, 0).performClick();
        assertEquals("121", DepotDressDataManager.Companion.get().getCurrRewardId());
        assertEquals("布艺沙发", toast());
    }

    @Test
    public void manualItemOpensComposeWithEnoughMaterials() {
        DecorationFragment f = open(home(), "house");
        item(f, 1).performClick();
        HomeCommonPopupWindow compose = f.decorationView.getHomeCommonPopupWindow();
        assertTrue(compose.isShowing());
        assertEquals(HomeCommonPopupWindow.ComposeStatus.ALLOW_COMPOSE, compose.getComposeStatus());
        compose.getContentView().findViewById(R.id.fl_compose_status).performClick();
        assertEquals(HomeCommonPopupWindow.ComposeStatus.COMPOSEING, compose.getComposeStatus());
    }
}
