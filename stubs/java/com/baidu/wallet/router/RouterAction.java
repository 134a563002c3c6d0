/*
 * Stand-in for the wallet SDK's router action: one named operation of a module.
 */
package com.baidu.wallet.router;

import android.content.Context;

import java.util.HashMap;

public interface RouterAction {
    void invoke(Context context, HashMap<String, Object> params, RouterCallback callback);
}
