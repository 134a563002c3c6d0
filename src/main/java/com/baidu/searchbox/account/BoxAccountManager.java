package com.baidu.searchbox.account;

public interface BoxAccountManager {
}
