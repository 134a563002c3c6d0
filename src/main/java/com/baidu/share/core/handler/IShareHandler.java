package com.baidu.share.core.handler;

import com.baidu.share.core.IBdShareListener;
import com.baidu.share.core.bean.MediaType;
import com.baidu.share.core.bean.ShareContent;

/**
 * Shares a content to one platform and reports the result to the listener.
 */
public interface IShareHandler {

    void share(ShareContent content, IBdShareListener listener, MediaType mediaType);

    /**
     * Checks the content for this platform; a refusal has already been reported to the listener.
     */
    boolean validate(ShareContent content);
}
