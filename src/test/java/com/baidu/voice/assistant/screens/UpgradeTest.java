package com.baidu.voice.assistant.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.baidu.clientupdate.ClientUpdater;
import com.baidu.voice.assistant.R;
import com.baidu.voice.assistant.testing.App;
import com.baidu.voice.assistant.ui.BaseFragmentActivity;
import com.baidu.voice.assistant.upgrade.UpgradeFragment;
import com.baidu.voice.assistant.upgrade.UpgradeConstant;
import com.baidu.voice.assistant.upgrade.UpgradeService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** Upgrade: the update service asks the server for a new version, downloads and verifies it (the upgrade page shows it); the newest version is reported as such. */
@RunWith(RobolectricTestRunner.class)
public class UpgradeTest {
    private UpgradeService.Upgradebiner binder;

    @Before
    public void setUp() {
        ClientUpdater.serverUrl = App.server().baseUrl();
        UpgradeService service = Robolectric.buildService(UpgradeService.class).create().get();
        binder = (UpgradeService.Upgradebiner) service.onBind(null);
    }

    @Test
    public void newVersionIsDownloadedWithProgress() {
        App.idleUntil(() -> binder.getServiceStatus() == 3);
        assertEquals("1", binder.getClientUpdateInfo().mStatus);
        assertEquals("0.07", binder.getDownloadFileTotalLength());

        binder.dowload();
        App.idleUntil(() -> binder.getServiceStatus() == 12);
        assertEquals(100, binder.getCurProgress());
        File[] saved = new File(UpgradeConstant.INSTANCE.getDOWNLOAD_SAVE_PATH()).listFiles();
        assertEquals(1, saved.length);
        assertEquals(64 * 1024, saved[0].length());
    }

    @Test
    public void upgradePageShowsTheNewVersion() {
        App.idleUntil(() -> binder.getServiceStatus() == 3);
        BaseFragmentActivity host = Robolectric.buildActivity(BaseFragmentActivity.class).setup().get();
        UpgradeFragment page = new UpgradeFragment();
        page.setArguments(UpgradeFragment.Companion.buildIntent(binder.getClientUpdateInfo(), "SOURCE_ABOUT", 0).getArguments());
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        assertTrue(((TextView) page.requireView().findViewById(R.id.tv_version)).getText().toString().endsWith("1.1.0"));
        assertTrue(((TextView) page.requireView().findViewById(R.id.tv_upgrade_content)).getText().toString().contains("修复了一些问题"));
    }

    @Test
    public void newestVersionIsReportedAsSuch() {
        App.idleUntil(() -> binder.getServiceStatus() == 3);
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 2;
        binder.upgradeCheck();
        App.idleUntil(() -> binder.getServiceStatus() == 3 && "0".equals(binder.getClientUpdateInfo().mStatus));
        assertTrue(binder.getClientUpdateInfo().mDownurl == null);
    }
}
