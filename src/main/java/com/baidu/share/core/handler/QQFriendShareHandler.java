package com.baidu.share.core.handler;

import android.content.Context;

import com.baidu.share.core.BdShareError;
import com.baidu.share.core.bean.ShareContent;

/**
 * QQ好友分享处理类: prepared like a QZone share and sent through QQShareTransActivity. QQ friends
 * take links and images only.
 */
public class QQFriendShareHandler extends QQZoneShareHandler {

    public QQFriendShareHandler(Context ctx, String clientId) {
        super(ctx, clientId);
    }

    @Override
    public boolean validate(ShareContent content) {
        return validateLinkOrImage(content, BdShareError.ERROR_QQ_NOT_SUPPORT_TEXT, BdShareError.ERROR_QQ_NOT_SUPPORT_VIDEO);
    }
}
