// Stand-in for the passport sign-in SDK (com.baidu.sapi2.ecommerce.dto): what the invoice page is opened with.
package com.baidu.sapi2.ecommerce.dto;

public class InvoiceBuildDTO {
    public String TYPE;
}
