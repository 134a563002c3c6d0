/*
 * Stand-in for the mini-program engine (no engine runs in this build): the result of a real-name
 * check.
 */
package com.baidu.swan.bdprivate.account;

public class SwanRealNameResult {
    public String callbackkey;
    public boolean seniorRealNameSuc;
}
