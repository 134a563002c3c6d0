/*
 * Calls the app's payment runtime as a mini-program would. The callback's status code and result
 * string are recorded in two fields. The two payment tests idle until a result string arrives,
 * then check the code and that the result echoes the order. The last test checks AliPayHandler's
 * mapping of status numbers to shared codes directly.
 */
package com.baidu.voice.assistant.swan.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.baidu.swan.apps.ioc.SwanAppRuntime;
import com.baidu.voice.assistant.testing.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A mini-program's pay request reaches the payment stand-ins, which answer unpaid. */
@RunWith(RobolectricTestRunner.class)
public class SwanPaymentTest {
    /**
     * MIN_VALUE marks that no callback has run yet; the tests wait on answer, which the callback
     * sets together with code.
     */
    private int code = Integer.MIN_VALUE;
    private String answer;

    private SwanAppPaymentImpl payment() {
        // The cast holds only while the runtime registered by the app is a SwanAppPaymentImpl;
        // otherwise the test fails with ClassCastException.
        return (SwanAppPaymentImpl) SwanAppRuntime.getPaymentRuntime();
    }

    private void record(int statusCode, String result) {
        code = statusCode;
        answer = result;
    }

    @Test
    public void walletOrderEndsUnpaidWithItsOrderNumber() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // this::record stands in for the mini-program's callback and stores both values the
        // payment hands back.
        payment().payWithBaiFuBao(activity, "order_no=42&total_amount=100", this::record);
        App.idleUntil(() -> answer != null);
        assertEquals(2, code);
        assertTrue(answer, answer.contains("order_no=42"));
    }

    @Test
    public void alipayCancelIsMappedToTheSharedCancelCode() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        payment().payWithAli(activity, "out_trade_no=7", this::record);
        App.idleUntil(() -> answer != null);
        // The expected code comes from the same mapper applied to ALI_PAY_CANCEL, so the test does
        // not fix the cancel code's number.
        assertEquals(AliPayHandler.compareAliPayResult(AliPayHandler.ALI_PAY_CANCEL), code);
        assertTrue(answer, answer.contains("resultStatus=6001"));
    }

    @Test
    public void unknownOrUnreadableAlipayStatusGivesCodeSix() {
        assertEquals(0, AliPayHandler.compareAliPayResult(9000));
        assertEquals(1, AliPayHandler.compareAliPayResult(8000));
        // 4000 has no code of its own in the mapper and yields 6.
        assertEquals(6, AliPayHandler.compareAliPayResult(4000));
    }
}
