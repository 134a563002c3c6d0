/*
 * Stand-in for the web kernel's JsPromptResult: the answer to a page's prompt().
 */
package com.baidu.webkit.sdk;

public class JsPromptResult {
    private final android.webkit.JsPromptResult mResult;

    public JsPromptResult(android.webkit.JsPromptResult result) {
        mResult = result;
    }

    public void confirm(String value) {
        mResult.confirm(value);
    }

    public void cancel() {
        mResult.cancel();
    }
}
