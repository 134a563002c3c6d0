package com.baidu.searchbox.account.params;

public class LoginParams {
}
