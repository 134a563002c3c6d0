package com.baidu.android.app.account.utils;

public class DeviceUtils {
}
