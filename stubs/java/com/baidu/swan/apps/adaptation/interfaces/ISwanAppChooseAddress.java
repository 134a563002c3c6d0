/*
 * Stand-in for the mini-program engine (no engine runs in this build): the address chooser
 * adapter.
 */
package com.baidu.swan.apps.adaptation.interfaces;

import android.content.Context;
import com.baidu.swan.apps.action.address.ChooseAddressListener;

public interface ISwanAppChooseAddress {
    void chooseAddress(Context context, String appId, String from, ChooseAddressListener listener);
}
