// Stand-in for the passport sign-in SDK (com.baidu.sapi2.result): a result the sign-in stand-in hands to its callbacks.
package com.baidu.sapi2.result;

import android.app.Activity;

public class NormalizeGuestAccountResult extends SapiResult {

    /** Set by the stand-in when a screen of its own was opened for the flow; null otherwise. */
    public Activity activity;

    public void finishActivity() {
        if (activity != null) {
            activity.finish();
        }
    }
}
