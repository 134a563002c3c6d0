/*
 * Stand-in for the web wrapper's global settings. NA2Web (native pages drawn by the kernel) does not
 * exist in the system web view, so the switch has nothing to set.
 */
package com.baidu.browser.sailor;

public final class BdSailorWebSettings {
    private BdSailorWebSettings() {
    }

    public static void setEnableNA2Web(boolean enable) {
    }
}
