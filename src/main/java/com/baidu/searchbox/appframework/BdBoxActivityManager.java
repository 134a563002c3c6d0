package com.baidu.searchbox.appframework;

public class BdBoxActivityManager {
}
