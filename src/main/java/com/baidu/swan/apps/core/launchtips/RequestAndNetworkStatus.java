/*
 * Packs a network state and a request state into one int, mStatus, with the network code in bits
 * 0-1 and the request code in bits 2-3, and reads each back through a mask. The setters replace
 * one field while keeping the other, and the isOk checks compare each field with its zero value. A
 * total request count and collections of failed and slow requests travel alongside the status, and
 * Callback hands a finished instance to a consumer.
 */
package com.baidu.swan.apps.core.launchtips;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 网络状况和请求状况
 *
 */
public final class RequestAndNetworkStatus {

    // 网络状态，占 mStatus 的低两位
    public static final int NETWORK_GOOD = 0;
    public static final int NETWORK_BAD = 1;
    public static final int NETWORK_OFFLINE = 2;
    public static final int NETWORK_UNKNOWN = 3;

    // 请求状态，占 mStatus 的第 2、3 位
    public static final int REQUEST_OK = 0;
    /**
     * REQUEST_SLOW is bit 3 (8) and REQUEST_FAIL is bit 2 (4), so REQUEST_UNKNOWN (12) has both
     * bits set.
     */
    public static final int REQUEST_SLOW = 1 << 3;
    public static final int REQUEST_FAIL = 1 << 2;
    public static final int REQUEST_UNKNOWN = 3 << 2;

    public static final int NETWORK_MASK = 3;
    public static final int REQUEST_MASK = 3 << 2;

    public int totalRequestCounts;
    public List<String> failedRequests;
    /**
     * A TreeMap, so slow requests iterate in key order.
     */
    public Map<String, Integer> slowRequests;

    public int mStatus;

    public RequestAndNetworkStatus(int status, int mask) {
        totalRequestCounts = 0;
        failedRequests = new ArrayList<>();
        slowRequests = new TreeMap<>();
        // Only the bits selected by mask are kept; for example, status 13 with REQUEST_MASK leaves
        // 12.
        mStatus = status & mask;
    }

    public RequestAndNetworkStatus() {
        totalRequestCounts = 0;
        failedRequests = new ArrayList<>();
        slowRequests = new TreeMap<>();
        mStatus = 0;
    }

    public int getNetworkStatus() {
        return mStatus & NETWORK_MASK;
    }

    public int getRequestStatus() {
        return mStatus & REQUEST_MASK;
    }


    public void setNetworkStatus(int network) {
        // Only the request bits are kept before the new code is OR-ed in, so network must be one
        // of the NETWORK constants. For example, mStatus 9 with NETWORK_OFFLINE becomes 9 & 8 = 8,
        // then 8 | 2 = 10.
        mStatus &= getRequestStatus();
        mStatus |= network;
    }

    public void setRequestStatus(int request) {
        // The same pattern applies to the request field; the argument is not masked, so it must be
        // one of the REQUEST constants.
        mStatus &= getNetworkStatus();
        mStatus |= request;
    }

    public void setStatus(int network, int request) {
        // Unlike the single-field setters, both arguments are masked here, so stray bits are
        // dropped.
        mStatus = (network & NETWORK_MASK) | (request & REQUEST_MASK);
    }

    public boolean isNetworkOk() {
        return getNetworkStatus() == NETWORK_GOOD;
    }

    public boolean isRequestOk() {
        return getRequestStatus() == REQUEST_OK;
    }

    public boolean isOk() {
        return isNetworkOk() && isRequestOk();
    }

    /**
     * 状态回调
     */
    public interface Callback {
        /**
         * @param util 网络状况和请求状况
         */
        void handleStatus(RequestAndNetworkStatus util);
    }


}
