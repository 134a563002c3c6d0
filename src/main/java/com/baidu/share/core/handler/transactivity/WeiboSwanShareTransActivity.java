package com.baidu.share.core.handler.transactivity;

/**
 * Weibo share page that WeiboShareHandler starts; it shares like WeiboShareTransActivity.
 */
public class WeiboSwanShareTransActivity extends WeiboShareTransActivity {
}
