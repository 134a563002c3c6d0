package com.baidu.searchbox.account.session;

public class BoxLocalSession {
}
