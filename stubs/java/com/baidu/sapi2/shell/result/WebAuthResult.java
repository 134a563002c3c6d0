// Stand-in for the passport sign-in SDK (com.baidu.sapi2.shell.result): the result of a login; it
// can close the stand-in's own login screen once the caller is done with it.
package com.baidu.sapi2.shell.result;

import android.app.Activity;

import com.baidu.sapi2.result.SapiResult;

public class WebAuthResult extends SapiResult {
    /** The stand-in screen the login went through, or null when the login ran inside a view. */
    public Activity activity;

    public void finishActivity() {
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }
}
