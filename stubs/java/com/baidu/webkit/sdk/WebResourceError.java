/*
 * Stand-in for the web kernel's WebResourceError: hands on to android.webkit's.
 */
package com.baidu.webkit.sdk;

public class WebResourceError {
    private final int mErrorCode;
    private final CharSequence mDescription;

    public WebResourceError(android.webkit.WebResourceError error) {
        mErrorCode = error.getErrorCode();
        mDescription = error.getDescription();
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public CharSequence getDescription() {
        return mDescription;
    }
}
