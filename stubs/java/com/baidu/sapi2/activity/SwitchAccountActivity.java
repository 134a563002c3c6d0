// Stand-in for the passport sign-in SDK (com.baidu.sapi2.activity): the SDK account switch screen; it is not rebuilt.
package com.baidu.sapi2.activity;

import android.app.Activity;

public class SwitchAccountActivity extends Activity {
}
