/*
 * Stand-in for the web wrapper's BdSailor: starts the web kernel. The pages load in the system web view
 * (android.webkit), so init only records the state and initWebkit tells the listeners that the system
 * kernel is loaded.
 */
package com.baidu.browser.sailor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.baidu.browser.sailor.webkit.loader.IWebkitLoaderListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class BdSailor {
    private static final BdSailor INSTANCE = new BdSailor();

    private final List<IWebkitLoaderListener> mListeners = new CopyOnWriteArrayList<>();
    private final BdSailorSettings mSettings = new BdSailorSettings();
    private Context mContext;

    private BdSailor() {
    }

    public static BdSailor getInstance() {
        return INSTANCE;
    }

    public synchronized boolean init(Context context, String workspace) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        return true;
    }

    public synchronized boolean isInit() {
        return mContext != null;
    }

    public void addListener(IWebkitLoaderListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void initWebkit(String packageName, boolean integrateKernel) {
        for (IWebkitLoaderListener listener : mListeners) {
            listener.onLoadSysSDKSuccess();
        }
    }

    public BdSailorSettings getSailorSettings() {
        return mSettings;
    }

    /** Results of activities the kernel started (file choosers); the system web view starts none. */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }
}
