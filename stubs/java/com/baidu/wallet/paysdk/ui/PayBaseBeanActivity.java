/*
 * Stand-in for the wallet SDK's base pay activity, on which pay presenters work.
 */
package com.baidu.wallet.paysdk.ui;

import android.app.Activity;

public abstract class PayBaseBeanActivity extends Activity {
    public Activity getActivity() {
        return this;
    }
}
