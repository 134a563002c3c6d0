package com.baidu.searchbox.account.utils;

public class SocialEncodeUtils {
}
