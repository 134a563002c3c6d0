/*
 * Stand-in for the mini-program engine (no engine runs in this build): the host device id (zid)
 * adapter.
 */
package com.baidu.swan.apps.ioc.interfaces;

import android.content.Context;

public interface ISwanAppZidManager {
    String getZidAnyProcess(Context context);
}
