/*
 * Stand-in for the web kernel's WebView: a view holding an android.webkit.WebView that really loads the
 * pages; its settings, clients and calls are handed on to it. loadUrl follows the run's local server
 * (HostConfig.toLocalServer), like the app's own requests.
 */
package com.baidu.webkit.sdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;

import com.baidu.searchbox.config.HostConfig;

import java.util.Map;

public class WebView extends FrameLayout {
    /** Result of a hit test at the last touched point (see android.webkit.WebView.HitTestResult). */
    public static class HitTestResult {
        private final int mType;
        private final String mExtra;

        public HitTestResult(int type, String extra) {
            mType = type;
            mExtra = extra;
        }

        public int getType() {
            return mType;
        }

        public String getExtra() {
            return mExtra;
        }
    }

    /** State of a page loaded ahead of time. Pages are not loaded ahead here. */
    public enum PrerenderStatus {
        PRERENDER_SUCCESS, PRERENDER_FAILED
    }

    private final Inner mWebView;
    private final WebSettings mSettings;
    private WebViewClient mClient;
    private WebChromeClient mChromeClient;
    private VideoPlayerFactory mVideoPlayerFactory;
    private boolean mMediaEnabled = true;

    public WebView(Context context) {
        this(context, null);
    }

    public WebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mWebView = new Inner(context);
        mSettings = new WebSettings(mWebView.getSettings());
        addView(mWebView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mWebView.setWebViewClient(new ClientAdapter());
        mWebView.setWebChromeClient(new ChromeAdapter());
    }

    /** The android.webkit.WebView that shows the pages. */
    public android.webkit.WebView getInnerWebView() {
        return mWebView;
    }

    public float getLastTouchX() {
        return mWebView.mLastX;
    }

    public float getLastTouchY() {
        return mWebView.mLastY;
    }

    public WebSettings getSettings() {
        return mSettings;
    }

    public void setWebViewClient(WebViewClient client) {
        mClient = client;
    }

    public WebViewClient getWebViewClient() {
        return mClient;
    }

    public void setWebChromeClient(WebChromeClient client) {
        mChromeClient = client;
    }

    public WebChromeClient getWebChromeClient() {
        return mChromeClient;
    }

    /** The page's own video player; pages here play video in the system web view. */
    public void setVideoPlayerFactory(VideoPlayerFactory factory) {
        // The factory is only stored and handed back by getVideoPlayerFactory. Nothing here calls
        // create, whereas the kernel's WebView makes its page video players from this factory.
        mVideoPlayerFactory = factory;
    }

    public VideoPlayerFactory getVideoPlayerFactory() {
        return mVideoPlayerFactory;
    }

    public void setDownloadListener(DownloadListener listener) {
        mWebView.setDownloadListener(listener);
    }

    public void loadUrl(String url) {
        // The kernel's WebView loads the URL as given. Only this stub rewrites it first, and the
        // overload that takes headers does the same.
        mWebView.loadUrl(HostConfig.toLocalServer(url));
    }

    public void loadUrl(String url, Map<String, String> headers) {
        mWebView.loadUrl(HostConfig.toLocalServer(url), headers);
    }

    public void loadData(String data, String mimeType, String encoding) {
        mWebView.loadData(data, mimeType, encoding);
    }

    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        mWebView.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    @SuppressLint({"JavascriptInterface", "AddJavascriptInterface"})
    public void addJavascriptInterface(Object object, String name) {
        mWebView.addJavascriptInterface(object, name);
    }

    public void removeJavascriptInterface(String name) {
        mWebView.removeJavascriptInterface(name);
    }

    public void evaluateJavascript(String script, ValueCallback<String> resultCallback) {
        mWebView.evaluateJavascript(script, resultCallback);
    }

    public void reload() {
        mWebView.reload();
    }

    public void stopLoading() {
        mWebView.stopLoading();
    }

    public boolean canGoBack() {
        return mWebView.canGoBack();
    }

    public void goBack() {
        mWebView.goBack();
    }

    public boolean canGoForward() {
        return mWebView.canGoForward();
    }

    public void goForward() {
        mWebView.goForward();
    }

    public String getUrl() {
        return mWebView.getUrl();
    }

    public String getOriginalUrl() {
        return mWebView.getOriginalUrl();
    }

    public String getTitle() {
        return mWebView.getTitle();
    }

    public int getProgress() {
        return mWebView.getProgress();
    }

    public int getContentHeight() {
        return mWebView.getContentHeight();
    }

    public void clearHistory() {
        mWebView.clearHistory();
    }

    public void clearCache(boolean includeDiskFiles) {
        mWebView.clearCache(includeDiskFiles);
    }

    /** Pauses the page's playing audio and video, marking them for resumeMedia. */
    public void pauseMedia() {
        mWebView.evaluateJavascript("document.querySelectorAll('video,audio').forEach(function(m){"
                + "if(!m.paused){m.pause();m.setAttribute('data-host-paused','1');}})", null);
    }

    /** Plays again what pauseMedia paused, unless media is disabled. */
    public void resumeMedia() {
        if (mMediaEnabled) {
            mWebView.evaluateJavascript("document.querySelectorAll('[data-host-paused]').forEach(function(m){"
                    + "m.removeAttribute('data-host-paused');m.play();})", null);
        }
    }

    /** Lets the page's media play again, resuming what was paused. */
    public void enableMedia() {
        mMediaEnabled = true;
        resumeMedia();
    }

    /** Holds the page's media paused until enableMedia. */
    public void disableMedia() {
        mMediaEnabled = false;
        pauseMedia();
    }

    public HitTestResult getHitTestResult() {
        android.webkit.WebView.HitTestResult result = mWebView.getHitTestResult();
        return result == null ? null : new HitTestResult(result.getType(), result.getExtra());
    }

    public void saveState(Bundle outState) {
        mWebView.saveState(outState);
    }

    public void restoreState(Bundle inState) {
        mWebView.restoreState(inState);
    }

    public void onPause() {
        mWebView.onPause();
    }

    public void onResume() {
        mWebView.onResume();
    }

    public void destroy() {
        removeView(mWebView);
        mWebView.destroy();
    }

    private static final class Inner extends android.webkit.WebView {
        float mLastX;
        float mLastY;

        Inner(Context context) {
            super(context);
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent event) {
            mLastX = event.getX();
            mLastY = event.getY();
            return super.dispatchTouchEvent(event);
        }
    }

    private final class ClientAdapter extends android.webkit.WebViewClient {
        @Override
        @SuppressWarnings("deprecation")
        public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
            return mClient != null && mClient.shouldOverrideUrlLoading(WebView.this, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(android.webkit.WebView view, android.webkit.WebResourceRequest request) {
            return shouldOverrideUrlLoading(view, request.getUrl().toString());
        }

        @Override
        public void onPageStarted(android.webkit.WebView view, String url, Bitmap favicon) {
            if (mClient != null) {
                mClient.onPageStarted(WebView.this, url, favicon);
            }
        }

        @Override
        public void onPageFinished(android.webkit.WebView view, String url) {
            if (mClient != null) {
                mClient.onPageFinished(WebView.this, url);
            }
        }

        @Override
        public void onPageCommitVisible(android.webkit.WebView view, String url) {
            if (mClient != null) {
                mClient.onPageCommitVisible(WebView.this, url, false);
            }
        }

        @Override
        public void onLoadResource(android.webkit.WebView view, String url) {
            if (mClient != null) {
                mClient.onLoadResource(WebView.this, url);
            }
        }

        @Override
        public void onReceivedError(android.webkit.WebView view, android.webkit.WebResourceRequest request,
                android.webkit.WebResourceError error) {
            if (mClient == null) {
                return;
            }
            mClient.onReceivedError(WebView.this, new WebResourceRequest(request), new WebResourceError(error));
            if (request.isForMainFrame()) {
                mClient.onReceivedError(WebView.this, error.getErrorCode(), String.valueOf(error.getDescription()),
                        request.getUrl().toString());
            }
        }
    }

    private final class ChromeAdapter extends android.webkit.WebChromeClient {
        @Override
        public void onProgressChanged(android.webkit.WebView view, int newProgress) {
            if (mChromeClient != null) {
                mChromeClient.onProgressChanged(WebView.this, newProgress);
            }
        }

        @Override
        public void onReceivedTitle(android.webkit.WebView view, String title) {
            if (mChromeClient != null) {
                mChromeClient.onReceivedTitle(WebView.this, title);
            }
        }

        @Override
        public boolean onJsPrompt(android.webkit.WebView view, String url, String message, String defaultValue,
                android.webkit.JsPromptResult result) {
            return mChromeClient != null
                    && mChromeClient.onJsPrompt(WebView.this, url, message, defaultValue, new JsPromptResult(result));
        }
    }
}
