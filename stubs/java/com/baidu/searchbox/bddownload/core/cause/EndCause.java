/*
 * Stand-in for the downloader's EndCause: why a download task ended.
 */
package com.baidu.searchbox.bddownload.core.cause;

public enum EndCause {
    COMPLETED, ERROR, CANCELED
}
