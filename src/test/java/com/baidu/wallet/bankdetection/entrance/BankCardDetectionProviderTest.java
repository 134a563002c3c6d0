/*
 * The wallet's LocalRouter is called with (provider, action) strings to reach the bank card
 * detection provider, and its answers go to a Results callback. Replies are posted, so each test
 * idles the main looper before it reads them. The action name "bankcarddetction" is used as it
 * stands, because the test shows the correctly spelled name is refused.
 */
package com.baidu.wallet.bankdetection.entrance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.baidu.wallet.api.BaiduWallet;
import com.baidu.wallet.api.IWalletListener;
import com.baidu.wallet.router.LocalRouter;
import com.baidu.wallet.router.RouterCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A plain Application replaces the app's own, so wallet setup comes only from initWallet.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BankCardDetectionProviderTest {
    private final Context context = ApplicationProvider.getApplicationContext();
    private LocalRouter router;

    /** Collects each (status, content) the action reports. */
    private static class Results implements RouterCallback {
        /**
         * Each onResult adds one entry to both lists, so entries at the same index belong
         * together.
         */
        final List<Integer> status = new ArrayList<>();
        final List<HashMap<String, Object>> content = new ArrayList<>();

        @Override
        public void onResult(int code, HashMap<String, Object> data) {
            status.add(code);
            content.add(data);
        }
    }

    @Before
    public void initWallet() {
        // The wallet is initialised before each test with a listener that does nothing, and then
        // the router is taken for the same context.
        BaiduWallet.getInstance().initWallet(new IWalletListener() { }, context, "baiduxiaochengxu");
        router = LocalRouter.getInstance(context);
    }

    @Test
    public void detectionRouteReportsFailureInCodeOneFormat() {
        Results results = new Results();
        // route returns true when the provider and action strings name an action.
        assertTrue(router.route(context, "bankcarddetection", "bankcarddetction", new HashMap<String, Object>(), results));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, results.status.size());
        // A status of 1 is a failure. No card is detected here, so the map holds an error code and
        // message and no card number.
        assertEquals(1, (int) results.status.get(0));
        HashMap<String, Object> failure = results.content.get(0);
        assertTrue(failure.get("errCode") instanceof Integer);
        assertFalse(((String) failure.get("errorMsg")).isEmpty());
        assertFalse(failure.containsKey("card_num"));
        // Only the exact route strings reach an action.
        assertFalse(router.route(context, "bankcarddetection", "bankcarddetection", null, new Results()));
    }

    @Test
    public void clearCallbackAcknowledgesAndDropsThePendingDetection() {
        Results detection = new Results();
        Results clear = new Results();
        router.route(context, "bankcarddetection", "bankcarddetction", null, detection);
        // The clear is routed before the looper idles, while the detection is still pending.
        router.route(context, "bankcarddetection", "clearcallback", null, clear);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, clear.status.size());
        assertEquals(0, (int) clear.status.get(0));
        // clear answers 0 with null data, and the dropped detection never reports.
        assertNull(clear.content.get(0));
        assertTrue(detection.status.isEmpty());
    }

    @Test
    public void routesWithoutCallbackStillRun() {
        // Both routes still return true when the callback is null, and they run without throwing.
        assertTrue(router.route(context, "bankcarddetection", "bankcarddetction", null, null));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(router.route(context, "bankcarddetection", "clearcallback", null, null));
    }
}
