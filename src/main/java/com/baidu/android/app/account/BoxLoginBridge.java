package com.baidu.android.app.account;

public class BoxLoginBridge {
}
