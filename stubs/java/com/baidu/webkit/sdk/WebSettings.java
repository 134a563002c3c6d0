/*
 * Stand-in for the web kernel's WebSettings: hands on to android.webkit.WebSettings (the application
 * cache it also had is gone from current web views, so that switch has nothing to set).
 */
package com.baidu.webkit.sdk;

public class WebSettings {
    private final android.webkit.WebSettings mSettings;

    public WebSettings(android.webkit.WebSettings settings) {
        mSettings = settings;
    }

    public void setJavaScriptEnabled(boolean enabled) {
        mSettings.setJavaScriptEnabled(enabled);
    }

    public boolean getJavaScriptEnabled() {
        return mSettings.getJavaScriptEnabled();
    }

    public void setAllowFileAccess(boolean allow) {
        mSettings.setAllowFileAccess(allow);
    }

    public boolean getAllowFileAccess() {
        return mSettings.getAllowFileAccess();
    }

    @SuppressWarnings("deprecation")
    public void setAllowFileAccessFromFileURLs(boolean allow) {
        mSettings.setAllowFileAccessFromFileURLs(allow);
    }

    @SuppressWarnings("deprecation")
    public boolean getAllowFileAccessFromFileURLs() {
        return mSettings.getAllowFileAccessFromFileURLs();
    }

    public void setCacheMode(int mode) {
        mSettings.setCacheMode(mode);
    }

    public int getCacheMode() {
        return mSettings.getCacheMode();
    }

    /**
     * The argument is ignored in this stub, unlike the kernel's WebSettings, which passes the
     * application cache switch on to its engine.
     */
    public void setAppCacheEnabled(boolean enabled) {
    }

    public void setDomStorageEnabled(boolean enabled) {
        mSettings.setDomStorageEnabled(enabled);
    }

    public boolean getDomStorageEnabled() {
        return mSettings.getDomStorageEnabled();
    }

    @SuppressWarnings("deprecation")
    public void setDatabaseEnabled(boolean enabled) {
        mSettings.setDatabaseEnabled(enabled);
    }

    public void setMediaPlaybackRequiresUserGesture(boolean require) {
        mSettings.setMediaPlaybackRequiresUserGesture(require);
    }

    public boolean getMediaPlaybackRequiresUserGesture() {
        return mSettings.getMediaPlaybackRequiresUserGesture();
    }

    public void setMixedContentMode(int mode) {
        mSettings.setMixedContentMode(mode);
    }

    public int getMixedContentMode() {
        return mSettings.getMixedContentMode();
    }

    public void setUserAgentString(String userAgent) {
        mSettings.setUserAgentString(userAgent);
    }

    public String getUserAgentString() {
        return mSettings.getUserAgentString();
    }

    public void setUseWideViewPort(boolean use) {
        mSettings.setUseWideViewPort(use);
    }

    public void setLoadWithOverviewMode(boolean overview) {
        mSettings.setLoadWithOverviewMode(overview);
    }

    public void setSupportZoom(boolean support) {
        mSettings.setSupportZoom(support);
    }

    public void setBuiltInZoomControls(boolean enabled) {
        mSettings.setBuiltInZoomControls(enabled);
    }

    public void setTextZoom(int textZoom) {
        mSettings.setTextZoom(textZoom);
    }
}
