/*
 * UrlParams reads single values out of a query string and builds the pay parameter list from it.
 */
package com.baidu.wallet.base.url;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UrlParamsTest {
    /**
     * The fixture has an uppercase key, a percent-encoded '+' and space, and an empty value.
     */
    private static final String ORDER = "sp_no=7&ORDER_NO=9%2B1&notify=&desc=a%20b";

    @Test
    public void queryParamMatchesKeyIgnoringCaseAndDecodes() {
        assertEquals("9+1", UrlParams.getQueryParam(ORDER, "order_no"));
        assertEquals("a b", UrlParams.getQueryParam(ORDER, "desc"));
        // A key with nothing after '=', a missing key, a null key and an empty url all give "".
        assertEquals("", UrlParams.getQueryParam(ORDER, "notify"));
        assertEquals("", UrlParams.getQueryParam(ORDER, "total"));
        assertEquals("", UrlParams.getQueryParam(ORDER, null));
        assertEquals("", UrlParams.getQueryParam("", "sp_no"));
    }

    @Test
    public void payParamsStartWithSpAndOrderThenMarkEmptyExtras() {
        // The list starts with the sp_no and order_no values, followed by the extras, where an
        // empty extra becomes "empty".
        assertEquals(Arrays.asList("7", "9", "x", "empty"), UrlParams.getPayParams("sp_no=7&order_no=9", "x", ""));
        // Missing keys give "" and a null extra also becomes "empty".
        assertEquals(Arrays.asList("", "", "empty"), UrlParams.getPayParams("total=1", (String) null));
        // A null url gives an empty list and no error.
        assertTrue(UrlParams.getPayParams(null, "x").isEmpty());
    }
}
