/*
 * Opens Home, switches to the board tab and finds the step 2 tip by its string resource. It checks
 * that the tip lies whole inside the screen width, sits below the tab and is centred on it. It
 * then taps through steps 2 and 3, checks the stored finished flag, and returns to the board to
 * confirm no MaskView shows.
 */
package com.baidu.voice.assistant.screens;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.View;

import com.baidu.searchbox.config.DefaultSharedPrefsWrapper;
import com.baidu.voice.assistant.R;
import com.baidu.voice.assistant.testing.App;
import com.baidu.voice.assistant.ui.MainActivity;
import com.baidu.voice.assistant.uikit.guide.MaskView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Hi-board guide: the two tab steps show one after the other under their tabs, each closed by a tap, and never again once done. */
@RunWith(RobolectricTestRunner.class)
public class HiBoardGuideTest {
    /**
     * The width of 360 dp at xxhdpi (3x) gives 1080 px, the bound used below, and native graphics
     * gives real measured sizes.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void tabGuideShowsOnce() {
        MainActivity main = App.home();
        View window = main.getWindow().getDecorView();
        View board = main.findViewById(R.id.host_fragment_tab_hiboard_id);
        board.performClick();

        // Step 2's bubble shows whole on the 1080 px wide screen, centred under the 简报 tab.
        View[] tip = new View[1];
        // The one-slot array lets the lambda hand out the found view, and a width above 0 means it
        // has been laid out.
        App.idleUntil(() -> (tip[0] = App.find(window, main.getString(R.string.hi_board_guide_info_2))) != null && tip[0].getWidth() > 0);
        int[] at = new int[2];
        tip[0].getLocationOnScreen(at);
        Rect tab = new Rect();
        board.getGlobalVisibleRect(tab);
        String where = at[0] + ".." + (at[0] + tip[0].getWidth()) + " under " + tab;
        assertTrue(where, at[0] >= 0 && at[0] + tip[0].getWidth() <= 1080 && at[1] >= tab.bottom);
        // Centre = left + width / 2, with integer division. For example, left 400 and width 281
        // give 540, so the tolerance is 1 px.
        assertTrue(where, Math.abs(at[0] + tip[0].getWidth() / 2 - tab.centerX()) <= 1);

        ((View) tip[0].getParent()).performClick();
        View step3 = App.find(window, main.getString(R.string.hi_board_guide_info_3));
        assertTrue("step 3 follows step 2", step3 != null);
        ((View) step3.getParent()).performClick();
        // The tab guide is finished only after step 3 is tapped, and the finished state is read
        // from shared preferences.
        assertTrue(DefaultSharedPrefsWrapper.getInstance().getBoolean("hi_board_sp_key_guide_tab_finished", false));

        main.findViewById(R.id.host_fragment_tab_home_id).performClick();
        board.performClick();
        App.idleUntil(() -> true);
        // With the flag set, coming back to the board must add no MaskView to the window.
        assertNull(App.find(window, MaskView.class));
    }
}
