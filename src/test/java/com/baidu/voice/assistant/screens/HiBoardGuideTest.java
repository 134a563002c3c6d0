package com.baidu.voice.assistant.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.searchbox.config.DefaultSharedPrefsWrapper;
import com.baidu.voice.assistant.hiboard.guide.HiBoardGuider;
import com.baidu.voice.assistant.hiboard.widgets.HiBoardPagerTitleView;
import com.baidu.voice.assistant.hiboard.widgets.LoadModelProgressView;
import com.baidu.voice.assistant.testing.App;
import com.baidu.voice.assistant.ui.MainActivity;
import com.baidu.voice.assistant.ui.SplashActivity;
import com.baidu.voice.assistant.ui.guide.GuideManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Hi-board guide: the two tab steps show one after the other, each closed by a tap, and never again once done. */
@RunWith(RobolectricTestRunner.class)
public class HiBoardGuideTest {
    @Test
    public void tabGuideShowsOnce() {
        App.agreePrivacy();
        DefaultSharedPrefsWrapper.getInstance().putBoolean("hi_board_sp_key_guide_tab_finished", false);
        SplashActivity splash = App.launch().get();
        App.idleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        MainActivity main = App.follow(splash, MainActivity.class).get();
        FrameLayout overlay = new FrameLayout(main);
        HiBoardPagerTitleView board = new HiBoardPagerTitleView(main);
        HiBoardPagerTitleView home = new HiBoardPagerTitleView(main);
        overlay.addView(board);
        overlay.addView(home);
        main.addContentView(overlay, new FrameLayout.LayoutParams(-1, -1));
        GuideManager.Companion.setGuideStatus(false);
        HiBoardGuider guider = new HiBoardGuider(main, overlay, new TextView(main), new LoadModelProgressView(main, null, 0), board, home);

        guider.startGuide();
        assertEquals(3, overlay.getChildCount());
        overlay.getChildAt(2).performClick();
        assertEquals("step 3 follows step 2", 3, overlay.getChildCount());
        overlay.getChildAt(2).performClick();
        assertTrue(DefaultSharedPrefsWrapper.getInstance().getBoolean("hi_board_sp_key_guide_tab_finished", false));

        int shown = overlay.getChildCount();
        guider.startGuide();
        assertEquals(shown, overlay.getChildCount());
    }
}
