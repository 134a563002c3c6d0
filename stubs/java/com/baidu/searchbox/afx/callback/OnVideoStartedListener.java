/*
 * Stand-in for the alpha-video library's start listener.
 */
package com.baidu.searchbox.afx.callback;

public interface OnVideoStartedListener {
    void onVideoStarted();
}
