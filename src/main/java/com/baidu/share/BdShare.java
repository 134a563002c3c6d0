package com.baidu.share;

import android.content.Context;
import android.view.View;

import com.baidu.share.core.BdShareError;
import com.baidu.share.core.BdShareListenerAdapter;
import com.baidu.share.core.IBdShareListener;
import com.baidu.share.core.bean.MediaType;
import com.baidu.share.core.bean.ShareContent;
import com.baidu.share.core.handler.IShareHandler;
import com.baidu.share.core.handler.SocialShareHandlerFactory;
import com.baidu.share.widget.BaseSocialMenu;
import com.baidu.share.widget.ISocialMenu;
import com.baidu.share.widget.MenuActionMessage;
import com.baidu.share.widget.MenuItemWrapper;
import com.baidu.share.widget.menu.SocialMenuManager;

/**
 * Entry point of the share module: shares a content to one platform, or lets the user choose the
 * platform from the share menu.
 */
public final class BdShare {

    public static volatile BdShare sInstance;

    private final Context mContext;

    private BdShare(Context context) {
        mContext = context.getApplicationContext();
    }

    public static BdShare getInstance(Context context) {
        if (sInstance == null) {
            synchronized (BdShare.class) {
                if (sInstance == null) {
                    sInstance = new BdShare(context);
                }
            }
        }
        return sInstance;
    }

    /**
     * Shares the content to the platform. The listener hears onStart, then one of onComplete,
     * onCancel or onError; a platform without a handler reports ERROR_UNSUPPORTED_TYPE.
     */
    public void share(ShareContent content, MediaType mediaType, IBdShareListener listener) {
        IBdShareListener shareListener = listener != null ? listener : new BdShareListenerAdapter();
        if (content == null) {
            shareListener.onError(new BdShareError(BdShareError.ERROR_INVALID_SHARE_CONTENT));
            return;
        }
        IShareHandler handler = mediaType == null ? null
                : new SocialShareHandlerFactory(mContext, false).newInstance(mediaType);
        if (handler == null) {
            shareListener.onError(new BdShareError(BdShareError.ERROR_UNSUPPORTED_TYPE));
            return;
        }
        content.setMediaType(mediaType);
        shareListener.onStart();
        handler.share(content, shareListener, mediaType);
    }

    /**
     * Shows the default share menu over the anchor's window and shares the content to the
     * platform the user picks; the cancel button reports onCancel.
     */
    public ISocialMenu showShareMenu(View anchor, final ShareContent content,
            final IBdShareListener listener) {
        ISocialMenu menu = new SocialMenuManager().getDefaultMenu(anchor.getContext());
        menu.setOnChildItemClickListener(new BaseSocialMenu.OnChildItemClickListener() {
            @Override
            public void onClick(View view, MenuActionMessage message) {
                if (message.actionId == MenuActionMessage.ACTION_ITEM_CLICK) {
                    MenuItemWrapper item = (MenuItemWrapper) message.obj;
                    share(content, MediaType.fromString(item.type.getName()), listener);
                } else if (message.actionId == MenuActionMessage.ACTION_CANCEL_CLICK
                        && listener != null) {
                    listener.onCancel();
                }
            }
        });
        menu.showMenu(anchor);
        return menu;
    }
}
