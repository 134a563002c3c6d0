/*
 * Stand-in for the scheme-dispatch library's CallbackHandler: where a scheme's result is sent back.
 */
package com.baidu.searchbox.unitedscheme;

public interface CallbackHandler {
    void handleSchemeDispatchCallback(String callback, String result);
}
