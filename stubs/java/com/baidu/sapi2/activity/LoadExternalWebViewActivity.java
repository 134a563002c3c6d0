// Stand-in for the passport sign-in SDK (com.baidu.sapi2.activity): the SDK web page screen; it is not rebuilt.
package com.baidu.sapi2.activity;

import android.app.Activity;

public class LoadExternalWebViewActivity extends Activity {
    public static final String EXTRA_EXTERNAL_TITLE = "extra_external_title";
    public static final String EXTRA_EXTERNAL_URL = "extra_external_url";
}
