// Stand-in for the passport sign-in SDK (com.baidu.sapi2.ecommerce.dto): what the address page is opened with.
package com.baidu.sapi2.ecommerce.dto;

public class AddressManageDTO {
    public String type;
    public boolean sweepLightLoading;
}
