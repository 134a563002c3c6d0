/*
 * Stand-in for the MSA OAID SDK's result codes.
 */
package com.bun.miitmdid.core;

public final class ErrorCode {
    /** The device gives no advertising ids. */
    public static final int INIT_ERROR_DEVICE_NOSUPPORT = 1008612;

    private ErrorCode() {
    }
}
