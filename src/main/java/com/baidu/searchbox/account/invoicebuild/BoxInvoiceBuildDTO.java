package com.baidu.searchbox.account.invoicebuild;

/** How the invoice page is opened: its mode and the caller's statistics source. */
public class BoxInvoiceBuildDTO {
    public String type;
    public String source;
}
