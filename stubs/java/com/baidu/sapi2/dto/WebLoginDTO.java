// Stand-in for the passport sign-in SDK (com.baidu.sapi2.dto): how the account + password login
// screen is opened.
package com.baidu.sapi2.dto;

public class WebLoginDTO {
    /** An account name or phone number to prefill, or null. */
    public String preSetUname;
    public String statExtra;
}
