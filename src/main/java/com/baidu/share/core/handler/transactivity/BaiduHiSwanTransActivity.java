package com.baidu.share.core.handler.transactivity;

/**
 * Baidu Hi share page that BaiduHiShareHandler starts; it shares like BaiduHiTransActivity.
 */
public class BaiduHiSwanTransActivity extends BaiduHiTransActivity {
}
