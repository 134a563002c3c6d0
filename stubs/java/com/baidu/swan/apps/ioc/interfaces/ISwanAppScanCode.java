/*
 * Stand-in for the mini-program engine (no engine runs in this build): the host code scanner
 * adapter.
 */
package com.baidu.swan.apps.ioc.interfaces;

import android.content.Context;
import com.baidu.swan.apps.barcode.IScanResultCallback;

public interface ISwanAppScanCode {
    void scanCode(Context context, IScanResultCallback callback);
}
