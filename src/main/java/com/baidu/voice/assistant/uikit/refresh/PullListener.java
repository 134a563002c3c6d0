/*
 * Declares one no-argument callback, onRefresh, for implementers to handle.
 */
package com.baidu.voice.assistant.uikit.refresh;

public interface PullListener {
    void onRefresh();
}
