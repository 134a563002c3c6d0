/*
 * Stand-in for the LCP settings: the server environment (online/test) to connect to. There is no LCP server, so the
 * choice changes nothing.
 */
package com.baidu.lcp.sdk.utils;

import android.content.Context;

public final class LCPConstants {
    private LCPConstants() {
    }

    public static void setLcpEnv(Context context, int lcpEnv) {
    }
}
