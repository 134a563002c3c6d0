// Stand-in for the passport sign-in SDK (com.baidu.sapi2.dto): what a guest-account upgrade is started with.
package com.baidu.sapi2.dto;

public class NormalizeGuestAccountDTO {
    public String bduss;
    public String description;
}
