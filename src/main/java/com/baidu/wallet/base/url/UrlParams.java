/*
 * Helpers that read values from an ampersand-separated key=value string and build the list of
 * payment parameters. getPayParams calls getQueryParam for sp_no and order_no, then appends the
 * caller's extra values. Both return empty results instead of throwing.
 */
package com.baidu.wallet.base.url;

import android.text.TextUtils;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.quadalor.wallet.core.utils.LogUtil;

import java.net.URLDecoder;
import java.util.ArrayList;

public class UrlParams {
    // Hotfix interceptor installed by the Titan runtime
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    public static String getQueryParam(String url, String key) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeLL(65536, null, url, key);
            if (result != null) {
                return (String) result.objValue;
            }
        }
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        try {
            String[] params = url.split("&");
            for (String param : params) {
                String[] pair = param.split("=");
                // Keys match case-insensitively and the first pair with a value wins, while pairs
                // such as "k=" or "=v" are skipped; for "sp_no=1&order_no=A%20B" and key
                // "ORDER_NO" the result is "A B", and "a=b=c" yields "b".
                if (pair != null && !TextUtils.isEmpty(pair[0]) && key.equalsIgnoreCase(pair[0]) && pair.length > 1) {
                    return URLDecoder.decode(pair[1]);
                }
            }
            return "";
        } catch (Exception e) {
            LogUtil.d(e.toString());
            return "";
        }
    }

    public static ArrayList<String> getPayParams(String url, String... needParams) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeLL(65537, null, url, needParams);
            if (result != null) {
                return (ArrayList) result.objValue;
            }
        }
        ArrayList<String> params = new ArrayList<>();
        if (TextUtils.isEmpty(url)) {
            return params;
        }
        try {
            params.add(getQueryParam(url, "sp_no"));
            params.add(getQueryParam(url, "order_no"));
            // The order is fixed: sp_no, order_no, then each extra, with null or empty extras
            // written as "empty", so extras ("x", "") end the list with "x", "empty". A null array
            // throws here and the list keeps only the first two entries.
            for (int i = 0; i < needParams.length; i++) {
                if (!TextUtils.isEmpty(needParams[i])) {
                    params.add(needParams[i]);
                } else {
                    params.add("empty");
                }
            }
        } catch (Exception e) {
        }
        return params;
    }
}
