/*
 * Helpers for routing URLs. openBrowserUrl first tries openExternalBrowser, which fires an
 * ACTION_VIEW intent, and it only opens the in-app WebViewActivity when that returns false.
 * isAppExternalUrl and inString decide whether a URI is an http or https link flagged with
 * du_external=true.
 */
package com.baidu.voice.assistant.structure.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.baidu.voice.assistant.structure.activity.WebViewActivity;
import com.baidu.voice.assistant.structure.router.data.RouterUrl;

import java.util.List;
import java.util.Objects;

public class RouterUtils {

    /**
     * Schemes accepted by isAppExternalUrl. Matching is exact and case-sensitive, so a scheme of
     * HTTP does not match.
     */
    public static String[] EqualsSchemas = new String[]{
            "http",
            "https",
    };

    /**
     * Returns true as soon as any entry equals callServer exactly; an empty list gives false.
     */
    public static boolean hasCallServer(List<String> schemaParams) {
        for (String key : schemaParams) {
            if ("callServer".equals(key)) {
                return true;
            }
        }
        return false;
    }

    public static void openBrowserUrl(Context context, RouterUrl routerUrl) {
        // The fallback runs for an empty URL or when no activity handles the intent, and the
        // request code from routerUrl is passed along with the URL.
        if (!openExternalBrowser(context, routerUrl.getUrl())) {
            WebViewActivity.start(ClassUtils.getActivityFromContext(context), routerUrl.getUrl(), routerUrl.getRequestCode());
        }
    }

    /**
     * 通过外部浏览器打开url
     *
     * @return false表示是否失败, 可以用内置浏览器兜底
     */
    public static boolean openExternalBrowser(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri content_url = Uri.parse(url);
            intent.setData(content_url);
            // NEW_TASK lets a non-activity context, such as the application context, start the
            // viewer.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    public static boolean isAppExternalUrl(Uri uri) {
        if (uri == null) {
            return false;
        }

        // The hierarchical check must come first because getQueryParameter throws on opaque URIs;
        // du_external must be exactly true, so TRUE gives false.
        return uri.isHierarchical()
                && RouterUtils.inString(EqualsSchemas, uri.getScheme())// 确认是http请求
                && "true".equals(uri.getQueryParameter("du_external")); // 带参数du_external=true
    }

    /**
     * Linear scan with Objects.equals, so a null scheme against EqualsSchemas gives false.
     */
    public static boolean inString(String[] arrays, String text) {
        for (String temp : arrays) {
            if (Objects.equals(temp, text)) {
                return true;
            }
        }
        return false;
    }
}
