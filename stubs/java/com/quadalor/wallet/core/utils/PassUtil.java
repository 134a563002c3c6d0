/*
 * Stand-in for the wallet SDK's passport helper. Account normalisation runs on the passport service, which
 * is not rebuilt: passNormalized reports at once that the account was not normalised.
 */
package com.quadalor.wallet.core.utils;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public final class PassUtil {
    public static final int NORMALIZE_SUCCESS = 0;
    public static final int NORMALIZE_FAILED = 1;

    private PassUtil() {
    }

    /** Told the result of a normalisation; onNormalize returns whether the account was normalised. */
    public static class PassNormalize {
        public boolean onNormalize(Context context, int result, Map<String, String> params) {
            return result == NORMALIZE_SUCCESS;
        }
    }

    public static void passNormalized(Context context, String msg, int passDesc, PassNormalize callback) {
        LogUtil.d("passport normalisation is not available: " + msg);
        if (callback != null) {
            callback.onNormalize(context, NORMALIZE_FAILED, new HashMap<String, String>());
        }
    }
}
