// Stand-in for the passport sign-in SDK (com.baidu.sapi2.callback): a callback the caller hands to the sign-in stand-in.
package com.baidu.sapi2.callback;

public interface TidConvertSidCallback {
    String tidConvertSid(String[] tids);
}
