/*
 * Stand-in for the web kernel's WebAddress: a URL split into its parts (a missing scheme is taken as
 * http).
 */
package com.baidu.webkit.net;

import android.net.Uri;

public class WebAddress {
    private final Uri mUri;

    public WebAddress(String address) {
        String url = address == null ? "" : address.trim();
        if (!url.contains("://")) {
            url = "http://" + url;
        }
        mUri = Uri.parse(url);
    }

    public String getHost() {
        String host = mUri.getHost();
        return host == null ? "" : host;
    }

    public String getScheme() {
        return mUri.getScheme();
    }

    public String getPath() {
        return mUri.getPath();
    }

    @Override
    public String toString() {
        return mUri.toString();
    }
}
