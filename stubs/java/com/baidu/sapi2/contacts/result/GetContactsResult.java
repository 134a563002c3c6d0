// Stand-in for the passport sign-in SDK (com.baidu.sapi2.contacts.result): a result the sign-in stand-in hands to its callbacks.
package com.baidu.sapi2.contacts.result;

import com.baidu.sapi2.contacts.bean.UserPhoneBean;
import com.baidu.sapi2.result.SapiResult;
import java.util.List;

public class GetContactsResult extends SapiResult {
    public int itemCount;
    public String name;
    public int pageCount;
    public int pageNo;
    public int pageSize;
    public String phone;
    public List<UserPhoneBean> userPhoneBeans;
}
