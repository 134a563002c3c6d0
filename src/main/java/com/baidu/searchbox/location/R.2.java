package com.baidu.searchbox.location;

/**
 *  Auto-generated, imitate R for module.
 */
public final class R {
    /**
     *  Auto-generated, imitate string for module.
     */
    public static final class string {
        /**
         *  Application name.
         */
        public static final int app_name  = com.baidu.searchbox.R.string.app_name;

        /**
         *  Message shown when an activity is not found.
         */
        public static final int activity_not_found = com.baidu.searchbox.R.string.activity_not_found;
    }
}
