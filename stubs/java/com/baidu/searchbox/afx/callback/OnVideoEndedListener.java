/*
 * Stand-in for the alpha-video library's end listener.
 */
package com.baidu.searchbox.afx.callback;

public interface OnVideoEndedListener {
    void onVideoEnded();
}
