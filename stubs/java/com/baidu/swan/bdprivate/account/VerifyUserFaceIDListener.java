/*
 * Stand-in for the mini-program engine (no engine runs in this build): told the result of a face-
 * id check.
 */
package com.baidu.swan.bdprivate.account;

public interface VerifyUserFaceIDListener {
    void onSuccess(SwanRealNameResult result);

    void onFailure(String message);
}
