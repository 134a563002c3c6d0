package com.baidu.searchbox.account.userinfo.activity;

public class BoxAccountBaseActivity {
}
