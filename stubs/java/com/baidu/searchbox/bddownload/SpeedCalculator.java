/*
 * Stand-in for the downloader's SpeedCalculator: bytes fetched over time.
 */
package com.baidu.searchbox.bddownload;

import android.os.SystemClock;

public class SpeedCalculator {
    private final long mStart = SystemClock.uptimeMillis();
    private long mBytes;

    public void downloading(long bytes) {
        mBytes += bytes;
    }

    public long getBytesPerSecond() {
        long elapsed = Math.max(1, SystemClock.uptimeMillis() - mStart);
        return mBytes * 1000 / elapsed;
    }
}
