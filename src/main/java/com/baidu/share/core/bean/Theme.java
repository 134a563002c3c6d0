package com.baidu.share.core.bean;

/**
 * Look of the share menu.
 */
public enum Theme {
    LIGHT
}
