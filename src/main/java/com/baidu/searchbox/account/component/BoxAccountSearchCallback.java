package com.baidu.searchbox.account.component;

public interface BoxAccountSearchCallback {
}
