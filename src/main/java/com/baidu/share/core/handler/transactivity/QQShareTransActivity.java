package com.baidu.share.core.handler.transactivity;

/**
 * QQ friend share page that QQFriendShareHandler starts: QZoneShareTransActivity sends its
 * parameters to QQ friends instead of QZone and reports the result the same way.
 */
public class QQShareTransActivity extends QZoneShareTransActivity {
}
