/*
 * Stand-in for the web wrapper's BdSailorSettings: kernel-wide switches.
 */
package com.baidu.browser.sailor;

public class BdSailorSettings {
    private boolean mJavaScriptEnabledOnFileScheme;

    /** Script in file:// pages; the system web view runs it whenever JavaScript is enabled. */
    public void setJavaScriptEnabledOnFileScheme(boolean enabled) {
        mJavaScriptEnabledOnFileScheme = enabled;
    }

    public boolean isJavaScriptEnabledOnFileScheme() {
        return mJavaScriptEnabledOnFileScheme;
    }
}
