package com.baidu.searchbox.account.util;

public class NickNameUtils {
}
