package com.baidu.searchbox.location;

public final class R {

    private R() {
    }

    public static final class string {
        private string() {
        }

        /**
         * Name of the application.
         */
        public static final int app_name = 2131689876;

        public static final int activity_not_found = 2131689632;

    }
}
