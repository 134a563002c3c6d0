package com.baidu.share.core.bean;

/**
 * Kinds of share content. The system share passes name() between activities.
 */
public enum ShareType {
    TEXT,
    IMAGE,
    URL,
    VIDEO,
    FILE
}
