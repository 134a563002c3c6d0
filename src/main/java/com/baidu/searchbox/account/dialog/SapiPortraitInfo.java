package com.baidu.searchbox.account.dialog;

public class SapiPortraitInfo {
}
