/*
 * Stand-in for the wallet SDK's router callback: an action's result code and its data.
 */
package com.baidu.wallet.router;

import java.util.HashMap;

public interface RouterCallback {
    void onResult(int status, HashMap<String, Object> content);
}
