package com.baidu.searchbox.account.address;

/** How the address page is opened: its mode and the caller's statistics source. */
public class BoxAddressBuildDTO {
    public String type;
    public String source;
}
