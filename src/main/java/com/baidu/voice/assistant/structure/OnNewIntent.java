package com.baidu.voice.assistant.structure;

/**
 * Intent侦听器接口
 *
 */
public interface OnNewIntent {

    /**
     * 收到新的DuIntent时回调
     *
     * @param duIntent
     */
    void onNewIntent(DuIntent duIntent);
}
