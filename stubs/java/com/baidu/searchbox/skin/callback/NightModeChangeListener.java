/*
 * Stand-in for the host framework's night-mode listener.
 */
package com.baidu.searchbox.skin.callback;

public interface NightModeChangeListener {
    void onNightModeChanged(boolean nightMode);
}
