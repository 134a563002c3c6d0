/*
 * Stand-in for the downloader's BreakpointInfo: the size of a download (-1 when the server doesn't say).
 */
package com.baidu.searchbox.bddownload.core.breakpoint;

public class BreakpointInfo {
    private final long mTotalLength;

    public BreakpointInfo(long totalLength) {
        mTotalLength = totalLength;
    }

    public long getTotalLength() {
        return mTotalLength;
    }
}
