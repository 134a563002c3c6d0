package com.baidu.voice.assistant.basic.video.ui.full;

import android.content.Context;

/**
 * The buffering loader of the newer player style.
 */
public class BdVideoNewCacheView extends BdVideoCacheView {
    public BdVideoNewCacheView(Context context) {
        super(context);
    }
}
