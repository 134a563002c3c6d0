package com.baidu.searchbox.location;

/** Told when a location scan ends, and whether the caller ended it. */
public interface LocationScanCloseListener {
    void onClose(boolean isManual);
}
