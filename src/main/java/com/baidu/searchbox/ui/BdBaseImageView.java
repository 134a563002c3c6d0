package com.baidu.searchbox.ui;

public class BdBaseImageView {
}
