/*
 * Stand-in for the downloader's DownloadSpeedListener: the steps of a download task, reported on the
 * main thread.
 */
package com.baidu.searchbox.bddownload.core.listener;

import com.baidu.searchbox.bddownload.DownloadTask;
import com.baidu.searchbox.bddownload.SpeedCalculator;
import com.baidu.searchbox.bddownload.core.breakpoint.BlockInfo;
import com.baidu.searchbox.bddownload.core.breakpoint.BreakpointInfo;
import com.baidu.searchbox.bddownload.core.cause.EndCause;
import com.baidu.searchbox.bddownload.core.listener.assist.ListenerSpeedAssistExtend;

import java.util.List;
import java.util.Map;

public abstract class DownloadSpeedListener {
    public abstract void taskStart(DownloadTask task);

    public abstract void connectStart(DownloadTask task, int blockIndex, Map<String, List<String>> requestHeaders);

    public abstract void connectEnd(DownloadTask task, int blockIndex, int responseCode,
            Map<String, List<String>> responseHeaders);

    public abstract void infoReady(DownloadTask task, BreakpointInfo info, boolean fromBreakpoint,
            ListenerSpeedAssistExtend.Listener4SpeedModel model);

    public abstract void progressBlock(DownloadTask task, int blockIndex, long currentBlockOffset,
            SpeedCalculator blockSpeed);

    public abstract void progress(DownloadTask task, long currentOffset, SpeedCalculator taskSpeed);

    public abstract void blockEnd(DownloadTask task, int blockIndex, BlockInfo info, SpeedCalculator blockSpeed);

    public abstract void taskEnd(DownloadTask task, EndCause cause, Exception realCause, SpeedCalculator taskSpeed);
}
