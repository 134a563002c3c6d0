/*
 * Stand-in for the mini-program engine (no engine runs in this build): the address chooser. The
 * engine's address page is not part of this build, so no address is chosen and the listener hears
 * nothing.
 */
package com.baidu.swan.bdprivate.address;

import android.content.Context;
import com.baidu.swan.apps.action.address.ChooseAddressListener;
import com.baidu.swan.apps.adaptation.interfaces.ISwanAppChooseAddress;

public class SwanAppChooseAddressImpl implements ISwanAppChooseAddress {
    @Override
    public void chooseAddress(Context context, String appId, String from, ChooseAddressListener listener) {
    }
}
