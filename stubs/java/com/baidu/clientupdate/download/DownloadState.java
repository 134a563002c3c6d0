// Stand-in for the client-update SDK's download states (the maker's app update service is not
// rebuilt).
package com.baidu.clientupdate.download;

public enum DownloadState {
    WAITING, DOWNLOADING, PAUSE, CANCEL, FAILED, FINISH
}
