package com.baidu.searchbox.account.component;

public class AccountOperationConfig {
}
