package com.baidu.searchbox.account.userinfo.activity;

public class AccountUtils {
}
