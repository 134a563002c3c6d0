package com.baidu.voice.assistant.screens;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import com.baidu.voice.assistant.R;
import com.baidu.voice.assistant.structure.DuRouter;
import com.baidu.voice.assistant.testing.App;
import com.baidu.voice.assistant.ui.HomeFragment;
import com.baidu.voice.assistant.ui.MainActivity;
import com.baidu.voice.assistant.ui.SplashActivity;
import com.baidu.voice.assistant.ui.guide.GuideManager;
import com.baidu.voice.assistant.ui.settings.PersonalInfoFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Home's coach marks: a new user names the assistant, passes the permission step and skips the rest; the next start has none. */
@RunWith(RobolectricTestRunner.class)
public class HomeGuideTest {
    @Test
    public void coachMarksShowOnce() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_FINE_LOCATION);
        MainActivity main = App.home();
        GuideManager guide = Guide.nameAndSkip(main, "小明");
        assertTrue(guide.getCurrentGuider() == null);

        // The next start, still signed in: the server knows the assistant's name, so Home starts without coach marks.
        main.finish();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        MainActivity again = App.follow(splash, MainActivity.class).get();
        App.idleUntil(() -> again.isHomeDisplayed() && GuideManager.Companion.getGuideStatus()
                && HomeFragment.Companion.getHomeFragment().guideManager != guide);
        assertNull(HomeFragment.Companion.getHomeFragment().guideManager.getCurrentGuider());
    }

    /** The same person logs out and in again (the same phone): the server keeps the account, so Home starts without coach marks. */
    @Test
    public void loggingInAgainKeepsTheAccount() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_FINE_LOCATION);
        MainActivity main = App.home();
        GuideManager guide = Guide.nameAndSkip(main, "小明");

        // Settings' login row opens the personal page, whose logout is confirmed in its popup.
        DuRouter.open(main, PersonalInfoFragment.Companion.buildIntent());
        App.idleUntil(() -> main.getCurrentDisplayFragment() instanceof PersonalInfoFragment);
        PersonalInfoFragment personal = (PersonalInfoFragment) main.getCurrentDisplayFragment();
        personal.rootView.findViewById(R.id.btn_login).performClick();
        personal.loginOutPopupWindow.getContentView().findViewById(R.id.btn_confirm).performClick();
        App.login(main, "13800000000");
        App.idleUntil(() -> main.isHomeDisplayed() && GuideManager.Companion.getGuideStatus()
                && HomeFragment.Companion.getHomeFragment().guideManager != guide);
        assertNull(HomeFragment.Companion.getHomeFragment().guideManager.getCurrentGuider());
    }
}
