package com.baidu.searchbox.account.invoicebuild;

import com.baidu.searchbox.account.result.BoxSapiResult;

import java.util.Map;

/** The invoice page's outcome; map holds the chosen invoice fields (e.g. invoice_id). */
public class BoxInvoiceBuildResult extends BoxSapiResult {
    public Map<String, String> map;
}
