/*
 * Stand-in for the mini-program engine (no engine runs in this build): the host share adapter.
 */
package com.baidu.swan.apps.ioc.interfaces;

import android.content.Context;
import android.net.Uri;
import org.json.JSONObject;

public interface ISwanAppSocialShare {
    void share(Context context, JSONObject shareParams, OnShareListener listener);

    void startSystemScreenShowShareActivity(Context context, String type, Uri uri);

    interface OnShareListener {
        void onShareSuccess();

        void onShareFailed();
    }
}
