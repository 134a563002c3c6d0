// Stand-in for the client-update SDK's version answer (the maker's app update service is not
// rebuilt): the fields the update check fills from the server's answer.
package com.baidu.clientupdate.appinfo;

import java.io.Serializable;

import org.json.JSONObject;

public class ClientUpdateInfo implements Serializable {
    /** "1" a newer version exists, "0" this is the newest. */
    public String mStatus;
    public String mVername;
    public String mVercode;
    public String mChangelog;
    /** The package size in bytes. */
    public String mSize;
    public String mDownurl;
    /** The md5 of the package, checked after the download. */
    public String mSign;

    static String str(JSONObject o, String key) {
        return o.isNull(key) ? null : o.optString(key, null);
    }

    public static ClientUpdateInfo fromJson(JSONObject o) {
        ClientUpdateInfo info = new ClientUpdateInfo();
        info.mStatus = str(o, "status");
        info.mVername = str(o, "vername");
        info.mVercode = str(o, "vercode");
        info.mChangelog = str(o, "changelog");
        info.mSize = str(o, "size");
        info.mDownurl = str(o, "downurl");
        info.mSign = str(o, "sign");
        return info;
    }
}
