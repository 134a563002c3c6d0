package com.baidu.account;

public final class R {
    public static final class drawable {
        public static final int account_qq_login_icon = 2131230839;
        public static final int account_sina_login_icon = 2131230841;
        public static final int account_third_login_background = 2131230842;
        public static final int account_wx_login_icon = 2131230852;
    }

    public static final class string {
        public static final int account_onekey_login_dx_agree_text = 2131623994;
        public static final int account_onekey_login_lt_agree_text = 2131623995;
        public static final int account_onekey_login_yd_agree_text = 2131623996;
        public static final int activity_not_found = 2131624040;
        public static final int app_name = 2131624052;
    }
}
