/*
 * Creates the share handler for one MediaType target, giving each handler the app key that the
 * target needs. The constructor reads every key from ShareRuntime's share configuration once and
 * keeps it in a field, so handlers made later by the same factory get the keys as they were at
 * construction. newInstance maps each known MediaType to a BdShareBaseHandler subclass and passes
 * in the context and the matching key.
 */
package com.baidu.share.core.handler;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.share.common.util.Validator;
import com.baidu.share.core.bean.MediaType;
import com.baidu.share.widget.ShareRuntime;

/**
 * 媒体工厂类，生成一个媒体的操作句柄。
 * 
 */
public class SocialShareHandlerFactory {

    private String mBaiduID;

    private Context mContext;

    private String mQQAppID;

    private String mSinaWeiboAppID;

    private String mWeixinAppID;

    /**
     * 创建一个媒体工厂类
     * 
     * @param context
     * @param useSecondWXAppID
     */
    public SocialShareHandlerFactory(Context context, boolean useSecondWXAppID) {
        super();
        Validator.notNull(context, "context");
        this.mContext = context;
        // WeChat key choice: the second key is used only when the caller asks for it and the
        // configuration returns a non-empty value. For example, useSecondWXAppID true with an
        // empty second key falls back to the primary key.
        if (useSecondWXAppID
                && !TextUtils.isEmpty(ShareRuntime.getShareConfigIoc().getWeChatSecondKey())) {
            mWeixinAppID = ShareRuntime.getShareConfigIoc().getWeChatSecondKey();
        } else {
            mWeixinAppID = ShareRuntime.getShareConfigIoc().getWeChatPrimaryKey();
        }
        mQQAppID = ShareRuntime.getShareConfigIoc().getQQKey();
        mSinaWeiboAppID = ShareRuntime.getShareConfigIoc().getSinaWeiboKey();
        mBaiduID = ShareRuntime.getShareConfigIoc().getBaiduKey();
    }

    /**
     * 工厂方法，生产一个媒体分享句柄。
     * 
     * @param type
     * @return
     */
    public IShareHandler newInstance(MediaType type) {
        // Stays null for any MediaType that has no case, so callers must handle a null return; a
        // null type throws NullPointerException at the switch.
        BdShareBaseHandler shareHandler = null;
        switch (type) {
            case WEIXIN_FRIEND:
                // Friend and timeline use the same WeChat key; only the boolean argument differs.
                shareHandler = new WeixinShareHandler(mContext, mWeixinAppID, false);
                break;
            case WEIXIN_TIMELINE:
                shareHandler = new WeixinShareHandler(mContext, mWeixinAppID, true);
                break;
            case QQFRIEND:
                shareHandler = new QQFriendShareHandler(mContext, mQQAppID);
                break;
            case QZONE:
                shareHandler = new QQZoneShareHandler(mContext, mQQAppID);
                break;
            case SINAWEIBO:
                shareHandler = new WeiboShareHandler(mContext, mSinaWeiboAppID);
                break;
            case BAIDUHI:
                shareHandler = new BaiduHiShareHandler(mContext, mBaiduID);
                break;
            case OTHER:
                // OTHER goes to the system share flow with an empty app id, because that handler
                // builds its intent without a key.
                shareHandler = new SystemShareHandler(mContext, "");
                break;
            default:
                break;
        }
        return shareHandler;
    }
}
