// Stand-in for the passport sign-in SDK (com.baidu.sapi2.share): accounts shared between apps of the same maker; none on this device.
package com.baidu.sapi2.share;

public class ShareStorage {
    /** An account another app on the device offers to share. */
    public static class StorageModel {
        public String app;
        public String displayname;
        public String pkg;
        public String url;
    }
}
