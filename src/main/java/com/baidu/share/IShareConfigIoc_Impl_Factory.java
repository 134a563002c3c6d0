/*
 * Supplies the share module's platform keys. One anonymous IShareConfigIoc is built when the class
 * loads, and get returns that same instance on every call. Each method returns a fixed string.
 */
package com.baidu.share;

/**
 * Gives the app's platform keys to the share module.
 */
public final class IShareConfigIoc_Impl_Factory {

    private static final IShareConfigIoc INSTANCE = new IShareConfigIoc() {
        @Override
        public String getWeChatPrimaryKey() {
            return "YOUR_WX_APP_ID";
        }

        @Override
        public String getWeChatSecondKey() {
            // The empty second key is the case the interface reserves for a host without a second
            // WeChat app.
            return "";
        }

        @Override
        public String getQQKey() {
            return "YOUR_QQ_APP_ID";
        }

        @Override
        public String getSinaWeiboKey() {
            return "YOUR_WEIBO_APP_KEY";
        }

        @Override
        public String getBaiduKey() {
            return "YOUR_BAIDU_API_KEY";
        }
    };

    private IShareConfigIoc_Impl_Factory() {
    }

    public static IShareConfigIoc get() {
        return INSTANCE;
    }
}
