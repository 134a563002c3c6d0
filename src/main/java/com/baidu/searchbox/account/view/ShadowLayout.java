package com.baidu.searchbox.account.view;

public class ShadowLayout {
}
