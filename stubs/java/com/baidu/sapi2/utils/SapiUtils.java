// Stand-in for the passport sign-in SDK (com.baidu.sapi2.utils): cookie strings for the session,
// the last login type kept by the stand-in, and the QR code schemes the SDK recognises.
package com.baidu.sapi2.utils;

import android.net.Uri;
import android.text.TextUtils;

import com.baidu.sapi2.SapiAccountManager;
import com.baidu.searchbox.config.HostConfig;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class SapiUtils {
    public static final int LOGIN_TYPE_PASSWORD = 1;
    public static final int LOGIN_TYPE_SMS = 2;
    public static final int LOGIN_TYPE_ONE_KEY = 12;
    private static final String QR_LOGIN_PREFIX = "https://wappass.baidu.com/wp/?qrlogin";
    private static final String QR_APPEAL_PREFIX = "https://wappass.baidu.com/v3/security/appeal";
    private static final String QR_FACE_AUTH_PREFIX = "https://wappass.baidu.com/v6/realName";
    private static final long COOKIE_LIFETIME_MILLIS = 365L * 24 * 3600 * 1000;

    /** How the signed-in account last signed in (LOGIN_TYPE_*), -1 before any sign-in. */
    public static int getLastLoginType() {
        return SapiAccountManager.getInstance().getLastLoginType();
    }

    /** The session's BDUSS goes to baidu.com and to the account server's host (the run's server, HostConfig). */
    public static List<String> getAuthorizedDomains() {
        return new ArrayList<>(Arrays.asList("baidu.com", Uri.parse(HostConfig.getSearchboxHostForHttps()).getHost()));
    }

    public static List<String> getAuthorizedDomainsForPtoken() {
        return new ArrayList<>(Arrays.asList("baidu.com"));
    }

    public static String buildBDUSSCookie(String domain, String bduss) {
        return buildCookie(domain, "BDUSS", bduss);
    }

    public static String buildPtokenCookie(String domain, String ptoken) {
        return buildCookie(domain, "PTOKEN", ptoken);
    }

    private static String buildCookie(String domain, String name, String value) {
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd-MMM-yyyy HH:mm:ss 'GMT'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        String expires = format.format(new Date(System.currentTimeMillis() + COOKIE_LIFETIME_MILLIS));
        return name + "=" + value + ";domain=." + domain + ";path=/;expires=" + expires + ";httponly";
    }

    public static boolean isQrLoginSchema(String url) {
        return url != null && url.startsWith(QR_LOGIN_PREFIX);
    }

    public static Map<String, String> parseQrLoginSchema(String url) {
        Map<String, String> map = new HashMap<>();
        Uri uri = Uri.parse(url);
        for (String name : uri.getQueryParameterNames()) {
            map.put(name, uri.getQueryParameter(name));
        }
        return map;
    }

    /** For an appeal-result QR code, {title, url}; null for any other content. */
    public static String[] isQrArtificialAppeal(String content) {
        if (content == null || !content.startsWith(QR_APPEAL_PREFIX)) {
            return null;
        }
        return new String[]{"帐号申诉", content};
    }

    /** For a real-name face check QR code, the page URL; null for any other content. */
    public static String parseQrFaceAuthSchema(String content) {
        return !TextUtils.isEmpty(content) && content.startsWith(QR_FACE_AUTH_PREFIX) ? content : null;
    }
}
