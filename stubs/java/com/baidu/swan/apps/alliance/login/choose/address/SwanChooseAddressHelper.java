/*
 * Stand-in for the mini-program engine (no engine runs in this build): holds the listener of the
 * address being chosen.
 */
package com.baidu.swan.apps.alliance.login.choose.address;

import com.baidu.swan.apps.action.address.ChooseAddressListener;

public final class SwanChooseAddressHelper {
    private static final SwanChooseAddressHelper INSTANCE = new SwanChooseAddressHelper();
    private ChooseAddressListener mListener;

    private SwanChooseAddressHelper() {
    }

    public static SwanChooseAddressHelper getInstance() {
        return INSTANCE;
    }

    public void setChooseAddressListener(ChooseAddressListener listener) {
        mListener = listener;
    }

    public ChooseAddressListener getChooseAddressListener() {
        return mListener;
    }
}
