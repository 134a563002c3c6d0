/*
 * Stand-in for the wallet SDK's bank-card detection (camera OCR, not rebuilt). No scanner runs: a detection
 * ends as failed on the main thread, the way the scan page would return, unless its listener was cleared
 * before.
 */
package com.baidu.wallet.bankdetection;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class BankcardDetectionController {
    public static final int ERROR_NOT_AVAILABLE = -1;

    private static BankcardDetectionController sInstance;

    private IDetectionListener mListener;

    public interface IDetectionListener {
        void onResult(String cardNum);

        void onFail(int errCode, String msg);
    }

    private BankcardDetectionController() {
    }

    public static synchronized BankcardDetectionController getInstance() {
        if (sInstance == null) {
            sInstance = new BankcardDetectionController();
        }
        return sInstance;
    }

    public void gotoDetctionCard(Context context, IDetectionListener listener) {
        mListener = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                IDetectionListener pending = mListener;
                mListener = null;
                if (pending != null) {
                    pending.onFail(ERROR_NOT_AVAILABLE, "bank card detection is not available");
                }
            }
        });
    }

    public void clearCardDetectionCallback() {
        mListener = null;
    }
}
