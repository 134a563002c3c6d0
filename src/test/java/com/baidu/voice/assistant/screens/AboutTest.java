/*
 * Runs the About settings screen inside a Robolectric host activity against the test server. The
 * first test puts the real update service behind the screen's binding, taps the update button and
 * waits for the centred toast. It then counts taps on the app icon against the debug flag kept on
 * DebugTitanActivity's companion. The second test taps the button with no service bound and checks
 * that the label returns to its resource text. Each test adds the fragment with commitNow, so its
 * view exists before any findViewById.
 */
package com.baidu.voice.assistant.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.baidu.clientupdate.ClientUpdater;
import com.baidu.voice.assistant.R;
import com.baidu.voice.assistant.developer.DebugTitanActivity;
import com.baidu.voice.assistant.testing.App;
import com.baidu.voice.assistant.ui.BaseFragmentActivity;
import com.baidu.voice.assistant.ui.settings.AboutFragment;
import com.baidu.voice.assistant.upgrade.UpgradeService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** About: its update check reports that this is the newest version; five quick taps on the icon turn the debug setting on. */
@RunWith(RobolectricTestRunner.class)
public class AboutTest {
    @Test
    public void newestVersionIsToldAndIconTapsSetDebugFlag() {
        Application app = ApplicationProvider.getApplicationContext();
        // ClientUpdater.serverUrl is static, so this also stays pointed at the test server for any
        // later code in the same process.
        ClientUpdater.serverUrl = App.server().baseUrl();
        // Fixes the installed package's versionCode at 2 in the shadow package manager, so the
        // version the app reads for itself is known.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 2;
        // About binds the update service; Android creates it for the binding.
        IBinder binder = Robolectric.buildService(UpgradeService.class).create().get().onBind(null);
        // Robolectric's bindService hands back this binder for that component; without it the
        // screen's binding would get no service.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, UpgradeService.class), binder);
        // setup() takes the host through create, start and resume, so the fragment transaction can
        // commit at once.
        BaseFragmentActivity host = Robolectric.buildActivity(BaseFragmentActivity.class).setup().get();
        AboutFragment about = new AboutFragment();
        about.setArguments(AboutFragment.Companion.buildIntent().getArguments());
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, about).commitNow();

        // The click counts only once the connection has delivered a binder; an earlier tap takes
        // the path the second test covers.
        App.idleUntil(() -> about.getBinder() != null);
        about.requireView().findViewById(R.id.btn_update).performClick();
        // The toast has a custom view, so its text is read from the TextView inside it. The
        // condition checks getView first because that view can be null, and it polls because the
        // answer comes back asynchronously.
        App.idleUntil(() -> ShadowToast.getLatestToast() != null && ShadowToast.getLatestToast().getView() != null
                && "已是最新版本".contentEquals(((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast_center_text_single_line)).getText()));

        // The flag lives on the companion and outlasts a single test, so it is cleared first and
        // the tap count starts from false.
        DebugTitanActivity.Companion.setAboutSetting(false);
        View icon = about.requireView().findViewById(R.id.fiv_app_icon);
        // Four taps must leave the flag off and the fifth turns it on, which pins the threshold at
        // exactly five.
        for (int i = 0; i < 4; i++) icon.performClick();
        assertFalse(DebugTitanActivity.Companion.isAboutSetting());
        icon.performClick();
        assertTrue(DebugTitanActivity.Companion.isAboutSetting());
    }

    /** Tapped before the update service has connected (no binder), the update button goes back to 检测更新 instead of staying greyed. */
    @Test
    public void updateTappedWithoutTheServiceResetsTheButton() {
        Application app = ApplicationProvider.getApplicationContext();
        // No binder is registered here, so the fragment's service connection never delivers one.
        BaseFragmentActivity host = Robolectric.buildActivity(BaseFragmentActivity.class).setup().get();
        AboutFragment about = new AboutFragment();
        about.setArguments(AboutFragment.Companion.buildIntent().getArguments());
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, about).commitNow();

        Button update = about.requireView().findViewById(R.id.btn_update);
        update.performClick();
        // Runs what the click queued on the main looper before the label is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Compares against the string resource rather than a literal.
        assertEquals(app.getString(R.string.setting_about_check), update.getText().toString());
    }
}
