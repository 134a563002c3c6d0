/*
 * Stand-in for the host framework's DebugException: an error thrown only in debug builds.
 */
package com.baidu.searchbox.developer;

public class DebugException extends RuntimeException {
    public DebugException(String message, Throwable cause) {
        super(message, cause);
    }
}
