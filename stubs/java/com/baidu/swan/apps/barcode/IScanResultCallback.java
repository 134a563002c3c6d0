/*
 * Stand-in for the mini-program engine (no engine runs in this build): told a code scan's result.
 */
package com.baidu.swan.apps.barcode;

public interface IScanResultCallback {
}
