// Stand-in for the passport sign-in SDK (com.baidu.sapi2.ecommerce.result): a result the sign-in stand-in hands to its callbacks.
package com.baidu.sapi2.ecommerce.result;

import com.baidu.sapi2.result.SapiResult;

public class InvoiceBuildResult extends SapiResult {
}
