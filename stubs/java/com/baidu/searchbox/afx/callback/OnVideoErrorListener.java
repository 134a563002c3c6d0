/*
 * Stand-in for the alpha-video library's error listener; true when the error was handled.
 */
package com.baidu.searchbox.afx.callback;

public interface OnVideoErrorListener {
    boolean onError(ErrorInfo info);
}
