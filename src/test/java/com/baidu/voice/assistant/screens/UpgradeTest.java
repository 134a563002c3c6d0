/*
 * Drives the upgrade service through its binder under Robolectric, against the test server. setUp
 * points the update client at that server and binds a newly created service. Each test first idles
 * until the binder's status reads 3, then builds on the fetched update info: it starts the
 * download, replays network callbacks, renders the upgrade page, or raises the installed version
 * code and checks again.
 */
package com.baidu.voice.assistant.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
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
import org.robolectric.shadows.ShadowNetwork;

import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;

/** Upgrade: the update service asks the server for a new version, downloads and verifies it (the upgrade page shows it); the newest version is reported as such. */
@RunWith(RobolectricTestRunner.class)
public class UpgradeTest {
    /**
     * A new binder is made for each test in setUp, and every status and update-info read goes
     * through it.
     */
    private UpgradeService.Upgradebiner binder;

    @Before
    public void setUp() {
        // This is set before the service is built because the tests wait for a result the service
        // produces without being asked, so its first request must already target the test server.
        ClientUpdater.serverUrl = App.server().baseUrl();
        UpgradeService service = Robolectric.buildService(UpgradeService.class).create().get();
        // onBind gets a null intent; the cast relies on the service handing back its own binder
        // type.
        binder = (UpgradeService.Upgradebiner) service.onBind(null);
    }

    @Test
    public void newVersionIsDownloadedWithProgress() {
        // The looper is idled until status 3, which the asserts on the update info below depend
        // on.
        App.idleUntil(() -> binder.getServiceStatus() == 3);
        assertEquals("1", binder.getClientUpdateInfo().mStatus);
        assertEquals("0.07", binder.getDownloadFileTotalLength());

        // This starts the download; the test then expects progress 100 and exactly one saved file
        // of 64 × 1024 = 65536 bytes.
        binder.dowload();
        App.idleUntil(() -> binder.getServiceStatus() == 12);
        assertEquals(100, binder.getCurProgress());
        // listFiles returns null when the folder does not exist, so an absent folder fails at the
        // length check with an exception rather than an assertion message.
        File[] saved = new File(UpgradeConstant.INSTANCE.getDOWNLOAD_SAVE_PATH()).listFiles();
        assertEquals(1, saved.length);
        assertEquals(64 * 1024, saved[0].length());
    }

    /** The phone moves to a new network that comes up before the old one is lost: download progress is still passed on. */
    @Test
    public void progressGoesOnAfterANetworkSwitch() {
        App.idleUntil(() -> binder.getServiceStatus() == 3);
        Application app = ApplicationProvider.getApplicationContext();
        // The two handles get distinct ids, 1 and 2, so the service's callback can tell them
        // apart.
        Network wifi = ShadowNetwork.newInstance(1), mobile = ShadowNetwork.newInstance(2);
        for (ConnectivityManager.NetworkCallback callback : shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).getNetworkCallbacks()) {
            // Only callbacks whose class name begins with the service's name, meaning its own
            // nested or anonymous classes, get the sequence; any other registered callback is left
            // alone.
            if (!callback.getClass().getName().startsWith(UpgradeService.class.getName())) continue;
            // The order matters: mobile comes up before wifi is lost, so at no point is the
            // service left without an available network.
            callback.onAvailable(wifi);
            callback.onAvailable(mobile);
            callback.onLost(wifi);
        }
        // The value -1 means no relayed progress arrived; the AtomicInteger is a mutable holder
        // the anonymous receiver can write to.
        AtomicInteger shown = new AtomicInteger(-1);
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                shown.set(intent.getIntExtra("progress", -1));
            }
        }, new IntentFilter("com.baidu.voice.assistant.download.PROGRESS_CHANGE"));
        // The client-update progress goes out as a package-restricted global broadcast; the
        // service is expected to relay the value 40 as a local broadcast under the assistant's own
        // action.
        app.sendBroadcast(new Intent("com.baidu.clientupdate.download.PROGRESS_CHANGE").setPackage(app.getPackageName()).putExtra("progress", 40));
        // Idling the main looper delivers both the global broadcast and the relayed local one
        // before the assert.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(40, shown.get());
    }

    @Test
    public void upgradePageShowsTheNewVersion() {
        App.idleUntil(() -> binder.getServiceStatus() == 3);
        BaseFragmentActivity host = Robolectric.buildActivity(BaseFragmentActivity.class).setup().get();
        UpgradeFragment page = new UpgradeFragment();
        page.setArguments(UpgradeFragment.Companion.buildIntent(binder.getClientUpdateInfo(), "SOURCE_ABOUT", 0).getArguments());
        // commitNow adds the page synchronously, so its view exists for the text checks that
        // follow.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        assertTrue(((TextView) page.requireView().findViewById(R.id.tv_version)).getText().toString().endsWith("1.1.0"));
        assertTrue(((TextView) page.requireView().findViewById(R.id.tv_upgrade_content)).getText().toString().contains("修复了一些问题"));
    }

    @Test
    public void newestVersionIsReportedAsSuch() {
        App.idleUntil(() -> binder.getServiceStatus() == 3);
        Application app = ApplicationProvider.getApplicationContext();
        // The installed version code is raised to 2, so the repeated check should report no newer
        // version.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 2;
        binder.upgradeCheck();
        // This also waits on mStatus "0" because status is already 3 from the first check, and on
        // its own it would pass before the new answer arrives.
        App.idleUntil(() -> binder.getServiceStatus() == 3 && "0".equals(binder.getClientUpdateInfo().mStatus));
        assertTrue(binder.getClientUpdateInfo().mDownurl == null);
    }
}
