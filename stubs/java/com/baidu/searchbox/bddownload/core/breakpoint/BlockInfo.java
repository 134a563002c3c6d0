/*
 * Stand-in for the downloader's BlockInfo: one block of a download (this downloader fetches one).
 */
package com.baidu.searchbox.bddownload.core.breakpoint;

public class BlockInfo {
    private final long mContentLength;

    public BlockInfo(long contentLength) {
        mContentLength = contentLength;
    }

    public long getContentLength() {
        return mContentLength;
    }
}
