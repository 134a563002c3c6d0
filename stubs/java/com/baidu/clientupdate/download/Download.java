// Stand-in for the client-update SDK's download record (the maker's app update service is not
// rebuilt): sent with each STATUS_CHANGE broadcast.
package com.baidu.clientupdate.download;

import java.io.Serializable;

public class Download implements Serializable {
    public long mId;
    public String mUrl;
    /** The saved file's name, or the failure reason when the download was cancelled by an error. */
    public String mFileName;
    public String mSavedPath;
    public long mCurrentLength;
    public long mTotalLength;
    public DownloadState state = DownloadState.WAITING;
}
