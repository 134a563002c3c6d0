package com.baidu.searchbox.account.result;

import java.util.Map;

/** The address page's outcome; map holds the chosen address fields (e.g. addrId). */
public class BoxAddressManageResult extends BoxSapiResult {
    public Map<String, String> map;
}
