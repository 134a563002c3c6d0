package com.baidu.share;

/**
 * The app keys the host registered with each platform.
 */
public interface IShareConfigIoc {

    String getWeChatPrimaryKey();

    /**
     * Empty when the host has no second WeChat app.
     */
    String getWeChatSecondKey();

    String getQQKey();

    String getSinaWeiboKey();

    String getBaiduKey();
}
