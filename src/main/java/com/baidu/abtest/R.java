package com.baidu.abtest;

public final class R {

    private R() {
    }

    public static final class string {
        public static final int app_name = 2131689876;

        private string() {
        }
    }
}
