// Stand-in for the passport sign-in SDK (com.baidu.sapi2.contacts.callback): a callback the caller hands to the sign-in stand-in.
package com.baidu.sapi2.contacts.callback;

import com.baidu.sapi2.callback.SapiCallback;
import com.baidu.sapi2.contacts.result.GetContactsResult;

public interface GetContactsCallback extends SapiCallback<GetContactsResult> {
}
