/*
 * Stand-in for the downloader's speed-listener helper: only its per-task model type is used.
 */
package com.baidu.searchbox.bddownload.core.listener.assist;

public class ListenerSpeedAssistExtend {
    public static class Listener4SpeedModel {
    }
}
