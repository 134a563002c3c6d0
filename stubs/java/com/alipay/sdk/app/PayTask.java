/*
 * Stand-in for Alipay's PayTask (payment service, not rebuilt): no Alipay app or server is reached. Every
 * order ends unpaid, answered in Alipay's result form: resultStatus 6001 (cancelled by the user), an empty
 * result and a memo.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "payment cancelled");
        return result;
    }
}
