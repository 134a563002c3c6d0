/*
 * Stand-in for the web wrapper's BdSailorWebView: a view holding the kernel WebView (getCurrentWebView,
 * which hands on to android.webkit.WebView so pages really load). Its clients get the page events with
 * this view; a long press is reported to the extended chrome client with the hit-test result. loadUrl
 * goes through the kernel WebView, so it follows the run's local server too.
 */
package com.baidu.browser.sailor;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;

import com.baidu.webkit.sdk.VideoPlayerFactory;
import com.baidu.webkit.sdk.WebChromeClient;
import com.baidu.webkit.sdk.WebResourceError;
import com.baidu.webkit.sdk.WebResourceRequest;
import com.baidu.webkit.sdk.WebSettings;
import com.baidu.webkit.sdk.WebView;
import com.baidu.webkit.sdk.WebViewClient;

import java.util.Map;

public class BdSailorWebView extends FrameLayout {
    private final WebView mWebView;
    private BdSailorWebViewClient mClient;
    private BdSailorWebChromeClient mChromeClient;
    private BdSailorWebChromeClientExt mChromeClientExt;

    public BdSailorWebView(Context context) {
        this(context, null);
    }

    public BdSailorWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BdSailorWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mWebView = new WebView(context);
        addView(mWebView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mWebView.setWebViewClient(new ClientAdapter());
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (mChromeClient != null) {
                    mChromeClient.onProgressChanged(BdSailorWebView.this, newProgress);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (mChromeClient != null) {
                    mChromeClient.onReceivedTitle(BdSailorWebView.this, title);
                }
            }
        });
        mWebView.getInnerWebView().setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                WebView.HitTestResult result = mWebView.getHitTestResult();
                if (mChromeClientExt == null || result == null) {
                    return false;
                }
                mChromeClientExt.performLongClickExt(BdSailorWebView.this, result,
                        Math.round(mWebView.getLastTouchX()), Math.round(mWebView.getLastTouchY()));
                return false;
            }
        });
    }

    public WebView getCurrentWebView() {
        return mWebView;
    }

    public WebSettings getSettings() {
        return mWebView.getSettings();
    }

    public void setWebViewClient(BdSailorWebViewClient client) {
        mClient = client;
    }

    public BdSailorWebViewClient getWebViewClient() {
        return mClient;
    }

    public void setWebChromeClient(BdSailorWebChromeClient client) {
        mChromeClient = client;
    }

    public BdSailorWebChromeClient getWebChromeClient() {
        return mChromeClient;
    }

    public void setWebChromeClientExt(BdSailorWebChromeClientExt clientExt) {
        mChromeClientExt = clientExt;
    }

    public BdSailorWebChromeClientExt getWebChromeClientExt() {
        return mChromeClientExt;
    }

    public void setVideoPlayerFactory(VideoPlayerFactory factory) {
        mWebView.setVideoPlayerFactory(factory);
    }

    public VideoPlayerFactory getVideoPlayerFactory() {
        return mWebView.getVideoPlayerFactory();
    }

    public void setDownloadListener(final ISailorDownloadListener listener) {
        mWebView.setDownloadListener(listener == null ? null : new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType,
                    long contentLength) {
                listener.onDownloadStart(url, userAgent, contentDisposition, mimeType, contentLength);
            }
        });
    }

    public void loadUrl(String url) {
        mWebView.loadUrl(url);
    }

    public void loadUrl(String url, Map<String, String> headers) {
        mWebView.loadUrl(url, headers);
    }

    public void loadData(String data, String mimeType, String encoding) {
        mWebView.loadData(data, mimeType, encoding);
    }

    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        mWebView.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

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

    public String getUrl() {
        return mWebView.getUrl();
    }

    public String getTitle() {
        return mWebView.getTitle();
    }

    public void clearHistory() {
        mWebView.clearHistory();
    }

    public void clearCache(boolean includeDiskFiles) {
        mWebView.clearCache(includeDiskFiles);
    }

    public void pauseMedia() {
        mWebView.pauseMedia();
    }

    public void resumeMedia() {
        mWebView.resumeMedia();
    }

    public void enableMedia() {
        mWebView.enableMedia();
    }

    public void disableMedia() {
        mWebView.disableMedia();
    }

    public void onPause() {
        mWebView.onPause();
    }

    public void onResume() {
        mWebView.onResume();
    }

    public void saveState(Bundle outState) {
        mWebView.saveState(outState);
    }

    public void restoreState(Bundle inState) {
        mWebView.restoreState(inState);
    }

    public void destroy() {
        mWebView.destroy();
    }

    private final class ClientAdapter extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return mClient != null && mClient.shouldOverrideUrlLoading(BdSailorWebView.this, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (mClient != null) {
                mClient.onPageStarted(BdSailorWebView.this, url, favicon);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (mClient != null) {
                mClient.onPageFinished(BdSailorWebView.this, url);
            }
        }

        @Override
        public void onPageCommitVisible(WebView view, String url, boolean visible) {
            if (mClient != null) {
                mClient.onPageCommitVisible(BdSailorWebView.this, url);
            }
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            if (mClient != null) {
                mClient.onLoadResource(BdSailorWebView.this, url);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            if (mClient != null) {
                mClient.onReceivedError(BdSailorWebView.this, errorCode, description, failingUrl);
            }
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            if (mClient != null) {
                mClient.onReceivedError(BdSailorWebView.this, request, error);
            }
        }
    }
}
