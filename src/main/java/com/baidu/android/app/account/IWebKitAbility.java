package com.baidu.android.app.account;

/**
 * What the account module needs from the web view kernel: its cookies (the session's BDUSS and
 * PTOKEN live there for web pages) and its setup.
 */
public interface IWebKitAbility {
    void initWebkit();

    void setCookie(String domain, String value);

    /** Writes a session cookie; funcName tells which session operation wrote it. */
    void setCookieManualWithBdussOperate(String url, String cookieValue, boolean sync, String funcName);

    String getCookie(String url);

    /** The value of one cookie of the URL, or empty. */
    String getCookieValue(String url, String key);

    /** Persists the cookies written so far. */
    void cookieSync();

    /** Holder of the process-wide implementation (the app's, through BoxAccountRuntime). */
    final class Impl {
        private Impl() {
        }

        public static IWebKitAbility get() {
            return BoxAccountRuntime.getWebKitAbility();
        }
    }
}
