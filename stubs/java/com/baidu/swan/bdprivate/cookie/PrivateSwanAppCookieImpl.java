/*
 * Stand-in for the mini-program engine (no engine runs in this build): a default ISwanAppCookie,
 * which does nothing.
 */
package com.baidu.swan.bdprivate.cookie;

import com.baidu.swan.apps.adaptation.interfaces.ISwanAppCookie;

public class PrivateSwanAppCookieImpl implements ISwanAppCookie {
}
