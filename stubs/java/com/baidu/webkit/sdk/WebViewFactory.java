/*
 * Stand-in for the web kernel's WebViewFactory: prepares the kernel at app start. The system web view
 * needs no preparing.
 */
package com.baidu.webkit.sdk;

import android.content.Context;

public final class WebViewFactory {
    private WebViewFactory() {
    }

    public static void initOnAppStart(Context context, boolean integrateKernel, boolean preload) {
    }
}
