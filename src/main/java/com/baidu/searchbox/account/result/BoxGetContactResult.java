/*
 * Holds one page of contacts from a passport call: itemCount, pageCount, pageNo and pageSize, a
 * name and phone, and the page's entries as BoxUserPhoneBean items.
 */
package com.baidu.searchbox.account.result;

import java.util.List;

/** A page of the account's contacts. */
public class BoxGetContactResult extends BoxSapiResult {
    public int itemCount;
    public String name;
    public int pageCount;
    public int pageNo;
    public int pageSize;
    public String phone;
    public List<BoxUserPhoneBean> userPhoneBeans;
}
