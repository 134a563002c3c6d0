package com.baidu.share.core.bean;

/**
 * 各种分享类型实现的接口
 */
public interface IShareMediaObject {

    /**
     * 获取分享类型
     *
     * @return 分享类型
     */
    ShareType type();

    /**
     * 校验分享内容的合法性
     *
     * @return 布尔值
     */
    boolean valid();
}
