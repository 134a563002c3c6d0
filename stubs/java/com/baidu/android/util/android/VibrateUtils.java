/*
 * Stand-in for the common library's VibrateUtils: plays a vibration pattern on the device's vibrator.
 */
package com.baidu.android.util.android;

import android.content.Context;
import android.os.Vibrator;

public class VibrateUtils {
    private final Vibrator mVibrator;
    private final long[] mPattern;

    private VibrateUtils(Builder builder) {
        mVibrator = builder.mVibrator;
        mPattern = builder.mPattern;
    }

    @SuppressWarnings("deprecation")
    public void vibrateStart() {
        if (mVibrator == null || mPattern == null || mPattern.length == 0 || !mVibrator.hasVibrator()) {
            return;
        }
        if (mPattern.length == 1) {
            mVibrator.vibrate(mPattern[0]);
        } else {
            mVibrator.vibrate(mPattern, -1);
        }
    }

    public static class Builder {
        final Vibrator mVibrator;
        final long[] mPattern;

        public Builder(Vibrator vibrator, long[] pattern, Context context) {
            mVibrator = vibrator;
            mPattern = pattern;
        }

        public VibrateUtils build() {
            return new VibrateUtils(this);
        }
    }
}
