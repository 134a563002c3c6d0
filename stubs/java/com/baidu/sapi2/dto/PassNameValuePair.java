// Stand-in for the passport sign-in SDK (com.baidu.sapi2.dto): a name/value parameter.
package com.baidu.sapi2.dto;

public class PassNameValuePair {
    public final String name;
    public final String value;

    public PassNameValuePair(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
