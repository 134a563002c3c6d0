package com.baidu.abtest;

/** Where the experiment statistics are reported: the online server or the QA one. */
public enum Environment {
    ONLINE,
    QA
}
