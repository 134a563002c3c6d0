// Stand-in for the passport sign-in SDK (com.baidu.sapi2.result): a result the sign-in stand-in hands to its callbacks.
package com.baidu.sapi2.result;

import java.util.ArrayList;
import java.util.List;

public class GetPopularPortraitsInfoResult extends SapiResult {
    public List<PopularPortraitsInfo> popularPortraitsInfoList = new ArrayList<>();
    public String portraitHttps;
    public String portraitSign;

    /** One preset portrait: its picture URL, series and number. */
    public static class PopularPortraitsInfo {
        public String url;
        public String serie;
        public int num;
        public boolean isCurrent;
    }
}
