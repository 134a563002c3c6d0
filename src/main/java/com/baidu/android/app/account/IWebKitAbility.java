package com.baidu.android.app.account;

public interface IWebKitAbility {
}
