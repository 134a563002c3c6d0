package com.baidu.searchbox.account.event;

public class UserInfoChangeEvent {
}
